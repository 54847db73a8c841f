// Stand-in for the platform class atg.nucleus.ConfigurationState: the property values of a component, as sent to and from the admin client.
package atg.nucleus;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Property values of a component by property name.
 */
public class ConfigurationState implements Serializable
{
  Map<String, ConfigurationProperty> mProperties = new LinkedHashMap<>();

  /** The value of a property, or null if the state has none. */
  public ConfigurationProperty getProperty(String pName) {
    return mProperties.get(pName);
  }

  /** Sets the value of a property. */
  public void setProperty(String pName, ConfigurationProperty pValue) {
    mProperties.put(pName, pValue);
  }

  /** The values by property name, in the order they were set. */
  public Map<String, ConfigurationProperty> getProperties() {
    return mProperties;
  }
}
