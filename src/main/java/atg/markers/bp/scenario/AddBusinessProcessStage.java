package atg.markers.bp.scenario;

import atg.markers.MarkerException;
import atg.markers.bp.BusinessProcessManager;
import atg.process.ProcessException;
import atg.process.ProcessExecutionContext;

/**
 * The <code>AddBusinessProcessStage</code> scenario action asserts that a business
 * process stage has been reached.
 * <p>
 * The following parameters are used with this scenario action:
 * <pre>
 *  key - name of the business process
 *  value - name of the business process stage
 *  data - arbitrary serializable data identifying this instance of the business 
 *         process stage
 *  markerItemType - the repository item type for the marker if one is created for 
 *         this business process stage.
 *  markerPropertyName - the name of the property in the marker to use to resolve the data argument of
 *                       the existence conditions (check existence, add marker) if the marker
 *                       is of a marker type other than marker.
 *  extendedProperties - a collection of arbitrary properties to be associated with the business 
 *         process
 *  duplicationMode - specifies the logic to apply, given the existence of an 
 *         existing marker that matches all identifying criteria, such as name, 
 *         stage, and data.
 * </pre>
 * <p>
 * This action uses the BusinessProcessManager component to implement its behavior.
 */

public class AddBusinessProcessStage extends BusinessProcessStageAction {
  /**
   * Class version.
   */
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/markers/bp/scenario/AddBusinessProcessStage.java#3 $$Change: 1174377 $";

  /**
   * Makes an assertion that the named business process stage has been reached.
   *
   * @param pContext a ProcessExecutionContext that contains the parameters
   * @param pBusinessProcessName the name of the business process
   * @param pBusinessProcessStage the name of the business process stage
   * @exception ProcessException if an exception occurs
   */

  protected void doBusinessProcessStageAction(ProcessExecutionContext pContext, 
                                              String pBusinessProcessName, String pBusinessProcessStage)
     throws ProcessException {

    // This cast holds because setMarkerConfiguration in BusinessProcessStageAction accepts only a
    // BusinessProcessScenarioConfiguration.
    BusinessProcessScenarioConfiguration config = 
      (BusinessProcessScenarioConfiguration) getMarkerConfiguration();

    BusinessProcessManager bpm = config.getBusinessProcessManager();
    // This guard keeps the debug call from running when debug logging is off.
    if (config.isLoggingDebug()) {
      config.logDebug("attempting to add a business process marker");
    }
    
    // Create the marker

    try {
      // The name and stage come from the key and value parameters via doAction. The marker
      // returned by the manager is discarded, because this action only records the stage.
      bpm.addBusinessProcessStage(pBusinessProcessName, pBusinessProcessStage, getData(pContext),
                                  getMarkerItemType(pContext), getMarkerPropertyName(pContext), 
                                  getExtendedProperties(pContext), getDuplicationMode(pContext));
    }
    catch (MarkerException exc) {
      // The MarkerException is wrapped because only ProcessException may leave
      // doBusinessProcessStageAction.
      throw new ProcessException(exc);
    }
  }
}
