package atg.ui.scenario.expression;

import atg.repository.RepositoryItem;
import atg.ui.expreditor.ClassType;
import atg.ui.expreditor.ExpressionType;
import atg.ui.expreditor.targeting.TargeterChoiceExpression;

/**
 * Targeter choice for slots.
 */
public class CoercableSlotTargeterChoiceExpression extends TargeterChoiceExpression
{

  //-------------------------------------
  // class members
  //-------------------------------------

  public static String CLASS_VERSION = 
    "$Id: //product/DSS/version/11.2/Java/atg/ui/scenario/expression/CoercableSlotTargeterChoiceExpression.java#3 $ $Change: 1174377 $";

  //-------------------------------------

  /**
   * Constructor
   */
  public CoercableSlotTargeterChoiceExpression()
  {

  }

  //-------------------------------------

  public ExpressionType coerceType(ExpressionType pType)
  {
    // Accepts any ClassType whose class is RepositoryItem or a subtype, and returns the requested
    // type unchanged. Every other type yields null, and the superclass coercion is never
    // consulted.
    if (pType instanceof ClassType) {
      Class cl = ((ClassType)pType).getTypeClass();
      if (RepositoryItem.class.isAssignableFrom(cl)) {
        return pType;
      }
    }
    return null;
  }
}


//-------------------------------------
// end of CoercableSlotTargeterChoiceExpression
//-------------------------------------
