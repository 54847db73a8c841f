package atg.ui.workflow.common;

import atg.ui.common.DevResourceBundle;

import java.util.MissingResourceException;

/**
 * The shared resource bundle of the texts of the workflow editor's elements.
 */
public class WorkflowResources
{
  /** The bundle of the workflow editor's texts. */
  public static DevResourceBundle BUNDLE =
    DevResourceBundle.getBundle("atg.ui.workflow.common.WorkflowResources");

  /**
   * Returns the text of a key, or null if the bundle has none.
   */
  public static String getString(String pResourceKey)
  {
    try {
      return BUNDLE.getString(pResourceKey);
    }
    catch (MissingResourceException mre) {
    }
    return null;
  }
}
