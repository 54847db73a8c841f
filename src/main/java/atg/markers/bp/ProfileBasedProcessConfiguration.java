/*
 * Item-based configuration that marks the current user's profile. When they are not configured,
 * the marker manager, marker property name and marker item type default to fixed values: the
 * manager is looked up by path in the global Nucleus, the property name becomes
 * businessProcessMarkers and the item type becomes businessProcessMarker, each cached through its
 * setter on first read. findItem returns the current request user's profile.
 */
package atg.markers.bp;

import atg.core.util.StringUtils;
import atg.markers.RepositoryMarkerManager;
import atg.nucleus.Nucleus;
import atg.repository.RepositoryItem;
import atg.servlet.ServletUtil;

public class ProfileBasedProcessConfiguration extends ItemBasedProcessConfiguration {
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/markers/bp/ProfileBasedProcessConfiguration.java#3 $$Change: 1174377 $";

  public static String PROFILE_MARKER_MANAGER_PATH = "/atg/markers/userprofiling/ProfileMarkerManager";

  public static String PROFILE_MARKER_PROPERTY_NAME = "businessProcessMarkers";

  public static String PROFILE_MARKER_ITEM_TYPE = "businessProcessMarker";

  public RepositoryMarkerManager getRepositoryMarkerManager() {
    RepositoryMarkerManager rmm = super.getRepositoryMarkerManager();
    if (rmm == null) {
      Nucleus nuc = Nucleus.getGlobalNucleus();
      rmm = (RepositoryMarkerManager) nuc.resolveName(PROFILE_MARKER_MANAGER_PATH);
      // A failed lookup leaves the field null, so the next call tries the resolution again.
      if (rmm != null) {
        setRepositoryMarkerManager(rmm);
      }
    }
    return rmm;
  }

  public String getMarkerPropertyName() {
    String propName = super.getMarkerPropertyName();
    if (StringUtils.isEmpty(propName)) {
      propName = PROFILE_MARKER_PROPERTY_NAME;
      setMarkerPropertyName(PROFILE_MARKER_PROPERTY_NAME);
    }
    return propName;
  }

  public String getMarkerItemType() {
    String itemType = super.getMarkerItemType();
    if (StringUtils.isEmpty(itemType)) {
      itemType = PROFILE_MARKER_ITEM_TYPE;
      setMarkerItemType(PROFILE_MARKER_ITEM_TYPE);
    }
    return itemType;
  }

  public RepositoryItem findItem() {
    RepositoryItem item = null;
    if (isLoggingDebug())
      logDebug("findItemToMark: getting item ");
    // A null profile is returned to the caller unchanged and is only skipped by the debug logging.
    item = ServletUtil.getCurrentUserProfile();
    if (item != null && isLoggingDebug())
      logDebug("findItemToMark: getting current profile " + item.getRepositoryId());
    return item;
  }
}
