package atg.markers.bp.scenario;

import atg.markers.MarkerException;
import atg.markers.bp.BusinessProcessManager;
import atg.process.ProcessException;
import atg.process.ProcessExecutionContext;

/**
 * The <code>RemoveBusinessProcessStage</code> scenario action asserts that a 
 * business process has reached an abort stage that requires the removal of one 
 * or more business process stage assertions for the designated business process.  
 * <p>
 * The following parameters are used with this scenario action:
 * <pre>
 *  key - name of the business process
 *  value - name of the business process stage
 *  data - arbitrary serializable data describing the business process stage to remove
 *         from the business process
 *  markerPropertyName - the name of the property in the marker to use to resolve the 
 *         data argument of the existence conditions of a marker for a business process stage.
 *  extendedProperties - a collection of arbitrary properties to be associated with the business 
 *  process
 * </pre>
 * <p>
 * This action uses the BusinessProcessManager component to implement its behavior.
 *
 */

public class RemoveBusinessProcessStage extends BusinessProcessStageAction {
  /**
   * Class version.
   */
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/markers/bp/scenario/RemoveBusinessProcessStage.java#3 $$Change: 1174377 $";


  /**
   * This value is sent as data only when no data parameter was configured. The method comment
   * below describes it as matching every instance of the stage.
   */
  protected static final String DEFAULT_REMOVE_DATA = "!_anyvalue_!";

  /**
   * The data used for removal logic. If the data parameter is not supplied
   * a default value is used that implements a wildcard for all instances
   * of a given business process stage.
   *
   * @param pContext a ProcessExecutionContext that contains the parameters
   * @return the data to match markers against
   * @exception ProcessException if an exception occurs
   */
  
  protected String getData(ProcessExecutionContext pContext)
    throws ProcessException {
    
    // This tests whether the parameter was configured, not its value. A configured data parameter
    // is used as it evaluates, even null or empty, and is never replaced by the default.
    if (doesParameterExist("data")) {
      return (super.getData(pContext));
    } else {
      return (DEFAULT_REMOVE_DATA);
    }
  }

  
  /**
   * Remove business process stages that match all identifying criteria.
   *
   * @param pContext a ProcessExecutionContext that contains the parameters
   * @param pBusinessProcessName the name of the business process
   * @param pBusinessProcessStage the name of the business process stage
   * @exception ProcessException if an exception occurs
   */

  protected void doBusinessProcessStageAction(ProcessExecutionContext pContext, 
                                              String pBusinessProcessName, 
                                              String pBusinessProcessStage)
    throws ProcessException {

    // This cast holds because setMarkerConfiguration in BusinessProcessStageAction accepts only a
    // BusinessProcessScenarioConfiguration.
    BusinessProcessScenarioConfiguration config = 
      (BusinessProcessScenarioConfiguration) getMarkerConfiguration();

    BusinessProcessManager bpm = config.getBusinessProcessManager();
    if (config.isLoggingDebug()) {
      config.logDebug("attempting to remove a business process marker");
    }
    
    // Remove the marker(s)

    try {

      // getData here is the override above, so an unconfigured data parameter removes every
      // instance of the stage. The returned count is ignored, so removing nothing ends the action
      // normally unless the manager throws.
      bpm.removeBusinessProcessStage(pBusinessProcessName, pBusinessProcessStage, 
                                     getData(pContext), getMarkerPropertyName(pContext),
                                     getExtendedProperties(pContext));
    }
    catch (MarkerException exc) {
      // The MarkerException is wrapped because only ProcessException may leave
      // doBusinessProcessStageAction.
      throw new ProcessException(exc);
    }
  }
}
