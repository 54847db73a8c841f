package atg.ui.scenario.expression;

import atg.ui.expreditor.ChoiceExpression;
import atg.ui.expreditor.Expression;
import atg.ui.expreditor.ExpressionType;

/**
 * ChoiceExpression that coerces to a type by switching to the first of its
 * choices that can coerce to that type.
 */
public class CoercableSlotContentChoiceExpression extends ChoiceExpression
{
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/ui/scenario/expression/CoercableSlotContentChoiceExpression.java#3 $ $Change: 1174377 $";
    
  public ExpressionType coerceType(ExpressionType pType)
  {
    // The target type is recorded before any choice is tried, so it stays set even when coercion
    // fails.
    setCoercionTargetType(pType);
    
    Expression choice = getCurrentChoice();
    if(choice != null && (choice.coerceType(pType) != null)) {
      return pType;
    }
    else {
      // loop through all the choices
      for(int i = 0; i < getNumElements(); i++) {
        // The current choice was already tried above, so its index is skipped. The first other
        // choice that coerces becomes the current one.
        if(i != getChoiceIndex() && getElement(i).coerceType(pType) != null) {
          // remember for the future
          setChoiceIndex(i);
          return pType;
        }
      }
    }
    
    // When no choice fits, the selection is cleared and null reports the failure.
    setChoiceIndex(-1);
    return null;
  }
}
