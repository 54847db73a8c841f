// Stand-in for the platform class atg.ui.expreditor.targeting.GroupChoiceExpression: the choice of a group of a bean (a true-or-false property).
package atg.ui.expreditor.targeting;

import atg.beans.DynamicPropertyDescriptor;
import atg.ui.common.model.PropertyFilter;
import atg.ui.expreditor.PropertyChoiceExpression;

import java.beans.PropertyDescriptor;

/**
 * Chooses a group: a Boolean property of the bean getChoiceBeanInfo describes.
 */
public class GroupChoiceExpression extends PropertyChoiceExpression
{
  /** Accepts Boolean properties. */
  public PropertyFilter getPropertyFilter() {
    return new PropertyFilter() {
      public boolean acceptProperty(PropertyDescriptor pProperty) {
        return pProperty.getPropertyType() == Boolean.class || pProperty.getPropertyType() == boolean.class;
      }
      public boolean acceptProperty(DynamicPropertyDescriptor pProperty) {
        return pProperty.getPropertyType() == Boolean.class || pProperty.getPropertyType() == boolean.class;
      }
    };
  }
}
