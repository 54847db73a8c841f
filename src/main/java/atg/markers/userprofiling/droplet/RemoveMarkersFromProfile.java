package atg.markers.userprofiling.droplet;

import atg.markers.MarkerException;
import atg.markers.droplet.RemoveMarkersFromItem;
import atg.repository.RepositoryItem;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.ServletUtil;

/**
 * This droplet will remove all markers of the given type from the current
 * user's profile.
 * 
 */
public class RemoveMarkersFromProfile extends RemoveMarkersFromItem {

  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/markers/userprofiling/droplet/RemoveMarkersFromProfile.java#3 $$Change: 1174377 $";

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
    // The parent-resolved item is used first. Only a null result redirects the removal to the
    // current user's profile.
    RepositoryItem profile = super.getItem(pRequest);
    if (profile != null) {
      return profile;
    }
    // get the current profile from ServletUtil
    return ServletUtil.getCurrentUserProfile();
  }

}
