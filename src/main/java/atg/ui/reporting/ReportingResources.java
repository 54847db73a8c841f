package atg.ui.reporting;

import atg.ui.common.DevResourceBundle;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * This class stores a shared instance of the resource bundle used by the
 * reporting classes to look up strings for UI elements and the folder
 * name translators.
 */
public class ReportingResources
{
  /**
   * The resource bundle of the reporting classes' strings.
   */
  public static DevResourceBundle BUNDLE =
    DevResourceBundle.getBundle("atg.ui.reporting.ReportingResources");

  /**
   * Gets the specified string out of the resource bundle, or null if the
   * bundle has no such key: the scans of the indexed frequency keys stop on null.
   */
  public static final String getString(String pResourceKey)
  {
    try {
      return BUNDLE.getString(pResourceKey);
    } catch (MissingResourceException mre) {
    }

    return null;
  }

  /**
   * Gets the reporting resource bundle.
   */
  public static final ResourceBundle getBundle()
  {
    return BUNDLE.getBundle();
  }
}
