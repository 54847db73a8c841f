package atg.ui.scenario.expression;

import atg.ui.expreditor.ClassType;
import atg.ui.expreditor.ExpressionType;
import atg.ui.expreditor.SequenceExpression;

/**
 * Array expression that allows for slot array types.  It only coerces to
 * its own class type (or ANY), and then delegates to the literal list with
 * the corresponding array type.
 */
public class CoercableSlotArrayExpression
  extends SequenceExpression
{
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/ui/scenario/expression/CoercableSlotArrayExpression.java#3 $ $Change: 1174377 $";

  private ClassType mClassType;
  
  public CoercableSlotArrayExpression(ClassType pType)
  {
    mClassType = pType;
  }

  public ExpressionType coerceType(ExpressionType pType)
  {
    // ANY always passes. Any other type must equal this expression's element ClassType, so other
    // types return null.
    if(pType != ExpressionType.ANY) {
      if (!(pType instanceof ClassType) || !((ClassType)pType).equals(mClassType)) {
        return null;
      }
    }
    
    // Coercion is then handed to the "literal-list" child with the array form of the element type,
    // and its result is returned unchanged.
    return getElement("literal-list").coerceType(mClassType.getArrayType());
  }
}
