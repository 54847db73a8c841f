package atg.ui.process.common;

import atg.ui.common.DevResourceBundle;

import java.util.MissingResourceException;

/**
 * The shared resource bundle of the process editor classes, for the strings of UI elements.
 */
public class ProcessResources
{
  /**
   * The resource bundle of the process editor classes.
   */
  public static DevResourceBundle BUNDLE =
    DevResourceBundle.getBundle("atg.ui.process.common.ProcessResources");

  /**
   * Returns the string of a key, or null if the bundle has none.
   */
  public static final String getString(String pResourceKey)
  {
    try {
      return BUNDLE.getString(pResourceKey);
    } catch (MissingResourceException mre) {
    }

    return null;
  }
}
