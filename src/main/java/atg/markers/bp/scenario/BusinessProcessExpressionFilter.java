package atg.markers.bp.scenario;

import atg.core.util.ResourceUtils;
import atg.markers.MarkerConstants;
import atg.markers.scenario.MarkerExpressionFilter;
import atg.process.ProcessException;
import atg.process.ProcessExecutionContext;
import atg.process.expression.Expression;

/**
 * A process filter to explicitly determine whether or not a business process stage has been reached.
 * <p>
 * The expression filter accepts the following arguments:
 * <p>
 * <division><ol>
 * <li>Business process name</li>
 * <li>Business process stage</li>
 * <li>Optional serializable data identifying this instance of the business 
 *     process stage.</li>
 * <li>Optional name of the property in the marker to use to resolve the data 
 *     argument for the purpose of resolving business process stage existence.</li>
 * <li>Optional expression referencing a repository item listing name value 
 *     pairs for arbitrary extended properties to associate with the business
 *     process.</li>
 * </ol></division>
 * <P>
 * Filter returns true if a marker exists with the given name, stage, 
 * and data, otherwise false.
 * <P>
 * Error conditions:
 * <P>
 * <OL>
 * <LI>Wrong number of parameters
 * <LI>Parameters wrong type
 * </OL>
 *  
 *
 */

public abstract class BusinessProcessExpressionFilter extends MarkerExpressionFilter {
  /**
   * Class version.
   */
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/markers/bp/scenario/BusinessProcessExpressionFilter.java#3 $$Change: 1174377 $";

  /**
   * Pass in a BusinessProcessScenarioConfiguration.
   *
   * @param pConfiguration the BusinessProcessScenarioConfiguration Object 
   * @exception ProcessException if there's an error with process semantics
   */

  protected void setMarkerConfiguration(Object pConfiguration) 
      throws ProcessException {

    // The cast is inside the try, so a wrong configuration type becomes a ProcessException naming
    // the expected class. A ClassCastException never escapes setup.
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
   * Get the business process name.
   *
   * @param pContext a ProcessExecutionContext that contains the parameters
   * @return the business process name
   * @exception ProcessException if an exception occurs
   */
  
  protected String getBusinessProcessName(ProcessExecutionContext pContext) 
     throws ProcessException {

    // Operand 0 is the business process name. With no operands the name is null rather than an
    // error.
    Expression[] operands = getOperands();

    if (((operands == null) || (operands.length == 0))) {
      return (null);
    }
     
    String businessProcessName = null;
    Expression operand = operands[0];
    
    // If the operand cannot be evaluated in this context, the name stays null. The cast is
    // unchecked, so a non-String value throws ClassCastException, not ProcessException.
    if (operand.canGetValue(pContext)) {
      businessProcessName = (String) operand.getValue(pContext);
      // Null, empty and set values are logged separately because all three reach the manager
      // unchanged. Unlike the droplets, no default name is applied.
      if (mMarkerConfiguration.isLoggingDebug()) {
        if (businessProcessName == null) {
          mMarkerConfiguration.logDebug("expression BusinessProcessName is null");
        }
        else if (businessProcessName.length() == 0) {
          mMarkerConfiguration.logDebug("expression BusinessProcessName length is 0");
        }
        else {
          mMarkerConfiguration.logDebug("expression BusinessProcessName is " + businessProcessName);
        }
      }
    }

    return (businessProcessName);
  }

  /**
   * Get the business process stage.
   *
   * @param pContext a ProcessExecutionContext that contains the parameters
   * @return the business process stage
   * @exception ProcessException if an exception occurs
   */
  
  protected String getBusinessProcessStage(ProcessExecutionContext pContext)
     throws ProcessException {

    Expression[] operands = getOperands();

    // The stage is operand 1, so fewer than two operands yields null.
    if (((operands == null) || (operands.length < 2))) {
      return (null);
    }

    String businessProcessStage = null;
    Expression operand = operands[1];

    // The same rules as the name apply: the value stays null when it cannot be evaluated, and the
    // String cast is unchecked.
    if (operand.canGetValue(pContext)) {
      businessProcessStage = (String) operand.getValue(pContext);
      if (mMarkerConfiguration.isLoggingDebug()) {
        if (businessProcessStage == null) {
          mMarkerConfiguration.logDebug("expression BusinessProcessStage is null");
        }
        else if (businessProcessStage.length() == 0) {
          mMarkerConfiguration.logDebug("expression BusinessProcessStage length is 0");
        }
        else {
          mMarkerConfiguration.logDebug("expression BusinessProcessStage is " + businessProcessStage);
        }
      }
    }
    
    return (businessProcessStage);
  }
  

}
