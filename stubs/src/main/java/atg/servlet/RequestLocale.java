// Stand-in for the platform class atg.servlet.RequestLocale: the locale chosen for a request.
package atg.servlet;

import java.util.Locale;

/**
 * Holds the locale a request is served in.
 */
public class RequestLocale
{
  Locale mLocale;

  /** Creates a request locale for pLocale (the JVM default if null). */
  public RequestLocale(Locale pLocale) {
    mLocale = pLocale == null ? Locale.getDefault() : pLocale;
  }

  /** The locale of the request. */
  public Locale getLocale() {
    return mLocale;
  }

  /** The locale's name. */
  public String toString() {
    return String.valueOf(mLocale);
  }
}
