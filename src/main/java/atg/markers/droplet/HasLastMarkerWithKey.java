package atg.markers.droplet;

import atg.markers.MarkerException;
import atg.markers.RepositoryMarkerManager;
import atg.repository.RepositoryItem;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;

import java.io.IOException;

import javax.servlet.ServletException;

/**
 * Tells whether the marker last added to an item under a key is the one described. Input
 * parameters: item, key (required), value, data, markerPropertyName and extendedProperties; a
 * value or data left out matches any. Renders "true" or "false".
 */
public class HasLastMarkerWithKey extends MarkerDroplet {

  /**
   * Compares the most recent marker of the item with the key.
   *
   * @return "true" if there is one and it matches, else "false"
   */
  public String doService(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
    throws MarkerException, ServletException, IOException
  {
    RepositoryMarkerManager manager = getMarkerManager();
    String key = getKey(pRequest);
    RepositoryItem last = manager.getLastMarker(getItem(pRequest), key, getMarkerPropertyName(pRequest));
    boolean match = manager.isMatch(last, key, anyIfNull(getValue(pRequest)),
                                    anyIfNull(getData(pRequest)), getExtendedProperties(pRequest, pResponse));
    return match ? "true" : "false";
  }
}
