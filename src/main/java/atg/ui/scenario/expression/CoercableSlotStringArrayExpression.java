/*
 * Fixes the slot array expression to String elements, coercing only to a ClassType equal to the
 * String type or to ANY and then coercing the literal list to the String array type.
 */
package atg.ui.scenario.expression;

import atg.ui.expreditor.ClassType;

public class CoercableSlotStringArrayExpression extends CoercableSlotArrayExpression
{

  //-------------------------------------
  // class members
  //-------------------------------------

  public static String CLASS_VERSION = 
    "$Id: //product/DSS/version/11.2/Java/atg/ui/scenario/expression/CoercableSlotStringArrayExpression.java#3 $ $Change: 1174377 $";

  /**
   * A single ClassType held for all instances, given to the superclass as the type requests must
   * equal.
   */
  private static ClassType sType = new ClassType(String.class);

  //-------------------------------------

  /**
   * Constructor
   */
  public CoercableSlotStringArrayExpression()
  {
    super(sType);
  }

}


//-------------------------------------
// end of CoercableSlotStringArrayExpression
//-------------------------------------
