/*
 * Fixes the slot array expression to Date elements: coercion succeeds only for a ClassType equal
 * to the Date type or for ANY, and the literal list is then coerced to the Date array type.
 */
package atg.ui.scenario.expression;

import atg.ui.expreditor.ClassType;

import java.util.Date;

public class CoercableSlotDateArrayExpression extends CoercableSlotArrayExpression
{

  //-------------------------------------
  // class members
  //-------------------------------------

  public static String CLASS_VERSION = 
    "$Id: //product/DSS/version/11.2/Java/atg/ui/scenario/expression/CoercableSlotDateArrayExpression.java#3 $ $Change: 1174377 $";

  /**
   * Built once and shared by every instance; the superclass compares each requested type against
   * it with equals.
   */
  private static ClassType sType = new ClassType(Date.class);

  //-------------------------------------

  /**
   * Constructor
   */
  public CoercableSlotDateArrayExpression()
  {
    super(sType);
  }

}


//-------------------------------------
// end of CoercableSlotDateArrayExpression
//-------------------------------------
