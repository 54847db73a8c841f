/*
 * Shared constants for the business process classes: the resource bundle name, and the bundle
 * itself, loaded once for the licensed default locale, which supplies the validation messages.
 */
package atg.markers.bp;

import atg.markers.MarkerConstants;
import atg.service.dynamo.LangLicense;

import java.util.ResourceBundle;

public interface BusinessProcessConstants extends MarkerConstants {
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/markers/bp/BusinessProcessConstants.java#3 $$Change: 1174377 $";

  final static String BUSINESS_PROCESS_RESOURCE_NAME = "atg.markers.bp.BusinessProcessResources";

  static ResourceBundle sBusinessProcessResourceBundle = ResourceBundle.getBundle(BUSINESS_PROCESS_RESOURCE_NAME, LangLicense.getLicensedDefault());

};
