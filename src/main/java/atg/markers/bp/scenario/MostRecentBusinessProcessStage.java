package atg.markers.bp.scenario;

import atg.markers.MarkerException;
import atg.markers.bp.BusinessProcessManager;
import atg.process.ProcessException;
import atg.process.ProcessExecutionContext;
import atg.process.filter.Filter;
import atg.repository.RepositoryItem;

/**
 * A process filter to determine whether a particular business process stage has been reached and is the most
 * recently added business process stage for the named business process.
 * The temporal ordering for two markers having the same timestamp is undetermined.
 * <P>
 * The expression filter accepts the following arguments:
 * <p>
 * <OL>
 * <LI>Business process name</LI>
 * <LI>Business process stage</LI>
 * <LI>Optional serializable data identifying this instance of the business 
 *     process stage.</LI>
 * <li>Optional name of the property in the marker to use to resolve the data 
 *     argument for the purpose of resolving business process stage existence.</li>
 * <li>Optional expression referencing a repository item listing name value 
 *     pairs for arbitrary extended properties to associate with the business
 *     process.</li>
 * </OL>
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

public class MostRecentBusinessProcessStage extends HasBusinessProcessStage {
  /**
   * Class version.
   */
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/markers/bp/scenario/MostRecentBusinessProcessStage.java#3 $$Change: 1174377 $";

  /**
   * The filter logic.
   * 
   * @param pContext a ProcessExecutionContext that contains the parameters
   * @return a value indicating this filter's result: Filter.TRUE or Filter.FALSE
   * @exception ProcessException if there's an error with process semantics
   */

  protected Filter evaluate(ProcessExecutionContext pContext) 
    throws ProcessException {

    // getMarkerConfiguration holds a BusinessProcessScenarioConfiguration because the base
    // filter's setter rejects any other type.
    BusinessProcessScenarioConfiguration config = 
      (BusinessProcessScenarioConfiguration) getMarkerConfiguration();

    BusinessProcessManager bpm = 
      config.getBusinessProcessManager();

    if (config.isLoggingDebug()) {
      config.logDebug("attempting to test for a business process marker");
    }
    
    // The name and stage come from operands 0 and 1 and may be null or empty.
    String businessProcessName = getBusinessProcessName(pContext);
    String businessProcessStage = getBusinessProcessStage(pContext);

    // look for a match
    
    try {
      RepositoryItem marker = 
        bpm.matchMostRecentBusinessProcessStage(businessProcessName, businessProcessStage, 
                                                getData(pContext), getMarkerPropertyName(pContext),
                                                getExtendedProperties(pContext));

      // This overrides the parent's evaluate completely, so no separate existence test runs. Only
      // whether a marker was found matters, not which one. When several markers share a timestamp,
      // which one is found is undetermined.
      return (marker != null) ? Filter.TRUE : Filter.FALSE;
    }
    catch (MarkerException exc) {
      throw new ProcessException(exc);
    }
  }
}
