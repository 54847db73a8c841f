/*
 * Business process configuration for processes whose markers are stored on a repository item. It
 * adds a RepositoryMarkerManager, which also serves as the fallback marker validator container,
 * and requires that manager during validation; subclasses implement findItem to pick the item to
 * mark. The marked item type and the container are filled from the manager on first read and
 * cached in their fields.
 */
package atg.markers.bp;

import atg.core.util.ResourceUtils;
import atg.core.util.StringUtils;
import atg.markers.MarkerValidatorContainer;
import atg.markers.RepositoryMarkerManager;
import atg.repository.RepositoryItem;

public abstract class ItemBasedProcessConfiguration extends BusinessProcessConfiguration {
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/markers/bp/ItemBasedProcessConfiguration.java#3 $$Change: 1174377 $";

  protected RepositoryMarkerManager mRepositoryMarkerManager;

  public void setRepositoryMarkerManager(RepositoryMarkerManager pRepositoryMarkerManager) {
    mRepositoryMarkerManager = pRepositoryMarkerManager;
  }

  public RepositoryMarkerManager getRepositoryMarkerManager() {
    return mRepositoryMarkerManager;
  }

  public String getMarkedItemType() {
    String markedItemType = super.getMarkedItemType();
    // An empty configured type falls back to the manager's default and caches it, so later calls
    // skip the manager; with no manager the empty value is returned.
    if (StringUtils.isEmpty(markedItemType)) {
      RepositoryMarkerManager manager = getRepositoryMarkerManager();
      if (manager != null) {
        markedItemType = manager.getDefaultMarkedItemType();
        setMarkedItemType(markedItemType);
      }
    }
    return markedItemType;
  }

  public abstract RepositoryItem findItem();

  public MarkerValidatorContainer getMarkerValidatorContainer() {
    if (mMarkerValidatorContainer != null)
      return mMarkerValidatorContainer;
    else {
      // With no configured container, the marker manager is used and cached; if the manager is
      // also null, null is returned.
      mMarkerValidatorContainer = getRepositoryMarkerManager();
      return mMarkerValidatorContainer;
    }
  }

  public void validateConfiguration() throws BusinessProcessException {
    // Base checks run first, so when neither a container nor a manager is set, the error names
    // markerValidatorContainer rather than repositoryMarkerManager.
    super.validateConfiguration();
    if (getRepositoryMarkerManager() == null) {
      String[] msgArgs = { "repositoryMarkerManager" };
      String error = ResourceUtils.getMsgResource("BUSINESSPROCESS_PROPERTY_INVALID",
                                                  BUSINESS_PROCESS_RESOURCE_NAME, sBusinessProcessResourceBundle, msgArgs);
      throw new BusinessProcessException(error);
    }
  }
}
