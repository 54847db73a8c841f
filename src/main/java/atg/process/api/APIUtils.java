package atg.process.api;

import atg.core.util.ResourceUtils;

/**
 * Helpers shared by the process API classes.
 */
public class APIUtils
{
  /**
   * The resource bundle holding the messages of the process API.
   */
  public static final String RESOURCE_BUNDLE_NAME = "atg.process.api.APIResources";

  private APIUtils()
  {
  }

  /**
   * Returns the message for a key of the process API's resource bundle.
   *
   * @param pKey the message key
   * @return the message, or the key itself if the bundle or the key is missing
   */
  public static String getResource(String pKey)
  {
    return ResourceUtils.getMsgResource(pKey, RESOURCE_BUNDLE_NAME, null);
  }

  /**
   * Returns the message for a key of the process API's resource bundle, with its one argument
   * filled in as {0} by java.text.MessageFormat.
   *
   * @param pKey the message key
   * @param pArg the argument of the message
   * @return the formatted message, or the key itself if the bundle or the key is missing
   */
  public static String getResource(String pKey, Object pArg)
  {
    return ResourceUtils.getMsgResource(pKey, RESOURCE_BUNDLE_NAME, null, new Object[] { pArg });
  }
}
