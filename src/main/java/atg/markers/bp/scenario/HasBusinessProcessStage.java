package atg.markers.bp.scenario;

import atg.markers.MarkerException;
import atg.markers.bp.BusinessProcessManager;
import atg.process.ProcessException;
import atg.process.ProcessExecutionContext;
import atg.process.filter.Filter;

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

public class HasBusinessProcessStage extends BusinessProcessExpressionFilter {
  /**
   * Class version.
   */
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/markers/bp/scenario/HasBusinessProcessStage.java#3 $$Change: 1174377 $";

  /**
   * The filter logic.
   *
   * @param pContext a ProcessExecutionContext that contains the parameters
   * @return a value indicating this filter's result: Filter.TRUE or Filter.FALSE
   * @exception ProcessException if there's an error with process semantics
   */

  protected Filter evaluate(ProcessExecutionContext pContext)
    throws ProcessException {

    // This cast depends on setMarkerConfiguration in BusinessProcessExpressionFilter, which
    // accepts only a BusinessProcessScenarioConfiguration.
    BusinessProcessManager bpm = 
      ((BusinessProcessScenarioConfiguration)mMarkerConfiguration).getBusinessProcessManager();

    if (mMarkerConfiguration.isLoggingDebug()) {
      mMarkerConfiguration.logDebug("attempting to test for a business process marker");
    }

    // The name and stage come from operands 0 and 1. They may be null or empty and are passed to
    // the manager as they are.
    String businessProcessName = getBusinessProcessName(pContext);
    String businessProcessStage = getBusinessProcessStage(pContext);

    try {
      boolean hasMarker = bpm.hasBusinessProcessStage(businessProcessName, businessProcessStage, 
                                                      getData(pContext), getMarkerPropertyName(pContext),
                                                      getExtendedProperties(pContext));

      // Only TRUE or FALSE is returned. A manager failure surfaces as a ProcessException rather
      // than a filter result.
      return (hasMarker) ? Filter.TRUE : Filter.FALSE;
    }
    catch (MarkerException exc) {
      throw new ProcessException(exc);
    }
  }
}
