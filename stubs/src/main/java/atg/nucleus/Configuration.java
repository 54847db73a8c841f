// Stand-in for the platform class atg.nucleus.Configuration: the component's name and property values.
package atg.nucleus;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The configuration a component was created from.
 */
public class Configuration
{
  String mServiceName;
  String mClassName;
  Map<String, String> mPropertyValues = new LinkedHashMap<>();
  Map<String, String> mSpecialValues = new LinkedHashMap<>();

  /** Creates the configuration of the named component. */
  public Configuration(String pServiceName) {
    mServiceName = pServiceName;
  }

  /** The absolute name of the component, e.g. /atg/scenario/ScenarioManager. */
  public String getServiceName() {
    return mServiceName;
  }

  /** The component's class name ($class). */
  public String getClassName() {
    return mClassName;
  }

  /** Sets the component's class name. */
  public void setClassName(String pClassName) {
    mClassName = pClassName;
  }

  /** The raw property values, in the order they are applied. */
  public Map<String, String> getPropertyValues() {
    return mPropertyValues;
  }

  /** The values of the keys that start with '$' other than $class, e.g. $arg.0. */
  public Map<String, String> getSpecialValues() {
    return mSpecialValues;
  }
}
