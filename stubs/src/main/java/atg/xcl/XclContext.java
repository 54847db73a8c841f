// Stand-in for the platform class atg.xcl.XclContext: the named elements a view template builds.
package atg.xcl;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Elements by name: those put in before a template is built, which the template may refer
 * to, and those the template builds.
 */
public class XclContext
{
  Map<String, Object> mElements = new LinkedHashMap<>();

  /** The element of a name, or null. */
  public Object getElement(String pName) {
    return mElements.get(pName);
  }

  /** Puts an element under a name. */
  public void putElement(String pName, Object pElement) {
    mElements.put(pName, pElement);
  }
}
