package atg.markers.userprofiling.droplet;

import atg.markers.MarkerException;
import atg.markers.droplet.AddMarkerToItem;
import atg.repository.RepositoryItem;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.ServletUtil;

/**
 * This droplet will add the supplied marker to the current user's profile or to
 * the profile the item pointed to by the mItem parameter points to.
 * 
 */
public class AddMarkerToProfile extends AddMarkerToItem {

  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/markers/userprofiling/droplet/AddMarkerToProfile.java#3 $$Change: 1174377 $";
  
  /**
   * Returns the profile to add the marker to.
   * <p>
   * 
   * If an item is specified as a parameter, return that item, otherwise returns
   * the user's profile.
   * 
   */
  protected RepositoryItem getItem(DynamoHttpServletRequest pRequest)
      throws MarkerException {
    // An item resolved by the parent class takes precedence. The current user's profile is used
    // only when that lookup returns null.
    RepositoryItem profile = super.getItem(pRequest);
    if (profile != null) {
      return profile;
    }
    // get the current profile from ServletUtil
    return ServletUtil.getCurrentUserProfile();
  }

}
