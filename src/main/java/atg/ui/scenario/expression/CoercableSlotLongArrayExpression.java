/*
 * Fixes the slot array expression to Long elements: it coerces only to a ClassType equal to the
 * Long type or to ANY, then coerces the literal list to the Long array type.
 */
package atg.ui.scenario.expression;

import atg.ui.expreditor.ClassType;

public class CoercableSlotLongArrayExpression extends CoercableSlotArrayExpression
{

  //-------------------------------------
  // class members
  //-------------------------------------

  public static String CLASS_VERSION = 
    "$Id: //product/DSS/version/11.2/Java/atg/ui/scenario/expression/CoercableSlotLongArrayExpression.java#3 $ $Change: 1174377 $";

  /**
   * Shared by every instance and passed to the superclass as the element type it compares requests
   * against.
   */
  private static ClassType sType = new ClassType(Long.class);

  //-------------------------------------

  /**
   * Constructor
   */
  public CoercableSlotLongArrayExpression()
  {
    super(sType);
  }
    
}


//-------------------------------------
// end of CoercableSlotLongArrayExpression
//-------------------------------------
