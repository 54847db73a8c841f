package atg.ui.scenario.common;

import atg.ui.common.DevResourceBundle;
import atg.ui.common.LocaleString;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

///////////////////////////////////////////////////////////////////////////
/**
 * This class stores a shared instance of the resource bundle used by the
 * Scenario classes to lookup strings for UI elements.
 **/
public class ScenarioResources
{
   public static String CLASS_VERSION =
      "$Id: //product/DSS/version/11.2/Java/atg/ui/scenario/common/ScenarioResources.java#3 $$Change: 1174377 $";

  //-------------------------------------
  /**
   * Stores the ResourceBundle used to look up UI element strings for the
   * Scenario classes.
   **/
  public static DevResourceBundle BUNDLE =
    DevResourceBundle.getBundle("atg.ui.scenario.common.ScenarioResources");

  //-------------------------------------
  /**
   * Gets the specified string out of the resource bundle.
   **/
  public static final String getString(String pResourceKey)
  {
    // A missing key returns null instead of throwing, so callers must handle null.
    try {
      return BUNDLE.getString(pResourceKey);
    } catch (MissingResourceException mre) {
    }
    
    return null;
  }

  //-------------------------------------
  /**
   * Gets the specified string out of the resource bundle as a LocaleString.
   **/
  public static final LocaleString getLocaleString(String pResourceKey)
  {
    // If building the LocaleString throws MissingResourceException, null is returned instead.
    try {
      return new LocaleString(BUNDLE, pResourceKey);
    } catch (MissingResourceException mre) {
    }
    
    return null;
  }

  //-------------------------------------
  /**
   * Gets the scenario resource bundle.
   **/
  public static final ResourceBundle getBundle()
  {
    // Exposes the plain ResourceBundle for APIs that cannot take a DevResourceBundle.
    return BUNDLE.getBundle();
  }

}
