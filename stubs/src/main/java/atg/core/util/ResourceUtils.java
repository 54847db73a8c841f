// Stand-in for the platform class atg.core.util.ResourceUtils: message lookup in resource bundles.
package atg.core.util;

import atg.service.dynamo.LangLicense;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Looks up messages in resource bundles and fills in their arguments. A message that cannot
 * be found is replaced by its key, so an error never hides the error being reported.
 */
public class ResourceUtils
{
  /**
   * Returns the message for the key.
   * @param pKey the message key
   * @param pBundleName the bundle name, used to load the bundle if pBundle is null
   * @param pBundle the bundle to read, may be null
   * @return the message, or the key if there is none
   */
  public static String getMsgResource(String pKey, String pBundleName, ResourceBundle pBundle) {
    return getMsgResource(pKey, pBundleName, pBundle, null);
  }

  /**
   * Returns the message for the key, formatted with java.text.MessageFormat and the arguments.
   * @param pKey the message key
   * @param pBundleName the bundle name, used to load the bundle if pBundle is null
   * @param pBundle the bundle to read, may be null
   * @param pArgs the message arguments, or null to return the message as it is
   * @return the message, or the key if there is none
   */
  public static String getMsgResource(String pKey, String pBundleName, ResourceBundle pBundle,
                                      Object[] pArgs) {
    ResourceBundle bundle = pBundle;
    if (bundle == null && pBundleName != null) {
      try {
        bundle = getBundle(pBundleName, LangLicense.getLicensedDefault());
      }
      catch (MissingResourceException e) {
        bundle = null;
      }
    }
    return format(pKey, bundle, pArgs);
  }

  /** Returns the message for the key, meant for the end user; see getMsgResource. */
  public static String getUserMsgResource(String pKey, String pBundleName, ResourceBundle pBundle) {
    return getMsgResource(pKey, pBundleName, pBundle, null);
  }

  /** Returns the formatted message for the key, meant for the end user; see getMsgResource. */
  public static String getUserMsgResource(String pKey, String pBundleName, ResourceBundle pBundle,
                                          Object[] pArgs) {
    return getMsgResource(pKey, pBundleName, pBundle, pArgs);
  }

  /**
   * Loads the named bundle for the locale (the default locale if null).
   * @throws MissingResourceException if there is no such bundle
   */
  public static ResourceBundle getBundle(String pBundleName, Locale pLocale) {
    Locale locale = pLocale == null ? LangLicense.getLicensedDefault() : pLocale;
    ClassLoader loader = Thread.currentThread().getContextClassLoader();
    if (loader != null) {
      try {
        return ResourceBundle.getBundle(pBundleName, locale, loader);
      }
      catch (MissingResourceException e) {
        // try this class's loader below
      }
    }
    return ResourceBundle.getBundle(pBundleName, locale, ResourceUtils.class.getClassLoader());
  }

  /** Reads and formats one message; the key if missing. */
  static String format(String pKey, ResourceBundle pBundle, Object[] pArgs) {
    String pattern = null;
    if (pBundle != null && pKey != null) {
      try {
        pattern = pBundle.getString(pKey);
      }
      catch (MissingResourceException e) {
        pattern = null;
      }
    }
    if (pattern == null)
      return pKey;
    if (pArgs == null)
      return pattern;
    Locale locale = pBundle.getLocale();
    MessageFormat format = new MessageFormat(pattern,
        (locale == null || locale.toString().length() == 0) ? LangLicense.getLicensedDefault() : locale);
    return format.format(pArgs);
  }
}
