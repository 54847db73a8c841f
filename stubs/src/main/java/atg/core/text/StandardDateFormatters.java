// Stand-in for the platform class atg.core.text.StandardDateFormatters: makes pattern formatters.
package atg.core.text;

import java.util.Locale;
import java.util.TimeZone;

/**
 * Makes date formatters from java.text.SimpleDateFormat patterns.
 */
public interface StandardDateFormatters
{
  /**
   * Returns a formatter for the pattern.
   * @param pPattern a SimpleDateFormat pattern, e.g. "EEEE, MM/dd/yyyy"
   * @param pLocale the locale, or null for the server's default
   * @param pTimeZone the time zone, or null for the JVM default
   */
  DateFormatter fromFormatString(String pPattern, Locale pLocale, TimeZone pTimeZone);
}
