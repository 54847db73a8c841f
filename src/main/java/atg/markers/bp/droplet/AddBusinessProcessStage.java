package atg.markers.bp.droplet;

import atg.markers.MarkerException;
import atg.markers.bp.BusinessProcessManager;
import atg.repository.RepositoryItem;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;

import java.io.IOException;

import javax.servlet.ServletException;

/**
 * The <code>AddBusinessProcessStage</code> droplet asserts that a business
 * process stage has been reached for the designated business process.  
 * It will either add a new marker or update an existing marker based on
 * the business policy for the business process.
 * <p>
 * The droplet input parameters are:
 * <pre>
 *  businessProcessName - the name of the business process, defaults to the configured
 *                        default business process name
 *  businessProcessStage - the name of the business process stage
 *  data - arbitrary serializable data to be associated with the business process
 *  extendedProperties - a collection of arbitrary properties to be associated with the business process
 *                       marker if one is created or updated for this business process.
 *  duplicationMode - how business process stages that are duplicates of existing
 *   business process stages should be handled.
 * </pre>
 * <p>
 * This droplet uses the BusinessProcessManager component to implement its behavior.
 *
 */

public class AddBusinessProcessStage extends BusinessProcessDroplet {
  /**
   * Class version.
   */
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/markers/bp/droplet/AddBusinessProcessStage.java#3 $$Change: 1174377 $";

  /**
   * Makes an assertion that the named business process stage has been reached.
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

    // The manager is not checked for null here, so the businessProcessManager property must be
    // configured before this droplet is serviced.
    BusinessProcessManager bpm = getBusinessProcessManager();

    // The name falls back to the configured default when the parameter is absent or empty. The
    // stage has no default and may be null.
    String businessProcessName = getBusinessProcessName(pRequest);
    String businessProcessStage = getBusinessProcessStage(pRequest);
    
    // This guard keeps the string concatenation from running when debug logging is off.
    if (isLoggingDebug()) {
      logDebug("attempting to add a business process marker : " +
               "BPName is: " + businessProcessName + 
               " BPStage is: " + businessProcessStage);
    }
    
    // Create the marker
    
    RepositoryItem marker = bpm.addBusinessProcessStage(businessProcessName,
                                                        businessProcessStage,
                                                        getData(pRequest),
                                                        getMarkerItemType(pRequest),
                                                        getMarkerPropertyName(pRequest),
                                                        getExtendedProperties(pRequest, pResponse),
                                                        getDuplicationMode(pRequest));
    
    // The marker is set before "output" is returned so the output open parameter can read it. This
    // droplet always renders "output"; there is no separate path for a missing marker.
    pRequest.setParameter("marker", marker);
    return "output";
  }
}
