// Stand-in for the platform class atg.core.util.StringUtils: small string checks and splitting.
package atg.core.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Null-safe string helpers.
 */
public class StringUtils
{
  /** True if the string is null or has no characters. */
  public static boolean isEmpty(String pString) {
    return pString == null || pString.length() == 0;
  }

  /** True if the string is null or holds only white space. */
  public static boolean isBlank(String pString) {
    return pString == null || pString.trim().length() == 0;
  }

  /** Lower-cases the string in a locale-neutral way; null stays null. */
  public static String toLowerCase(String pString) {
    return pString == null ? null : pString.toLowerCase(Locale.ROOT);
  }

  /**
   * Splits the string at every occurrence of the character. Empty pieces are kept, so
   * "a,,b" gives "a", "", "b". A null string gives null.
   */
  public static String[] splitStringAtCharacter(String pString, char pDelimiter) {
    if (pString == null)
      return null;
    List<String> pieces = new ArrayList<>();
    int start = 0;
    int index;
    while ((index = pString.indexOf(pDelimiter, start)) >= 0) {
      pieces.add(pString.substring(start, index));
      start = index + 1;
    }
    pieces.add(pString.substring(start));
    return pieces.toArray(new String[pieces.size()]);
  }
}
