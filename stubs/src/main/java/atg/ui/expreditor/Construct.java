// Stand-in for the platform class atg.ui.expreditor.Construct: a rule of an expression grammar, which makes expressions.
package atg.ui.expreditor;

import java.util.HashMap;
import java.util.Map;

/**
 * A named grammar rule with attributes; its expressions are of its expression class.
 */
public class Construct
{
  String mName;
  Class mExpressionClass;
  Map<String, Object> mAttributes = new HashMap<>();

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

  /** Makes an expression of the rule in a context and initializes it. */
  public Expression createExpression(ExpressionContext pContext) {
    Expression expression;
    try {
      expression = (Expression) mExpressionClass.getDeclaredConstructor().newInstance();
    }
    catch (ReflectiveOperationException exc) {
      throw new IllegalStateException("Cannot make a " + mExpressionClass.getName(), exc);
    }
    expression.mConstruct = this;
    expression.mContext = pContext;
    expression.initialize();
    return expression;
  }
}
