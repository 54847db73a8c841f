// Stand-in for the platform class atg.nucleus.ConfigurationRefProperty: a property value linked to another component's property.
package atg.nucleus;

/**
 * A value that is the value of a property (path of property names) of another component.
 * This stand-in's container configures no such links, so none is made.
 */
public class ConfigurationRefProperty implements ConfigurationProperty
{
  String mRefName;
  String[] mPropertyNames;

  /** Creates the link to a component's property path. */
  public ConfigurationRefProperty(String pRefName, String[] pPropertyNames) {
    mRefName = pRefName;
    mPropertyNames = pPropertyNames;
  }

  /** The path of the component linked to. */
  public String getRefName() {
    return mRefName;
  }

  /** The property path linked to. */
  public String[] getPropertyNames() {
    return mPropertyNames;
  }

  /** The linked value, resolved through a Nucleus (pResolver). */
  public Object getValue(Object pResolver) throws ConfigurationException {
    Object value = ((Nucleus) pResolver).resolveName(mRefName);
    try {
      for (String name : mPropertyNames)
        value = Nucleus.findProperty(value.getClass(), name).getReadMethod().invoke(value);
      return value;
    }
    catch (Exception exc) {
      throw new ConfigurationException("Cannot read " + mRefName + "." + String.join(".", mPropertyNames) + ": " + exc);
    }
  }
}
