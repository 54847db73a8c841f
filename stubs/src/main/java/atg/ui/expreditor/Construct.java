// Stand-in for the platform class atg.ui.expreditor.Construct: a rule of an expression grammar, which makes expressions.
package atg.ui.expreditor;

import java.util.HashMap;
import java.util.Map;

/**
 * A named grammar rule with attributes and a description (the text shown for it in a list of
 * choices); its expressions are of its expression class. Attributes that say how an expression
 * is written in a document (read by atg.ui.expreditor.dom):
 * <ul>
 * <li>xmlElement: the element the expression is written as (its parts go inside);
 * <li>xmlAttributes: fixed attributes of that element, "name=value;name=value";
 * <li>xmlText: the fixed text of that element (a token's);
 * <li>xmlParentAttribute: the attribute of the enclosing element the token's xmlText is the
 *     value of (e.g. a comparison operator);
 * <li>valueType: the class of a value's text (a terminal's).
 * </ul>
 * Without an xmlElement an expression adds only its parts.
 */
public class Construct
{
  String mName;
  Class mExpressionClass;
  String mDescription;
  Map<String, Object> mAttributes = new HashMap<>();

  /** Creates a rule without a name. */
  public Construct() {
  }

  /** Creates a rule of a name whose expressions are of a class. */
  public Construct(String pName, Class pExpressionClass) {
    mName = pName;
    mExpressionClass = pExpressionClass;
  }

  /** The rule's name. */
  public String getName() {
    return mName;
  }

  /** The value of an attribute, or null. */
  public Object getAttribute(String pName) {
    return mAttributes.get(pName);
  }

  /** Sets an attribute. */
  public void setAttribute(String pName, Object pValue) {
    mAttributes.put(pName, pValue);
  }

  /** The text shown for the rule; the name if none is set. */
  public String getDescription() {
    return mDescription != null ? mDescription : mName;
  }

  /** Sets the text shown for the rule. */
  public void setDescription(String pDescription) {
    mDescription = pDescription;
  }

  /** Sets the class of the rule's expressions. */
  public void setExpressionClass(Class pExpressionClass) {
    mExpressionClass = pExpressionClass;
  }

  /** Makes an expression of the rule in a context and initializes it. */
  public Expression createExpression(ExpressionContext pContext) {
    return createExpression(pContext, null);
  }

  /** Makes an expression of the rule as a part of a parent expression. */
  Expression createExpression(ExpressionContext pContext, Expression pParent) {
    Expression expression;
    try {
      expression = (Expression) mExpressionClass.getDeclaredConstructor().newInstance();
    }
    catch (ReflectiveOperationException exc) {
      throw new IllegalStateException("Cannot make a " + mExpressionClass.getName(), exc);
    }
    expression.mParent = pParent;
    expression.setConstruct(this);
    expression.setContext(pContext);
    expression.initialize();
    return expression;
  }

  /** The name. */
  public String toString() {
    return getDescription();
  }
}
