// Stand-in for the platform class atg.ui.common.LocaleString: a string of a resource bundle, by key.
package atg.ui.common;

/**
 * The text of a key of a bundle.
 */
public class LocaleString
{
  DevResourceBundle mBundle;
  String mKey;

  /** Creates the string; throws MissingResourceException if the bundle has no such key. */
  public LocaleString(DevResourceBundle pBundle, String pKey) {
    pBundle.getString(pKey);
    mBundle = pBundle;
    mKey = pKey;
  }

  /** The text. */
  public String toString() {
    return mBundle.getString(mKey);
  }
}
