package atg.markers.userprofiling.droplet;

import atg.markers.MarkerException;
import atg.markers.droplet.HasLastMarker;
import atg.repository.RepositoryItem;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.ServletUtil;

/**
 * This class tells whether the profile has the last marker added to it.
 * 
 * 
 */
public class ProfileHasLastMarker extends HasLastMarker {

  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/markers/userprofiling/droplet/ProfileHasLastMarker.java#3 $$Change: 1174377 $";

  /**
   * Returns the item to check for the last marker.
   * <p>
   * 
   * If an item is specified as a parameter, return that item, otherwise returns
   * the user's profile.
   * 
   */
  protected RepositoryItem getItem(DynamoHttpServletRequest pRequest)
      throws MarkerException {
    // A specified item wins. Only when the parent lookup returns null does the check fall back to
    // the current user's profile.
    RepositoryItem profile = super.getItem(pRequest);
    if (profile != null) {
      return profile;
    }
    // get the current profile from ServletUtil
    return ServletUtil.getCurrentUserProfile();
  }

}
