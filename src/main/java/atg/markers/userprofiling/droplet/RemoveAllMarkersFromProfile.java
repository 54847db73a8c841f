package atg.markers.userprofiling.droplet;

import atg.markers.MarkerException;
import atg.markers.droplet.RemoveAllMarkersFromItem;
import atg.repository.RepositoryItem;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.ServletUtil;

/**
 * This droplet will remove all markers of the given type from the current
 * user's profile or to the profile the item pointed to by the mItem parameter
 * points to.
 * 
 */
public class RemoveAllMarkersFromProfile extends RemoveAllMarkersFromItem {

  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/markers/userprofiling/droplet/RemoveAllMarkersFromProfile.java#3 $$Change: 1174377 $";

  /**
   * Returns the profile to remove the marker from.
   * <p>
   * 
   * If an item is specified as a parameter, return that item, otherwise returns
   * the user's profile.
   * 
   */
  protected RepositoryItem getItem(DynamoHttpServletRequest pRequest)
      throws MarkerException {
    // Removal targets the parent-resolved item when it is non-null. Otherwise it targets the
    // current user's profile, so no item parameter means the user's own markers.
    RepositoryItem profile = super.getItem(pRequest);
    if (profile != null) {
      return profile;
    }
    // get the current profile from ServletUtil
    return ServletUtil.getCurrentUserProfile();
  }
}
