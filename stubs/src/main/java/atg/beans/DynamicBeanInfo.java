// Stand-in for the platform interface atg.beans.DynamicBeanInfo.
package atg.beans;

/**
 * Describes the properties of a dynamic bean: a JavaBean class, a repository item type, a map,
 * or any type that has a DynamicPropertyMapper.
 */
public interface DynamicBeanInfo
{
  /** The descriptor of the bean type itself. */
  public DynamicBeanDescriptor getBeanDescriptor();

  /** True if the object is a bean described by this info. */
  public boolean isInstance(Object pObj);

  /** The descriptor of the named property, or null if there is none. */
  public DynamicPropertyDescriptor getPropertyDescriptor(String pPropertyName);

  /** The descriptors of all properties. */
  public DynamicPropertyDescriptor[] getPropertyDescriptors();

  /** True if there is a property of that name. */
  public boolean hasProperty(String pPropertyName);

  /** The names of all properties. */
  public String[] getPropertyNames();
}
