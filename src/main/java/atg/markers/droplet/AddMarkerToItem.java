package atg.markers.droplet;

import atg.markers.MarkerException;
import atg.repository.RepositoryItem;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;

import java.io.IOException;

import javax.servlet.ServletException;

/**
 * Adds a marker to an item. Input parameters: item, key (required), value, data, markerItemType,
 * markerPropertyName, extendedProperties and duplicationMode. Renders "output" with the new
 * marker in the "marker" parameter (null when a duplicate kept it from being added).
 */
public class AddMarkerToItem extends MarkerDroplet {

  /**
   * Adds the marker.
   *
   * @return "output"
   * @exception MarkerException if the marker is not valid or cannot be added
   */
  public String doService(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
    throws MarkerException, ServletException, IOException
  {
    RepositoryItem marker =
      getMarkerManager().addMarker(getItem(pRequest), getKey(pRequest), getValue(pRequest), getData(pRequest),
                                   getMarkerItemType(pRequest), getMarkerPropertyName(pRequest),
                                   getExtendedProperties(pRequest, pResponse), getDuplicationMode(pRequest));
    pRequest.setParameter("marker", marker);
    return "output";
  }
}
