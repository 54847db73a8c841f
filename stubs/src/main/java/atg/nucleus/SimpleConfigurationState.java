// Stand-in for the platform class atg.nucleus.SimpleConfigurationState: a configuration state made for a class.
package atg.nucleus;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.HashSet;
import java.util.Set;

/**
 * The state of a new component of a class; only the class's writable properties may be set.
 */
public class SimpleConfigurationState extends ConfigurationState
{
  Set<String> mWritable = new HashSet<>();

  /** Creates the state of a component of a class; fails if the class is not a bean. */
  public SimpleConfigurationState(Class pClass) throws IntrospectionException {
    setComponentClassName(pClass.getName());
    for (PropertyDescriptor pd : Introspector.getBeanInfo(pClass).getPropertyDescriptors()) {
      if (pd.getWriteMethod() != null)
        mWritable.add(pd.getName());
    }
  }

  /** Sets a property; an IllegalArgumentException if the class has no such writable property. */
  public void setProperty(String pName, ConfigurationProperty pValue) {
    if (!mWritable.contains(pName))
      throw new IllegalArgumentException("No writable property " + pName + " in " + getComponentClassName());
    super.setProperty(pName, pValue);
  }
}
