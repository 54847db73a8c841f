/*
 * Base configuration for a named business process whose stage names serve as its marker values;
 * subclasses decide how the marked item is found. The container sets properties, then
 * doStartService runs validateConfiguration and, if it passes, registers this validator with the
 * marker validator container under the business process name. A validation failure is rethrown
 * from doStartService as a ServiceException, so nothing is registered. Duplication mode defaults
 * to NO_DUPLICATES, enabled defaults to true and event generation defaults to false.
 */
package atg.markers.bp;

import atg.core.util.ResourceUtils;
import atg.markers.ConfigurableMarkerValidator;
import atg.markers.MarkerValidatorContainer;
import atg.nucleus.ServiceException;

public abstract class BusinessProcessConfiguration extends ConfigurableMarkerValidator implements BusinessProcessConstants {
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/markers/bp/BusinessProcessConfiguration.java#3 $$Change: 1174377 $";

  protected String mBusinessProcessName;

  protected String[] mStageNames;

  /**
   * A null marker value is never accepted for a business process.
   */
  public boolean isNullValueValid() {
    return false;
  }

  public void setBusinessProcessName(String pBusinessProcessName) {
    mBusinessProcessName = pBusinessProcessName;
  }

  public String getBusinessProcessName() {
    return mBusinessProcessName;
  }

  public String[] getStageNames() {
    return mStageNames;
  }

  public void setStageNames(String[] pStageNames) {
    mStageNames = pStageNames;
  }

  /**
   * The configured stage names are reported as the possible marker values; this is null if
   * stageNames was never set.
   */
  public String[] getPossibleValues() {
    return getStageNames();
  }

  /**
   * Held as a plain string, and NO_DUPLICATES applies until the setter replaces it.
   */
  protected String mDuplicationMode = "NO_DUPLICATES";

  protected String mMarkerPropertyName;

  protected String mMarkedItemType;

  protected String mMarkerItemType;

  public void setDuplicationMode(String pDuplicationMode) {
    mDuplicationMode = pDuplicationMode;
  }

  public String getDuplicationMode() {
    return mDuplicationMode;
  }

  public void setMarkerPropertyName(String pMarkerPropertyName) {
    mMarkerPropertyName = pMarkerPropertyName;
  }

  public String getMarkerPropertyName() {
    return mMarkerPropertyName;
  }

  public void setMarkedItemType(String pMarkedItemType) {
    mMarkedItemType = pMarkedItemType;
  }

  public String getMarkedItemType() {
    return mMarkedItemType;
  }

  public void setMarkerItemType(String pMarkerItemType) {
    mMarkerItemType = pMarkerItemType;
  }

  public String getMarkerItemType() {
    return mMarkerItemType;
  }

  protected boolean mEnabled = true;

  public void setEnabled(boolean pEnabled) {
    mEnabled = pEnabled;
  }

  public boolean isEnabled() {
    return mEnabled;
  }

  protected boolean mGenerateEvents = false;

  protected MarkerValidatorContainer mMarkerValidatorContainer;

  public void setGenerateEvents(boolean pGenerateEvents) {
    mGenerateEvents = pGenerateEvents;
  }

  public boolean isGenerateEvents() {
    return mGenerateEvents;
  }

  public void setMarkerValidatorContainer(MarkerValidatorContainer pMarkerValidatorContainer) {
    mMarkerValidatorContainer = pMarkerValidatorContainer;
  }

  public MarkerValidatorContainer getMarkerValidatorContainer() {
    return mMarkerValidatorContainer;
  }

  public void doStartService() throws ServiceException {
    try {
      validateConfiguration();
      MarkerValidatorContainer mvc = getMarkerValidatorContainer();
      String bpName = getBusinessProcessName();
      // After validation both values are non-null unless an override relaxes the checks, so
      // registration under the business process name normally happens here.
      if (mvc != null && bpName != null) {
        mvc.addMarkerValidator(bpName, this);
      }
    }
    catch (BusinessProcessException exc) {
      throw new ServiceException(exc);
    }
  }

  /**
   * Checks the required properties in a fixed order and throws on the first one missing, naming it
   * in a localized BUSINESSPROCESS_PROPERTY_INVALID message. For example, an empty stageNames
   * array fails even when businessProcessName is set.
   */
  public void validateConfiguration() throws BusinessProcessException {
    if (getBusinessProcessName() == null) {
      String[] msgArgs = { "businessProcessName" };
      String error = ResourceUtils.getMsgResource("BUSINESSPROCESS_PROPERTY_INVALID",
                                                  BUSINESS_PROCESS_RESOURCE_NAME, sBusinessProcessResourceBundle, msgArgs);
      throw new BusinessProcessException(error);
    }

    String[] stages = getStageNames();
    // An empty array is treated like null, because a process with no stages has no marker values
    // to allow.
    if (stages == null || stages.length == 0) {
      String[] msgArgs = { "stageNames" };
      String error = ResourceUtils.getMsgResource("BUSINESSPROCESS_PROPERTY_INVALID",
                                                  BUSINESS_PROCESS_RESOURCE_NAME, sBusinessProcessResourceBundle, msgArgs);
      throw new BusinessProcessException(error);
    }

    if (getMarkerValidatorContainer() == null) {
      String[] msgArgs = { "markerValidatorContainer" };
      String error = ResourceUtils.getMsgResource("BUSINESSPROCESS_PROPERTY_INVALID",
                                                  BUSINESS_PROCESS_RESOURCE_NAME, sBusinessProcessResourceBundle, msgArgs);
      throw new BusinessProcessException(error);
    }
  }
}
