// Stand-in for the platform class atg.ui.common.DevResourceBundleList: resource bundles searched in order.
package atg.ui.common;

import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;

/**
 * A list of bundles; a string is looked up in the bundle inserted last first.
 */
public class DevResourceBundleList
{
  List<DevResourceBundle> mBundles = new ArrayList<>();

  /** Creates an empty list. */
  public DevResourceBundleList() {
  }

  /** Creates the list of the bundle of a name. */
  public DevResourceBundleList(String pBundleName) {
    insertBundle(pBundleName);
  }

  /** Puts a bundle in front of the others. */
  public void insertBundle(DevResourceBundle pBundle) {
    mBundles.add(0, pBundle);
  }

  /** Puts the bundle of a name in front of the others. */
  public void insertBundle(String pBundleName) {
    insertBundle(DevResourceBundle.getBundle(pBundleName));
  }

  /** The string of a key from the first bundle that has it; throws MissingResourceException if none has. */
  public String getString(String pKey) {
    for (DevResourceBundle bundle : mBundles) {
      if (bundle.getBundle().containsKey(pKey))
        return bundle.getString(pKey);
    }
    throw new MissingResourceException("No resource " + pKey, getClass().getName(), pKey);
  }
}
