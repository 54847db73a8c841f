// Stand-in for the platform interface atg.ui.common.model.PropertyFilter: decides which properties of a bean to offer.
package atg.ui.common.model;

import atg.beans.DynamicPropertyDescriptor;

import java.beans.PropertyDescriptor;

/**
 * Accepts or rejects bean properties.
 */
public interface PropertyFilter
{
  /** True to offer a JavaBean property. */
  public boolean acceptProperty(PropertyDescriptor pProperty);

  /** True to offer a dynamic bean property. */
  public boolean acceptProperty(DynamicPropertyDescriptor pProperty);
}
