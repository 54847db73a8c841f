package atg.markers.bp.droplet;

import atg.markers.MarkerException;
import atg.markers.bp.BusinessProcessManager;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;

import java.io.IOException;

import javax.servlet.ServletException;

/**
 * The <code>HasBusinessProcessStage</code> droplet tests to see whether a business
 * process stage has been previously reached.
 * <p>
 *
 * The droplet input parameters are:
 * <pre>
 *  businessProcessName - the name of the business process, defaults to the configured
 *                        default business process name
 *  businessProcessStage - the name of the business process stage
 *  data - serializable data associated with the business process
 *  markerPropertyName - the name of the property in the marker to use to resolve the data argument
 *  extendedProperties - a collection of arbitrary property values for the business process stage
 * </pre>
 * <p>
 * The droplet output parameters are:
 * <pre>
 * true   - Output serviced if a business process stage has been found that matches all
 *          criteria
 * false   - Output serviced if no business process stage has been found that matches all
 *          criteria
 * </pre>
 * <p>
 * This droplet uses the BusinessProcessManager component to implement its behavior.
 */

public class HasBusinessProcessStage extends BusinessProcessDroplet {

  /**
   * Class version.
   */
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/markers/bp/droplet/HasBusinessProcessStage.java#3 $$Change: 1174377 $";

    /**
     * Tests to see if a business process stage exists based on supplied
     * values.
     * 
     * @param pRequest the servlet's request
     * @param pResponse the servlet's response
     * @exception MarkerException if an exception occurs
     * @exception ServletException if there's an error with servlet semantics
     * @exception IOException if there's an error reading or writing
     */

    public String doService(DynamoHttpServletRequest pRequest,
                            DynamoHttpServletResponse pResponse)
         throws MarkerException, ServletException, IOException {

      // The manager is used without a null check and must be configured.
      BusinessProcessManager bpm = getBusinessProcessManager();

      // The name defaults as in the base class, and the stage may be null.
      String businessProcessName = getBusinessProcessName(pRequest);
      String businessProcessStage = getBusinessProcessStage(pRequest);
      
      // This guard keeps the concatenation from running when debug logging is off.
      if (isLoggingDebug()) {
        logDebug("attempting to test for business process marker: " +
                  "BPName is: " + businessProcessName + 
                  " BPStage is: " + businessProcessStage);
      }

      // look for a match
      
      boolean hasMarker = bpm.hasBusinessProcessStage(businessProcessName,
                                                      businessProcessStage,
                                                      getData(pRequest),
                                                      getMarkerPropertyName(pRequest),
                                                      getExtendedProperties(pRequest, pResponse));
      // The return value names the open parameter to render. Unlike the other droplets, nothing is
      // set on the request, so neither branch receives the matching marker.
      return (hasMarker) ? "true" : "false";
    }
}
