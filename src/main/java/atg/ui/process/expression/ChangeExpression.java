package atg.ui.process.expression;

import atg.ui.expreditor.AttributeFinder;
import atg.ui.expreditor.ClassType;
import atg.ui.expreditor.Expression;
import atg.ui.expreditor.ExpressionChangeEvent;
import atg.ui.expreditor.ExpressionType;
import atg.ui.expreditor.SequenceExpression;
import atg.ui.expreditor.dynamo.DynamoExpressionConstants;

/**
 * <p>This class represents an expression of the form: &quot;
 * <em>change-value</em> = <em>value-expression</em>.&quot;
 */

public class ChangeExpression 
  extends SequenceExpression
  implements DynamoExpressionConstants {

  /** The version number of this class. */
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/ui/process/expression/ChangeExpression.java#3 $$Change: 1174377 $";

  /** Initialize the expression. */
  public void initialize () {
    // The right side's type depends on the left side and operator, so it is set once the elements
    // exist.
    super.initialize();
    updateRightOperands();
  }

  /** Update the type of the right-hand side. */
  private void updateRightOperands () {
    // set the type of the right-hand side
    ExpressionType type = getElement("change-lvalue").getType();
    // The right side takes the left side's type, narrowed by the operator when one is present.
    Expression operator = getElement("change-operator");
    if (operator != null) {
      type = operator.coerceType(type);
      // A null coerced type means the operator does not fit the left side, and the right side
      // keeps its current type.
      if (type == null) return;
      String operatorType = 
	(String) AttributeFinder.findAttribute(getElement("change-operator"),
					       "operatorType");
      if ((type instanceof ClassType) &&
	  (operatorType != null)) {
	ClassType ct = (ClassType) type;
	ct.getTypeClass();
	if (ct.isMultiValued()) {
	  // For an array-component operator on a multi-valued property, the right side holds one
	  // element, so it takes the component type.
	  if ("array-component".equals(operatorType)) 
	    type = ct.getComponentType();
	}
      }
    }
    getElement("change-rvalue").coerceType(type);      
  }
  
  /** Handle changes.  */
  public void expressionChanged (ExpressionChangeEvent evt) {
    // if the property name has changed, update the value
    if (isPartOf(evt.getExpression(), getElement("change-lvalue")) ||
        isPartOf(evt.getExpression(), getElement("change-operator"))) {
      // Only the left side and the operator decide the right side's type; edits to the right side
      // itself do not retype it.
      updateRightOperands();
    }
    
    // notify listeners
    super.expressionChanged(evt);
  }

  /** Whether an expression is a whole (not null) or one of its parts, at any depth. */
  static boolean isPartOf(Expression pPart, Expression pWhole) {
    for (Expression part = pPart; pWhole != null && part != null; part = part.getParent())
      if (part == pWhole)
        return true;
    return false;
  }
}
