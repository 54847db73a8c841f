// Stand-in for the platform class atg.ui.common.DevResourceBundle: a resource bundle of the admin client.
package atg.ui.common;

import java.util.ResourceBundle;

/**
 * Wraps the resource bundle of a name in the default locale.
 */
public class DevResourceBundle
{
  ResourceBundle mBundle;

  DevResourceBundle(ResourceBundle pBundle) {
    mBundle = pBundle;
  }

  /** The bundle of a name; throws MissingResourceException if there is none. */
  public static DevResourceBundle getBundle(String pName) {
    return new DevResourceBundle(ResourceBundle.getBundle(pName));
  }

  /** The string of a key; throws MissingResourceException if there is none. */
  public String getString(String pKey) {
    return mBundle.getString(pKey);
  }

  /** The wrapped bundle. */
  public ResourceBundle getBundle() {
    return mBundle;
  }
}
