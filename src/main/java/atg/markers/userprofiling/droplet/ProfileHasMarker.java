package atg.markers.userprofiling.droplet;

import atg.markers.MarkerException;
import atg.markers.droplet.HasMarker;
import atg.repository.RepositoryItem;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.ServletUtil;

/**
 * This droplet will determine whether the given marker exists within the user's
 * Profile or within the profile the item pointed to by the mItem parameter
 * points to.
 * 
 * 
 */
public class ProfileHasMarker extends HasMarker {

  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/markers/userprofiling/droplet/ProfileHasMarker.java#3 $$Change: 1174377 $";

  /**
   * Returns the given item to determine if has the given marker.
   * <p>
   * 
   * If an item is specified as a parameter, return that item, otherwise returns
   * the user's profile.
   * 
   */
  protected RepositoryItem getItem(DynamoHttpServletRequest pRequest)
      throws MarkerException {
    // The marker test targets the item supplied through the parent lookup. The current user's
    // profile is consulted only when that lookup yields null.
    RepositoryItem profile = super.getItem(pRequest);
    if (profile != null) {
      return profile;
    }
    // get the current profile from ServletUtil
    return ServletUtil.getCurrentUserProfile();
  }

}
