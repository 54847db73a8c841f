package atg.markers.bp.scenario;

import atg.core.util.ResourceUtils;
import atg.markers.MarkerConstants;
import atg.markers.bp.BusinessProcessConstants;
import atg.markers.scenario.MarkerAction;
import atg.process.ProcessException;
import atg.process.ProcessExecutionContext;
import atg.process.expression.Expression;

import java.util.Map;

/**
 * All marker business process actions should extend this class.
 * <p>
 * The BusinessProcessStageAction class is an abstract class that provides for validating
 * and setting the key and value parameters for marker actions.
 *
 * 
 */

public abstract class BusinessProcessStageAction extends MarkerAction 
  implements BusinessProcessConstants {

  /**
   * Class version string.
   */
  public static String CLASS_VERSION="$Id: //product/DSS/version/11.2/Java/atg/markers/bp/scenario/BusinessProcessStageAction.java#3 $$Change: 1174377 $";


  /**
   * Pass in a BusinessProcessScenarioConfiguration.
   *
   * @param pConfiguration the BusinessProcessScenarioConfiguration Object
   * @exception ProcessException if there's an error with process semantics
   */

  protected void setMarkerConfiguration(Object pConfiguration)
      throws ProcessException {
    // The cast is inside the try, so a wrong configuration type becomes a ProcessException naming
    // the expected class. Subclasses later cast getMarkerConfiguration() to this type.
    try {
      mMarkerConfiguration = (BusinessProcessScenarioConfiguration) pConfiguration;
    } 
    catch (ClassCastException exc) {

      String[] msgArgs = new String[1];
      msgArgs[0] = "atg.markers.bp.scenario.BusinessProcessScenarioConfiguration";

      String error =
        ResourceUtils.getMsgResource("WRONG_TYPE_SCENARIO_CONFIGURATION", "atg.markers.UserResources",
                                     MarkerConstants.sResourceBundle, msgArgs);

      throw (new ProcessException(error));
    }
  }


  /**
   * Creates the expressions for all the parameters and checks to make sure
   * the parameters are present.
   * 
   * @param pParameters the Map of parameters to use
   * @exception ProcessException if there's an error
   */

  public void initialize(Map pParameters) throws ProcessException {
    // The superclass runs first. mMarkerConfiguration is dereferenced just below, so the
    // configuration must already be set when initialize is called.
    super.initialize(pParameters);

    if (mMarkerConfiguration.isLoggingDebug()) {
      mMarkerConfiguration.logDebug("BusinessProcessStageToItem initialize started");
    }

    // key and value are required Strings; data, duplicationMode, markerItemType and
    // markerPropertyName are optional. extendedProperties is not stored here.
    storeRequiredParameter(pParameters, "key", String.class);
    storeRequiredParameter(pParameters, "value", String.class);
    storeOptionalParameter(pParameters, "data", String.class);
    storeOptionalParameter(pParameters, "duplicationMode", String.class);
    storeOptionalParameter(pParameters, "markerItemType", String.class);
    storeOptionalParameter(pParameters, "markerPropertyName", String.class);

    Expression expr = getParameterExpression("key");

    String param = null;

    // Evaluating with a null context checks only values known at initialize time. An expression
    // that needs a runtime context is skipped and is not checked here.
    if (expr.canGetValue(null)) {
      param = (String) expr.getValue(null);

      // Whitespace-only counts as missing; for example, "  " trims to length 0 and is rejected.
      // The message names businessProcessName, not the parameter name key.
      if (param == null || param.trim().length() == 0) {
        String[] msgArgs = new String[1];
        msgArgs[0] = "businessProcessName";
        String error = ResourceUtils.getMsgResource("MISSING_REQUIRED_PARAM", "atg.markers.UserResources",
                                                    MarkerConstants.sResourceBundle, msgArgs);
        if (mMarkerConfiguration.isLoggingError()) {
          mMarkerConfiguration.logError(error);
        }
        throw new ProcessException(error);
      }
    }

    // This is the same blank check for value, reported as businessProcessStage.
    expr = getParameterExpression("value");
    param = null;

    if (expr.canGetValue(null)) {
      param = (String) expr.getValue(null);

      if (param == null || param.trim().length() == 0) {
        String[] msgArgs = new String[1];
        msgArgs[0] = "businessProcessStage";
        String error = ResourceUtils.getMsgResource("MISSING_REQUIRED_PARAM", "atg.markers.UserResources",
                                                    MarkerConstants.sResourceBundle, msgArgs);
        if (mMarkerConfiguration.isLoggingError()) {
          mMarkerConfiguration.logError(error);
        }
        throw new ProcessException(error);
      }
    }
  }


  /**
   * Get the name of the business process stage and assert that the business process stage has been reached,
   * creating or removing a marker, according to the implementation.
   *
   * @param pContext a ProcessExecutionContext that contains the parameters
   * @exception ProcessException if an exception occurs
   */

  public void doAction(ProcessExecutionContext pContext)
     throws ProcessException {

    // key supplies the business process name and value supplies the stage. Both are evaluated on
    // every execution with the real context.
    String businessProcessName = getKey(pContext);
    String businessProcessStage = getValue(pContext);

    doBusinessProcessStageAction(pContext, businessProcessName, businessProcessStage);
  }
  /**
   * Perform the action for the given business process stage. Implement in subclasses.
   *
   * @param pContext a ProcessExecutionContext that contains the parameters
   * @param pBusinessProcessName the name of the business process
   * @param pBusinessProcessStage the name of the business process stage
   * @exception ProcessException if an exception occurs
   */

  protected abstract void doBusinessProcessStageAction(ProcessExecutionContext pContext, 
                                                       String pBusinessProcessName, 
                                                       String pBusinessProcessStage)
    throws ProcessException;

}
