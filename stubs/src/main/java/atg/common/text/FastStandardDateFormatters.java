// Stand-in for the platform class atg.common.text.FastStandardDateFormatters: pattern formatters.
package atg.common.text;

import atg.core.text.DateFormatter;
import atg.core.text.StandardDateFormatters;
import atg.service.dynamo.LangLicense;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Makes thread-safe formatters from SimpleDateFormat patterns.
 */
public class FastStandardDateFormatters implements StandardDateFormatters
{
  static final FastStandardDateFormatters sInstance = new FastStandardDateFormatters();

  /** Returns the shared instance. */
  public static FastStandardDateFormatters getInstance() {
    return sInstance;
  }

  /** {@inheritDoc} */
  @Override
  public DateFormatter fromFormatString(String pPattern, Locale pLocale, TimeZone pTimeZone) {
    Locale locale = pLocale == null ? LangLicense.getLicensedDefault() : pLocale;
    SimpleDateFormat format = new SimpleDateFormat(pPattern, locale);
    if (pTimeZone != null)
      format.setTimeZone(pTimeZone);
    return wrap(format);
  }

  /** Wraps a DateFormat so that concurrent calls do not share its state. */
  static DateFormatter wrap(DateFormat pFormat) {
    return pDate -> {
      synchronized (pFormat) {
        return pFormat.format(pDate);
      }
    };
  }
}
