/*
 * Fixes the slot array expression to Double elements, so it coerces only to a ClassType equal to
 * the Double type or to ANY, and then coerces its literal list to the Double array type.
 */
package atg.ui.scenario.expression;

import atg.ui.expreditor.ClassType;

public class CoercableSlotDoubleArrayExpression extends CoercableSlotArrayExpression
{

  //-------------------------------------
  // class members
  //-------------------------------------

  public static String CLASS_VERSION = 
    "$Id: //product/DSS/version/11.2/Java/atg/ui/scenario/expression/CoercableSlotDoubleArrayExpression.java#3 $ $Change: 1174377 $";

  /**
   * One ClassType shared by all instances and handed to the superclass as the only type it will
   * match.
   */
  private static ClassType sType = new ClassType(Double.class);

  //-------------------------------------

  /**
   * Constructor
   */
  public CoercableSlotDoubleArrayExpression()
  {
    super(sType);
  }

}


//-------------------------------------
// end of CoercableSlotDoubleArrayExpression
//-------------------------------------
