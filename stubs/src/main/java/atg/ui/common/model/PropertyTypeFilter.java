// Stand-in for the platform class atg.ui.common.model.PropertyTypeFilter: offers the properties of a type.
package atg.ui.common.model;

import atg.beans.DynamicPropertyDescriptor;

import java.beans.PropertyDescriptor;

/**
 * Accepts the properties whose values are of a class (or a subclass of it).
 */
public class PropertyTypeFilter implements PropertyFilter
{
  Class mClass;

  /** Creates the filter of a class. */
  public PropertyTypeFilter(Class pClass) {
    mClass = pClass;
  }

  public boolean acceptProperty(PropertyDescriptor pProperty) {
    return pProperty.getPropertyType() != null && mClass.isAssignableFrom(pProperty.getPropertyType());
  }

  public boolean acceptProperty(DynamicPropertyDescriptor pProperty) {
    return pProperty.getPropertyType() != null && mClass.isAssignableFrom(pProperty.getPropertyType());
  }
}
