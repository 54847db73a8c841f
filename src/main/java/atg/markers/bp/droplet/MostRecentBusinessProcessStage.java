package atg.markers.bp.droplet;

import atg.markers.MarkerException;
import atg.markers.bp.BusinessProcessManager;
import atg.repository.RepositoryItem;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;

import java.io.IOException;

import javax.servlet.ServletException;

/**
 * The <code>MostRecentBusinessProcessStage</code> droplet looks for a marker of the
 * most recent business process stage for the configured business stage. 
 * The temporal ordering for two markers having the same timestamp is undetermined.
 * <p>
 *
 * The droplet input parameters are:
 * <pre>
 *  businessProcessName - the name of the business process, defaults to the configured
 *                        default business process name
 *  businessProcessStage - the name of the business process stage
 *  data - serializable data associated with the business process
 *  markerPropertyName - the name of the property in the marker to use to resolve the data argument
 *  extendedProperties - a collection of arbitrary property values for the business process stage.
 * </pre>
 * <p>
 * The droplet output parameters are:
 * <pre>
 * true   - Output serviced if a business process stage has been found that matches all
 *          criteria
 * false   - Output serviced if no business process stage has been found that matches all
 *          criteria
 *
 * Open Parameters
 * marker      - the newest business process stage that matches all criteria
 * </pre>
 * <p>
 * This droplet uses the BusinessProcessManager component to implement its behavior.
 */

public class MostRecentBusinessProcessStage extends BusinessProcessDroplet {
  /**
   * Class version.
   */
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/markers/bp/droplet/MostRecentBusinessProcessStage.java#3 $$Change: 1174377 $";

    /**
     * Finds the business process stage most recently added to the business process
     * based on provided parameters.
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

      // The name defaults as in the base class; the stage has no default and may be null.
      String businessProcessName = getBusinessProcessName(pRequest);
      String businessProcessStage = getBusinessProcessStage(pRequest);

      // This guard keeps the concatenation from running when debug logging is off.
      if (isLoggingDebug()) {
        logDebug("attempting to test for business process marker: " +
                  "BPName is: " + businessProcessName + 
                  " BPStage is: " + businessProcessStage);
      }
      
      // Look for most recent stage
      
      RepositoryItem marker = 
        bpm.matchMostRecentBusinessProcessStage(businessProcessName, businessProcessStage, 
                                                getData(pRequest), getMarkerPropertyName(pRequest),
                                                getExtendedProperties(pRequest, pResponse));

      // A null result from the manager means no match. In that case "marker" is never set, so only
      // the true branch may read it. When several markers share a timestamp, which one is returned
      // is undetermined.
      if (marker != null) {
        pRequest.setParameter("marker", marker);
        return "true";
      }
      else {
        return "false";
      }
    }
}
