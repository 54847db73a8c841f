// Stand-in for the platform class atg.core.text.DateFormatter: formats dates.
package atg.core.text;

import java.util.Date;

/**
 * Turns a date into text. Implementations are safe to share between threads.
 */
public interface DateFormatter
{
  /** Formats the date. */
  String formatDate(Date pDate);
}
