// Stand-in for the platform class atg.common.text.FastStyleDateFormatters: locale style formatters.
package atg.common.text;

import atg.core.text.DateFormatter;
import atg.service.dynamo.LangLicense;

import java.text.DateFormat;

/**
 * Makes thread-safe formatters in the locale's standard styles.
 */
public class FastStyleDateFormatters
{
  static final FastStyleDateFormatters sInstance = new FastStyleDateFormatters();

  /** Returns the shared instance. */
  public static FastStyleDateFormatters getInstance() {
    return sInstance;
  }

  /** Returns a formatter for the short time style of the server's default locale (e.g. "3:30 PM"). */
  public DateFormatter getShortTimeFormatter() {
    return FastStandardDateFormatters.wrap(
        DateFormat.getTimeInstance(DateFormat.SHORT, LangLicense.getLicensedDefault()));
  }
}
