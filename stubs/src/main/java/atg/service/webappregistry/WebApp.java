// Stand-in for the platform class atg.service.webappregistry.WebApp: a web application and its properties.
package atg.service.webappregistry;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A web application known by name, with properties such as its context-root.
 */
public class WebApp implements java.io.Serializable
{
  String mName;
  Map<String, String> mProperties = new LinkedHashMap<>();

  /** The application's name. */
  public String getName() {
    return mName;
  }

  /** Sets the application's name. */
  public void setName(String pName) {
    mName = pName;
  }

  /** The application's properties. */
  public Map<String, String> getProperties() {
    return mProperties;
  }

  /** Sets the application's properties, e.g. context-root=/store. */
  public void setProperties(Map<String, String> pProperties) {
    mProperties = pProperties;
  }

  /** One property, or null. */
  public String getProperty(String pName) {
    return mProperties.get(pName);
  }
}
