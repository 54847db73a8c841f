/*
 * Offers event properties whose type is Slot as choices, using a property filter shared by all
 * instances and leaving the expression type open to anything.
 */
package atg.ui.scenario.expression;

import atg.scenario.targeting.Slot;
import atg.ui.common.model.PropertyFilter;
import atg.ui.common.model.PropertyTypeFilter;
import atg.ui.expreditor.ExpressionType;
import atg.ui.process.expression.EventPropertyChoiceExpression;

/**
 * ChoiceExpression implementation suitable to choose a Slot
 */
public class SlotEventPropertyChoiceExpression extends EventPropertyChoiceExpression {
 
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/ui/scenario/expression/SlotEventPropertyChoiceExpression.java#3 $ $Change: 1174377 $";
  
  private static PropertyFilter sPropertyFilter;
  
  public PropertyFilter getPropertyFilter()
  {
    // Created on first use and then reused by every instance, since the field is static.
    if (sPropertyFilter == null) {
      sPropertyFilter = new PropertyTypeFilter(Slot.class);
    }
    return sPropertyFilter;
  }
 
  /**
   * Get expression type of event properties.
   */
  public ExpressionType getType()
  {
    return ExpressionType.ANY;
  }
}
