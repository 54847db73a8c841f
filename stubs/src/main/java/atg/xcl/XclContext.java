// Stand-in for the platform class atg.xcl.XclContext: the named elements a view template builds.
package atg.xcl;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Elements by name: those put in before a template is built, which the template may refer
 * to, and those the template builds; and the resource bundles its texts (keys) come from,
 * searched in the order added.
 */
public class XclContext
{
  Map<String, Object> mElements = new LinkedHashMap<>();
  List<ResourceBundle> mBundles = new ArrayList<>();

  /** The element of a name, or null. */
  public Object getElement(String pName) {
    return mElements.get(pName);
  }

  /** Puts an element under a name. */
  public void putElement(String pName, Object pElement) {
    mElements.put(pName, pElement);
  }

  /** Adds a bundle of texts. */
  public void addBundle(ResourceBundle pBundle) {
    mBundles.add(pBundle);
  }

  /** The text of a key from the first bundle that has it; the key itself if none has. */
  public String getString(String pKey) {
    for (ResourceBundle bundle : mBundles) {
      try {
        return bundle.getString(pKey);
      }
      catch (MissingResourceException exc) {
      }
    }
    return pKey;
  }
}
