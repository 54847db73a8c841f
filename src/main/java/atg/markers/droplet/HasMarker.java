package atg.markers.droplet;

import atg.markers.MarkerException;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;

import java.io.IOException;

import javax.servlet.ServletException;

/**
 * Tells whether an item has a marker. Input parameters: item, key (required), value, data,
 * markerPropertyName and extendedProperties; a value or data left out matches any. Renders
 * "true" or "false".
 */
public class HasMarker extends MarkerDroplet {

  /**
   * Looks for a matching marker.
   *
   * @return "true" if there is one, else "false"
   */
  public String doService(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
    throws MarkerException, ServletException, IOException
  {
    boolean found =
      !getMarkerManager().findMarkers(getItem(pRequest), getKey(pRequest), anyIfNull(getValue(pRequest)),
                                      anyIfNull(getData(pRequest)), getMarkerPropertyName(pRequest),
                                      getExtendedProperties(pRequest, pResponse)).isEmpty();
    return found ? "true" : "false";
  }
}
