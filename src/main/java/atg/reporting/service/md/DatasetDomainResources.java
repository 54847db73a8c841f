package atg.reporting.service.md;

import atg.core.util.ResourceUtils;
import atg.service.dynamo.LangLicense;

import java.util.ResourceBundle;

/**
 * The messages of the dataset domain service and its space, from the properties bundle of the
 * same name.
 */
public class DatasetDomainResources
{
  static final String MY_RESOURCE_NAME = "atg.reporting.service.md.DatasetDomainResources";
  // Read as properties only: the bundle shares its name with this class.
  private static ResourceBundle sResourceBundle =
    ResourceBundle.getBundle(MY_RESOURCE_NAME, LangLicense.getLicensedDefault(),
                             ResourceBundle.Control.getControl(ResourceBundle.Control.FORMAT_PROPERTIES));

  /**
   * @param pKey the message key
   * @return the message
   */
  public static String format(String pKey) {
    return ResourceUtils.getMsgResource(pKey, MY_RESOURCE_NAME, sResourceBundle);
  }

  /**
   * @param pKey the message key
   * @param pArg the message's argument
   * @return the message, with the argument filled in
   */
  public static String format(String pKey, Object pArg) {
    return ResourceUtils.getMsgResource(pKey, MY_RESOURCE_NAME, sResourceBundle, new Object[] { pArg });
  }
}
