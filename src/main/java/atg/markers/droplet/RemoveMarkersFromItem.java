package atg.markers.droplet;

import atg.markers.MarkerException;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;

import java.io.IOException;

import javax.servlet.ServletException;

/**
 * Removes the markers of an item that have a key. Input parameters: item, key (required), value,
 * data, markerPropertyName and extendedProperties; a value or data left out matches any. Renders
 * "output" with the number of markers removed in the "markerCount" parameter.
 */
public class RemoveMarkersFromItem extends MarkerDroplet {

  /**
   * Removes the matching markers.
   *
   * @return "output"
   * @exception MarkerException if the markers cannot be removed
   */
  public String doService(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
    throws MarkerException, ServletException, IOException
  {
    int markerCount =
      getMarkerManager().removeMarkers(getItem(pRequest), getKey(pRequest), anyIfNull(getValue(pRequest)),
                                       anyIfNull(getData(pRequest)), getMarkerPropertyName(pRequest),
                                       getExtendedProperties(pRequest, pResponse));
    pRequest.setParameter("markerCount", Integer.valueOf(markerCount));
    return "output";
  }
}
