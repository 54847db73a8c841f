package atg.workflow.process.action;

import atg.process.ProcessException;
import atg.process.ProcessExecutionContext;
import atg.process.action.ActionException;
import atg.process.action.ActionImpl;
import atg.service.dynamo.LangLicense;

import java.util.ResourceBundle;

/**
 *
 * <p>A workflow defines a set of tasks to be performed on a specific
 * asset to achieve a business goal.  An asset could be inside Dynamo,
 * inside an external repository, in the Dynamo VFS, or on
 * the local filesystem.  This allows both internal as well as external
 * content to be used in tasks.  This action declares such an asset
 * in a workflow; this implementation performs no work when executed.
 *
 */

public class DeclareAsset 
  extends ActionImpl
{
  /**
   * Class version string
   */
  public static String CLASS_VERSION = 
    "$Id: //product/DSS/version/11.2/Java/atg/workflow/process/action/DeclareAsset.java#3 $$Change: 1174377 $";

  /**
   * Error messages go here
   */
  static final String MY_RESOURCE_NAME = "atg.workflow.process.WorkflowProcessResources";
  /**
   * Loaded once, at class initialization, in the licensed default locale. If the bundle is
   * missing, ResourceBundle.getBundle throws MissingResourceException and the class fails to
   * initialize, even though every execute method here is empty.
   */
  private static ResourceBundle sResourceBundle = ResourceBundle.getBundle(MY_RESOURCE_NAME,
									   LangLicense.getLicensedDefault());

  /***************************************************************************
   * Implementation
   ***************************************************************************/  

  /**
   * Executes the action - this implementation does nothing
   * @param pContext a <code>ProcessExecutionContext</code> representing
   *                 an instance of a executing <code>Action</code> struct
   * @throws ProcessException
   */
  protected void executeAction(ProcessExecutionContext pContext)
    throws ProcessException
  {
  }

  /**
   * Performs the execute function for the supported
   * asset types  - this implementation does nothing
   * @param pContext the process execution context which holds all the
   *                 information including the WorkflowSubject and the
   *                 Asset required for this action
   * @throws ActionException
   */
  public void execute(ProcessExecutionContext pContext) 
    throws ActionException 
  {
  }

  /**
   * Performs the execute function for the supported
   * asset types  - this implementation does nothing
   */
  public void execute(ProcessExecutionContext[] pContexts) 
    throws ActionException 
  {
  }

  /**
   * Returns the <code>String</code> value of the <code>Action</code>
   * construct as specified by the PDL provider
   * @return a <code>String</code> defining the name of the <code>Action</code>
   */
  public String getActionName()
  {
    // This value equals WorkflowDefinitionConstants.DECLARE_ASSET_TYPE. Changing one without the
    // other breaks the match between the PDL element type and this action.
    return ("declareAsset");
  }
}
