// Stand-in for the platform class atg.ui.repository.model.QueryablePropertyFilter: offers the repository properties a query can test.
package atg.ui.repository.model;

import atg.beans.DynamicPropertyDescriptor;
import atg.ui.common.model.PropertyFilter;

import java.beans.PropertyDescriptor;

/**
 * Accepts readable properties with a single value (a query compares those); multi-valued
 * properties too if asked.
 */
public class QueryablePropertyFilter implements PropertyFilter
{
  boolean mSingleValuedOnly;

  /** Creates the filter; pSingleValuedOnly leaves out multi-valued properties. */
  public QueryablePropertyFilter(boolean pSingleValuedOnly) {
    mSingleValuedOnly = pSingleValuedOnly;
  }

  public boolean acceptProperty(PropertyDescriptor pProperty) {
    return pProperty.getReadMethod() != null;
  }

  public boolean acceptProperty(DynamicPropertyDescriptor pProperty) {
    return pProperty.isReadable() && !(mSingleValuedOnly && pProperty.isMultiValued());
  }
}
