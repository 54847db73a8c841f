// Stand-in helper of the platform's atg.beans package: a DynamicBeanInfo made from a list of property descriptors.
package atg.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A DynamicBeanInfo over a fixed list of property descriptors. For a JavaBean class it is made
 * by DynamicBeans.getBeanInfoFromType(Class) and describes the instances of that class; made
 * with no bean class it describes nothing in particular (isInstance is false), as for maps and
 * hand-built event descriptions.
 */
public class SimpleDynamicBeanInfo implements DynamicBeanInfo, Serializable
{
  private static final long serialVersionUID = 1L;

  DynamicBeanDescriptor mBeanDescriptor;
  Map<String, DynamicPropertyDescriptor> mProperties = new LinkedHashMap<>();

  /** Creates a bean info with the given descriptor and properties. */
  public SimpleDynamicBeanInfo(DynamicBeanDescriptor pBeanDescriptor, DynamicPropertyDescriptor[] pProperties) {
    mBeanDescriptor = pBeanDescriptor;
    if (pProperties != null) {
      for (DynamicPropertyDescriptor property : pProperties)
        mProperties.put(property.getName(), property);
    }
  }

  /** Creates a bean info named pName with the given properties. */
  public SimpleDynamicBeanInfo(String pName, DynamicPropertyDescriptor[] pProperties) {
    this(new DynamicBeanDescriptor(pName), pProperties);
  }

  /** Adds or replaces a property descriptor. */
  public synchronized void addPropertyDescriptor(DynamicPropertyDescriptor pProperty) {
    mProperties.put(pProperty.getName(), pProperty);
  }

  public DynamicBeanDescriptor getBeanDescriptor() {
    return mBeanDescriptor;
  }

  /** True if the object is an instance of the bean class (false when there is none). */
  public boolean isInstance(Object pObj) {
    Class<?> beanClass = mBeanDescriptor == null ? null : mBeanDescriptor.getBeanClass();
    return beanClass != null && beanClass.isInstance(pObj);
  }

  public synchronized DynamicPropertyDescriptor getPropertyDescriptor(String pPropertyName) {
    return mProperties.get(pPropertyName);
  }

  public synchronized DynamicPropertyDescriptor[] getPropertyDescriptors() {
    return mProperties.values().toArray(new DynamicPropertyDescriptor[0]);
  }

  public synchronized boolean hasProperty(String pPropertyName) {
    return mProperties.containsKey(pPropertyName);
  }

  public synchronized String[] getPropertyNames() {
    List<String> names = new ArrayList<>(mProperties.keySet());
    return names.toArray(new String[0]);
  }

  public String toString() {
    return "SimpleDynamicBeanInfo[" + (mBeanDescriptor == null ? null : mBeanDescriptor.getName()) + "]";
  }
}
