package atg.markers.droplet;

import atg.markers.MarkerException;
import atg.markers.RepositoryMarkerManager;
import atg.repository.RepositoryItem;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;

import java.io.IOException;

import javax.servlet.ServletException;

/**
 * Tells whether the marker last added to an item is the one described. Input parameters: item,
 * key (required), value, data, markerPropertyName and extendedProperties; a value or data left
 * out matches any. Renders "true" or "false".
 */
public class HasLastMarker extends MarkerDroplet {

  /**
   * Compares the most recent marker of the item.
   *
   * @return "true" if it matches, else "false"
   */
  public String doService(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
    throws MarkerException, ServletException, IOException
  {
    RepositoryMarkerManager manager = getMarkerManager();
    RepositoryItem last = manager.getLastMarker(getItem(pRequest), ANY_VALUE, getMarkerPropertyName(pRequest));
    boolean match = manager.isMatch(last, getKey(pRequest), anyIfNull(getValue(pRequest)),
                                    anyIfNull(getData(pRequest)), getExtendedProperties(pRequest, pResponse));
    return match ? "true" : "false";
  }
}
