package atg.workflow.process;

import atg.core.util.ResourceUtils;
import atg.process.ProcessException;
import atg.process.ProcessInfo;
import atg.process.ProcessManagerService;
import atg.process.ProcessUtils;
import atg.service.dynamo.LangLicense;

import java.util.Map;
import java.util.ResourceBundle;

/**
 * The workflow <code>ProcessManagerService</code> is a specialized
 * implementation used to handle updates to process definitions that
 * are used to define workflows.  Since occurencies of these processes
 * maybe in one of many paused state (eg. a task has been suspended,
 * work is pending on that task) and old and/or new tasks may not
 * be resumable, this implementation can be configured to prevent
 * active workflows from being affected by any changes made to the
 * process during updates.
 *
 * <p>For additional information on processes and process managers, please
 * see the base class <code>ProcessManagerService</code> JavaDoc for
 * details.
 *
 */

public class WorkflowProcessManagerService 
  extends ProcessManagerService 
{
  /**
   * Class version string
   */
  public static String CLASS_VERSION = 
    "$Id: //product/DSS/version/11.2/Java/atg/workflow/process/WorkflowProcessManagerService.java#3 $$Change: 1174377 $";


  /**
   * Error messages go here
   */
  static final String MY_RESOURCE_NAME = "atg.workflow.process.WorkflowProcessResources";
  /**
   * Loaded once, at class initialization, in the licensed default locale. ResourceBundle.getBundle
   * throws MissingResourceException if the bundle is absent, which makes the class fail to
   * initialize.
   */
  private static ResourceBundle sResourceBundle = ResourceBundle.getBundle(MY_RESOURCE_NAME,
									   LangLicense.getLicensedDefault());


  /***************************************************************************
   * Properties
   ***************************************************************************/

  /**
   * Attribute denoting whether active workflows will be disallowed during 
   * process update
   */
  boolean mDisallowUpdatesToActiveWorkflows = false;

  /**
   * Sets the property indicating a strategy to use to handlel updates to active
   * workflows during workflow process update
   * @param pDisallowUpdatesToActiveWorkflows a <code>boolean</code> denoting whether
   *                  updates to active workflows are disallowed
   */
  public void setDisallowUpdatesToActiveWorkflows(boolean pDisallowUpdatesToActiveWorkflows)  
  {
    mDisallowUpdatesToActiveWorkflows = pDisallowUpdatesToActiveWorkflows;
  }

  /**
   * Returns a strategy designator for how updates to active workflow 
   * intances will be handled during workflow proces updates
   * @return a <code>boolean</code> denoting whether updates to active
   *                  workflows are disallowed
   */
  public boolean isDisallowUpdatesToActiveWorkflows()
  {
    return mDisallowUpdatesToActiveWorkflows;
  }

  /***************************************************************************
   * Protected
   ***************************************************************************/

  /**
   * Returns the name of the resource bundle containing the workflow 
   * admin message keys 
   * @return a fully qualifies resource name
   */
  protected String getAdminServletResourceName() 
  {
    // Overrides the base class hook so admin messages come from the workflow bundle.
    return "atg.workflow.process.WorkflowProcessAdminResources";
  }

  /**
   * Returns the name of the resource bundle to use in conjunction with
   * errors logged during process occurency activity
   * @return a fully qualifies resource name
   */
  protected String getProcessTypeSpecificResourceName() 
  {
    // Overrides the base class hook so errors logged for process instances come from the workflow
    // bundle.
    return "atg.workflow.process.WorkflowSpecificResources";
  }

  /***************************************************************************
   * Public
   ***************************************************************************/

  /**
   * Decides whether an incoming workflow process definition may replace
   * the one currently installed.
   * <p><ul>
   * <li> If updates to active workflows are disallowed
   * <ul>
   *   <li> If all segments of the existing workflow can be migrated to the
   *        incoming one, the update proceeds.
   *   <li> Otherwise, if there are active instances, a warning is written to
   *        the log and the update does not take place.  If the workflow
   *        definition was removed from memory, the previous version is
   *        loaded again.
   *   <li> Otherwise the decision is left to the base class.
   * </ul>
   * <p>
   * <li> Otherwise the decision is left to the base class.
   * </ul>
   * @param pProcess a <code>atg.process.definition.Process</code> denoting the 
   *                 pds representation
   * @param pOldProcessInfo a <code>ProcessInfo</code> containing information about
   *                        the process currently installed and associated with
   *                        the process to be updated
   * @param pProcessName a <code>String</code> denoting the process URI
   * @param pIndividualUpdate an <code>boolean</code> indicating whether this is a 
   *                          request to update one of many processes in the process 
   *                          URL or if this a load of multiple processes.
   * @return a <code>boolean</code> indicating whether this process can be updated
   */
  protected boolean shouldUpdateProcess(atg.process.definition.Process pProcess,
					ProcessInfo pOldProcessInfo,
					String pProcessName,
					boolean pIndividualUpdate) 
  {
    // When this is false, no migration or activity check runs and the base class makes the whole
    // decision.
    if (isDisallowUpdatesToActiveWorkflows())
      {
	try
	  {
	    // Migratability is checked first. A migratable update goes through even when instances are
	    // active, and the base class is never consulted.
	    if (isWorkflowMigratable(pProcess, pOldProcessInfo, pProcessName))
	      {
		return true;
	      }
	    // Reached only when the update is not migratable. If there are no individual instances,
	    // control falls through to the base class.
	    if (isActiveWorkflow(pProcess, pOldProcessInfo, pProcessName))
	      {
		if (isLoggingWarning()) 
		  {
		    Object[] args = { pProcessName };
		    logWarning(ResourceUtils.getMsgResource("disallowUpdatesToActiveWorkflows",
							    MY_RESOURCE_NAME,
							    sResourceBundle,
							    args));		  
		  }
		// This runs after the refusal is already decided. It only restores the old definition and
		// never changes the outcome.
		if (isWorkflowBootstrapRequired(pProcess, pOldProcessInfo, pIndividualUpdate))
		  {
		    //do a pre-emptive bootstrap - dont leave the workflow defn removed from memory
		    //or live forever in a zombie state
		    bootstrapRemovedWorkflowFromPreviousVersion(pOldProcessInfo, pProcessName);
		  }
		// The update is refused, so the installed definition stays in place.
		return false;
	      }
	  }
	catch (ProcessException pe) 
	  {
	    // A ProcessException from any of the checks, or from the bootstrap, is treated as a
	    // refusal and nothing is logged.
	    return false;
	  }
      }
    return super.shouldUpdateProcess(pProcess, pOldProcessInfo, pProcessName, pIndividualUpdate);
  }


  /**
   * Rebuilds the old definition from the PDL stored on its info item. The order matters: the
   * process must be set before its segments are registered and before its attributes are read for
   * the update event. The info is then put back under the same name.
   */
  private void bootstrapRemovedWorkflowFromPreviousVersion(ProcessInfo pOldProcessInfo, 
							   String pProcessName) 
    throws ProcessException
  {
    pOldProcessInfo.setProcess(getProcessFromByteArray(pProcessName, 
						       getPDL(pOldProcessInfo.getProcessInfoItem())));
    registerProcessSegments(pOldProcessInfo, pOldProcessInfo.getProcess(), false);
    addProcessInfo(pProcessName, pOldProcessInfo);
    sendProcessUpdateEvent(pProcessName, 
			   4, 
			   pOldProcessInfo.getProcess().getAttributes());
  }

  /**
   * True only during a bulk load (not an individual update) where there is no incoming definition.
   * The old info must have lost its in-memory process but still hold the stored item to reload it
   * from.
   */
  private boolean isWorkflowBootstrapRequired(atg.process.definition.Process pMasterProcessRepresentation,
					      ProcessInfo pOldProcessInfo,
					      boolean pIndividualUpdate)
  {
    if (pIndividualUpdate == false &&
	pMasterProcessRepresentation == null && 
	pOldProcessInfo != null && 
	pOldProcessInfo.getProcess() == null &&
	pOldProcessInfo.getProcessInfoItem() != null)
      return true;
    return false;
  }

  /**
   * Returns a boolean indicating whether the process has active
   * individual instances
   * @param pProcess a <code>atg.process.definition.Process</code> denoting the 
   *                 pds representation
   * @param pOldProcessInfo a <code>ProcessInfo</code> containing information about
   *                        the process currently installed and associated with
   *                        the process to be updated
   * @param pProcessName a <code>String</code> denoting the process URI
   * @return a <code>boolean</code> indicating whether the process has individual instances
   */
  protected boolean isActiveWorkflow(atg.process.definition.Process pProcess, 
				     ProcessInfo pOldProcessInfo,
				     String pProcessName)
    throws ProcessException
  {
    // Only the process name is used. pProcess and pOldProcessInfo are ignored.
    return processHasIndividualInstances(pProcessName);
  }

  /**
   * Returns a boolean indicating whether this process can be updated
   * @param pProcess a <code>atg.process.definition.Process</code> denoting the 
   *                 pds representation
   * @param pOldProcessInfo a <code>ProcessInfo</code> containing information about
   *                        the process currently installed and associated with
   *                        the process to be updated
   * @param pProcessName a <code>String</code> denoting the process URI
   * @return a <code>boolean</code> indicating whether this process can be updated
   */
  protected boolean isWorkflowMigratable(atg.process.definition.Process pProcess, 
					 ProcessInfo pOldProcessInfo,
					 String pProcessName)
    throws ProcessException
  {

    // With no old info nothing is installed yet, so any incoming definition counts as migratable.
    if (pOldProcessInfo != null)
      {
	// Old info exists but the incoming definition is null, as happens when it is removed; this is
	// never migratable.
	if (pProcess == null) 
	  return false;
	// If the old process is not loaded there is nothing to compare against, so the update counts
	// as migratable.
	if (pOldProcessInfo.getProcess() != null)
	  {
	    Map migratableSegments = ProcessUtils.isMigratable(pOldProcessInfo.getProcess().getPDL(),
							       pProcess.getPDL(), 
							       pProcessName, 
							       this);
	    // The map holds one Boolean per segment, and a single FALSE blocks the update. For
	    // example, {a=TRUE, b=FALSE} gives false. A null map counts as migratable.
	    if (migratableSegments != null &&
		migratableSegments.values().contains(Boolean.FALSE))
	      {
		return false;
	      }
	  }
      }
    return true;
  }
}
