// Stand-in for the platform class atg.nucleus.ConfigurationState: the property values of a component, as sent to and from the admin client.
package atg.nucleus;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Property values of a component by property name, with the component's class, scope and
 * description when they are known.
 */
public class ConfigurationState implements Serializable
{
  Map<String, ConfigurationProperty> mProperties = new LinkedHashMap<>();
  String mComponentClassName;
  String mScope;
  String mDescription;

  /** The class of the component, or null if the state names none. */
  public Class getComponentClass() {
    try {
      return mComponentClassName == null ? null : Class.forName(mComponentClassName);
    }
    catch (ClassNotFoundException exc) {
      throw new IllegalStateException("No class " + mComponentClassName, exc);
    }
  }

  /** The name of the class of the component, or null. */
  public String getComponentClassName() {
    return mComponentClassName;
  }

  /** Sets the name of the class of the component. */
  public void setComponentClassName(String pClassName) {
    mComponentClassName = pClassName;
  }

  /** The scope of the component (global, session or request), or null. */
  public String getScope() {
    return mScope;
  }

  /** Sets the scope of the component. */
  public void setScope(String pScope) {
    mScope = pScope;
  }

  /** The description of the component, or null. */
  public String getDescription() {
    return mDescription;
  }

  /** Sets the description of the component. */
  public void setDescription(String pDescription) {
    mDescription = pDescription;
  }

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
