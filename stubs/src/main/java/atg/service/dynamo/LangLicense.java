// Stand-in for the platform class atg.service.dynamo.LangLicense: gives the server's default locale.
package atg.service.dynamo;

import java.util.Locale;

/**
 * Tells which locale the server uses when no other locale is given.
 */
public class LangLicense
{
  /** Returns the locale the server runs in: the JVM default locale. */
  public static Locale getLicensedDefault() {
    return Locale.getDefault();
  }
}
