// Stand-in for the platform interface atg.beans.DynamicPropertyMapper.
package atg.beans;

import java.beans.IntrospectionException;

/**
 * Reads and writes the properties of beans of some class, for DynamicBeans. A mapper is
 * registered with DynamicBeans.registerPropertyMapper for a class or interface and is then used
 * for every bean that is an instance of it.
 */
public interface DynamicPropertyMapper
{
  /** Returns the value of the named property of the bean. */
  public Object getPropertyValue(Object pBean, String pPropertyName)
    throws PropertyNotFoundException;

  /** Sets the value of the named property of the bean. */
  public void setPropertyValue(Object pBean, String pPropertyName, Object pValue)
    throws PropertyNotFoundException;

  /** Describes the properties of the bean. */
  public DynamicBeanInfo getBeanInfo(Object pBean)
    throws IntrospectionException;
}
