package atg.markers.droplet;

import atg.markers.MarkerException;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;

import java.io.IOException;

import javax.servlet.ServletException;

/**
 * Removes every marker of an item. Input parameters: item and markerPropertyName. Renders
 * "output" with the number of markers removed in the "markerCount" parameter.
 */
public class RemoveAllMarkersFromItem extends MarkerDroplet {

  /**
   * Checks the input: there must be an item; no key is needed.
   *
   * @exception MarkerException if there is no item
   */
  protected void validateInput(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
    throws MarkerException
  {
    if (getItem(pRequest) == null)
      throw new MarkerException(notFound(ITEM_PARAM));
  }

  /**
   * Removes the markers.
   *
   * @return "output"
   * @exception MarkerException if the markers cannot be removed
   */
  public String doService(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
    throws MarkerException, ServletException, IOException
  {
    int markerCount = getMarkerManager().removeAllMarkers(getItem(pRequest), getMarkerPropertyName(pRequest));
    pRequest.setParameter("markerCount", Integer.valueOf(markerCount));
    return "output";
  }
}
