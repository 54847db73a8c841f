package atg.process.action;

import atg.core.util.ResourceUtils;
import atg.process.ProcessException;
import atg.process.ProcessExecutionContext;
import atg.security.Persona;
import atg.service.dynamo.LangLicense;
import atg.userdirectory.User;
import atg.userdirectory.UserDirectory;
import atg.userdirectory.UserDirectoryUserAuthority;
import atg.workflow.WorkflowConstants;
import atg.workflow.WorkflowManager;
import atg.workflow.WorkflowView;

import java.util.Map;
import java.util.ResourceBundle;

/**
 * The StartWorkflow ProcessAction starts a workflow process from a Segment.  The 
 * following are the parameters used by this action:
 * 
 * <dl>
 *   <dt>errorResponse</dt>
 *   <dd>Error response code passed to the workflow view when starting the workflow. This is an
 *   optional parameter, and by default has a value of 0.</dd>
 *   <dt>processName</dt>
 *   <dd>Process Name for the workflow instance to be started.</dd>
 *   <dt>segmentName</dt>
 *   <dd>Segment Name for the workflow instance to be started; defaults to "main".</dd>
 *   <dt>starterId</dt>
 *   <dd>Helps uniquely identify the user who is starting this workflow.</dd>
 *   <dt>workflowSubjectId</dt>
 *   <dd>The identifier of the subject item to be associated with the newly created process</dd>
 * </dl>
 *
 **/
public class StartWorkflow extends ActionImpl {
  //-------------------------------------
  // class version string
  //-------------------------------------

  public static String CLASS_VERSION =
      "$Id: //product/DSS/version/11.2/Java/atg/process/action/StartWorkflow.java#3 $$Change: 1174377 $";


  //-------------------------------------
  //
  // Metadata Message Strings and Codes
  //
  //-------------------------------------

  /** Name of Resource Bundle. */
  static final String RESOURCE_NAME = "atg.process.ProcessResources";

  /** The resource lookup mechanism. */
  private static ResourceBundle sResourceBundle = ResourceBundle.getBundle(RESOURCE_NAME,
      LangLicense.getLicensedDefault());

  //-------------------------------------
  //
  // Public Constants
  //
  //-------------------------------------
  /** Name of process name key. */
  public static final String PARAM_PROCESS_NAME = "processName";

  /** Name of workflow subject id key. */
  public static final String PARAM_WORKFLOW_SUBJECT_ID = "workflowSubjectId";

  /** Name of segment name key. */
  public static final String PARAM_SEGMENT_NAME = "segmentName";

  /** Name of starter id key. */
  public static final String PARAM_STARTER_ID = "starterId";

  /** Name of error response key. */
  public static final String PARAM_ERROR_RESPONSE = "errorResponse";

  //-------------------------------------
  //
  // Private instance fields
  //
  //-------------------------------------
  private WorkflowManager mWorkflowManager;
  /**
   * The three collaborators are set only by configure, which rejects null for each, so
   * executeAction assumes all are present.
   */
  private UserDirectory mUserDirectory;
  private UserDirectoryUserAuthority mUserDirectoryUserAuthority;

  //-------------------------------------
  //
  // Initializing and changing
  //
  //-------------------------------------

  /**
   * Configure variables needed for StartWorkflow.
   */
  public void configure(Object pConfiguration) throws ProcessException {
    // Checked in order: user authority, workflow manager, user directory. The first null fails
    // configuration, and fields already assigned keep their values.
    StartWorkflowConfiguration config = (StartWorkflowConfiguration) pConfiguration;
    mUserDirectoryUserAuthority = config.getUserDirectoryUserAuthority();
    if (mUserDirectoryUserAuthority == null) {
      String message = getMessage("startWorkflowNoUserDirectoryUserAuthority", getActionName());
      throw new ProcessException(message);
    }
    mWorkflowManager = config.getWorkflowManager();
    if (mWorkflowManager == null) {
      String message = getMessage("startWorkflowNoWorkflowManager", getActionName());
      throw new ProcessException(message);
    }
    mUserDirectory = config.getUserDirectory();
    if (mUserDirectory == null) {
      String message = getMessage("startWorkflowNoUserDirectory", getActionName());
      throw new ProcessException(message);
    }
  }

  /**
   * Initializing StartWorkflow with given parameter keys and values.
   * 
   * @param pParameters A Map containing parameter keys and values.
   * @exception ProcessException If the action creator did not supply a String variable with the
   *              required key.
   */
  public void initialize(Map pParameters) throws ProcessException {
    // processName and workflowSubjectId are required. Segment name, starter and error response get
    // defaults in executeAction when unset.
    storeRequiredParameter(pParameters, PARAM_PROCESS_NAME, String.class);
    storeRequiredParameter(pParameters, PARAM_WORKFLOW_SUBJECT_ID, String.class);
    storeOptionalParameter(pParameters, PARAM_SEGMENT_NAME, String.class);
    storeOptionalParameter(pParameters, PARAM_STARTER_ID, String.class);
    // errorResponse must evaluate to an Integer, not a String.
    storeOptionalParameter(pParameters, PARAM_ERROR_RESPONSE, Integer.class);
  } 

  /**
   * Start a workflow instance associated with workflowSubjectId. The workflow is the one
   * identified by processName and segmentName. If starterId is given, the workflow is started
   * through that user's workflow view, otherwise through the global workflow view.
   * If some arguments are not specified then default values are used for these.
   * 
   * @param pContext process execution context that we'll use for finding and
   * transferring variables
   */
  protected void executeAction(ProcessExecutionContext pContext) throws ProcessException {
    String processName = (String) getParameterValue(PARAM_PROCESS_NAME, pContext);
    String segmentName = (String) getParameterValue(PARAM_SEGMENT_NAME, pContext);
    String workflowSubjectId = (String) getParameterValue(PARAM_WORKFLOW_SUBJECT_ID, pContext);
    String starterId = (String) getParameterValue(PARAM_STARTER_ID, pContext);
    Integer errorResponse = (Integer) getParameterValue(PARAM_ERROR_RESPONSE, pContext);

    WorkflowView workflowView = null;
    // With a starterId, the user is looked up by primary key and mapped to a persona. That persona
    // is wrapped in a new security user whose workflow view starts the process.
    if (starterId != null) {
      User starter = mUserDirectory.findUserByPrimaryKey(starterId);
      // Each missing link fails with its own message naming the starterId.
      if (starter == null) {
        String message = getMessage("startWorkflowStarterNotFound", starterId, mUserDirectory.getUserDirectoryName());
        throw new ProcessException(message);
      }
      Persona persona = mUserDirectoryUserAuthority.getPersonaForPrincipal(starter);
      if (persona == null) {
        String message = getMessage("startWorkflowNoPrincipal", starterId, getActionName());
        throw new ProcessException(message);
      }
      // Fully qualified because the simple name User refers to atg.userdirectory.User here.
      atg.security.User user = new atg.security.User();
      user.addPersona(persona);
      workflowView = mWorkflowManager.getWorkflowView(user);
    } else {
      // Without a starterId, the global view is used instead.
      workflowView = mWorkflowManager.getGlobalWorkflowView();
    }
    // Either source may return null. The message says whether the global view or the view for the
    // given starter was missing.
    if (workflowView == null) {
      String message;
      if (starterId == null) {
        message = getMessage("startWorkflowNoWorkflowViewGlobal", getActionName());
      } else {
        message = getMessage("startWorkflowNoWorkflowViewUser", starterId, getActionName());
      }
      throw new ProcessException(message);
    }
    // Defaults are applied only after a view is found, so view failures are reported first.
    if (segmentName == null) segmentName = WorkflowConstants.DEFAULT_WORKFLOW_SEGMENT;
    // An unset errorResponse becomes 0, and a value of 3 is passed as 3.
    int errorResponseInt = 0;
    if (errorResponse == null)
      errorResponseInt = 0;
    else
      errorResponseInt = errorResponse.intValue();
    // Any exception from startWorkflow, checked or runtime, is rethrown as ProcessException with
    // the original as its cause.
    try {
      workflowView.startWorkflow(processName,segmentName,workflowSubjectId,errorResponseInt);
    } catch (Exception exc) {
      String message = getMessage("startWorkflowErrorStarting", getActionName());
      throw new ProcessException(message,exc);
    }
  }

  /**
   * @return "startWorkflow". {@inheritDoc}
   */
  public String getActionName() {
    return "startWorkflow";
  }

  static String getMessage(String pResourceName) {
    return ResourceUtils.getMsgResource(pResourceName,RESOURCE_NAME,sResourceBundle);
  }

  /**
   * The message helpers format a resource from the process bundle with zero, one or two arguments.
   */
  static String getMessage(String pResourceName,
                           Object  pArgument) {
    Object[] args = { pArgument };
    return ResourceUtils.getMsgResource(pResourceName,RESOURCE_NAME,sResourceBundle,args);
  }

  static String getMessage(String pResourceName,
                           Object  pArgument1,
                           Object  pArgument2) {
    Object[] args = { pArgument1,pArgument2 };
    return ResourceUtils.getMsgResource(pResourceName,RESOURCE_NAME,sResourceBundle,args);
  }

}
