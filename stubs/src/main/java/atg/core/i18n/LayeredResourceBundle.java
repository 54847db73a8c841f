// Stand-in for the platform class atg.core.i18n.LayeredResourceBundle: resource bundle lookup.
package atg.core.i18n;

import atg.core.util.ResourceUtils;
import atg.service.dynamo.LangLicense;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Loads resource bundles through the context class loader, so bundles shipped by any module
 * on the class path are found.
 */
public class LayeredResourceBundle
{
  /**
   * Loads the named bundle for the server's default locale.
   * @throws java.util.MissingResourceException if there is no such bundle
   */
  public static ResourceBundle getBundle(String pBundleName) {
    return getBundle(pBundleName, LangLicense.getLicensedDefault());
  }

  /**
   * Loads the named bundle for the locale (the default locale if null).
   * @throws java.util.MissingResourceException if there is no such bundle
   */
  public static ResourceBundle getBundle(String pBundleName, Locale pLocale) {
    return ResourceUtils.getBundle(pBundleName, pLocale);
  }
}
