package atg.markers.bp.droplet;

import atg.markers.MarkerException;
import atg.markers.bp.BusinessProcessManager;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;

import java.io.IOException;

import javax.servlet.ServletException;

/**
 * The <code>RemoveBusinessProcessStage</code> droplet asserts that a business
 * process has reached an abort stage that requires the removal of one or more
 * business process stage assertions for the designated business process.  
 * <p>
 * The droplet input parameters are:
 * <pre>
 *  businessProcessName - the name of the business process, defaults to the configured
 *                        default business process name
 *  businessProcessStage - the name of the business process stage
 *  data - arbitrary serializable data describing the business process stage to remove
 *         from the business process
 *  markerPropertyName - the name of the property in the marker to use to resolve the data argument
 *  extendedProperties - A collection of arbitrary properties which are marker defined
 *                       attributes.
 * </pre>
 * <p>
 * This droplet uses the BusinessProcessManager component to implement its behavior.
 *
 */

public class RemoveBusinessProcessStage extends BusinessProcessDroplet {
  /**
   * Class version.
   */
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/markers/bp/droplet/RemoveBusinessProcessStage.java#3 $$Change: 1174377 $";



  /**
   * Removes references to the named business process stage.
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
      logDebug("attempting to remove a business process marker: " +
                "BPName is: " + businessProcessName + 
                " BPStage is: " + businessProcessStage);
    }

    // Remove the stage

    int markerCount = bpm.removeBusinessProcessStage(businessProcessName,
                                                     businessProcessStage,
                                                     getData(pRequest),
                                                     getMarkerPropertyName(pRequest),
                                                     getExtendedProperties(pRequest, pResponse));
    // The count is exposed as "markerCount" for the output open parameter. "output" is returned
    // even when the count is 0. Unlike the scenario action, no wildcard is substituted when data
    // is absent.
    pRequest.setParameter("markerCount", new Integer(markerCount));
    return "output";
  }
}
