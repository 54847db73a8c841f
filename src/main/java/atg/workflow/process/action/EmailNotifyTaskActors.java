/*
 * Email action that takes its recipients from a workflow task. initialize stores the required
 * taskElementId and recipientSet parameters and the optional template and scenarioPathInfo.
 * configure adds a workflow manager and a user directory authority to the base EmailNotify
 * configuration. getRecipientIds finds the first task for the current subject, process, segment
 * and task element, and picks principals according to recipientSet. It then expands groups into
 * distinct users and returns their primary keys.
 */
package atg.workflow.process.action;

import atg.core.util.ResourceUtils;
import atg.process.ProcessException;
import atg.process.ProcessExecutionContext;
import atg.process.action.EmailNotify;
import atg.repository.RepositoryItem;
import atg.security.AccessControlList;
import atg.security.Persona;
import atg.service.dynamo.LangLicense;
import atg.userdirectory.DirectoryPrincipal;
import atg.userdirectory.User;
import atg.userdirectory.UserDirectoryUserAuthority;
import atg.workflow.TaskInfo;
import atg.workflow.TaskQueryOptions;
import atg.workflow.WorkflowException;
import atg.workflow.WorkflowManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

/**
 *
 * <p>EmailNotifyTaskActors is a specialized EmailNotify action.  It allows
 * the use to specify a taskElement - then it will retrieve the tasks associated
 * with this element (from the current process instance) and will email the users
 * of the chosen recipient set of the task
 * <p><dt><b>Required Parameters:</b>
 * <dd><code>taskElementId</code> - the task from which the the list of actors
 *                                  who can perform this task is gathered
 * <dd><code>recipientSet</code> - the subset of actors who will receive a notification
 *                                 - valid values are 
 *                                   - owner
 *                                   - permittedActors
 *                                   - ownerOrPermittedActors
 *                                   - lastActor
 * <dt><b>Optional Parameters:</b>
 * <dd><code>template</code> - Optional override of build-in email template.<br>
 * <dd><code>scenarioPathInfo</code> - Optional scenario set path info.<br>
 *
 */

public class EmailNotifyTaskActors 
  extends EmailNotify
{
  /**
   * Class version string
   */
  public static String CLASS_VERSION = 
    "$Id: //product/DSS/version/11.2/Java/atg/workflow/process/action/EmailNotifyTaskActors.java#3 $$Change: 1174377 $";

  /**
   * Error messages are stored here
   */
  static final String MY_RESOURCE_NAME = "atg.workflow.process.WorkflowProcessResources";
  /**
   * Loaded once for the class; used for the no-task, bad-recipientSet and missing-configuration
   * messages.
   */
  private static ResourceBundle sResourceBundle = ResourceBundle.getBundle(MY_RESOURCE_NAME,
									   LangLicense.getLicensedDefault());

  /**
   * Constants for use with this action
   */

  public static final String PARAM_TASK_ELEMENT_ID                  = "taskElementId";

  /**
   * The value of this parameter must be one of the four RECIPIENT_SET_VALUE constants below; any
   * other value makes getRecipientIds throw.
   */
  public static final String PARAM_RECIPIENT_SET                    = "recipientSet";  

  /**
   * Only owner is compared ignoring case; the other three must match exactly, so Owner is accepted
   * while PermittedActors is rejected.
   */
  public static final String RECIPIENT_SET_VALUE_OWNER              = "owner";
  public static final String RECIPIENT_SET_VALUE_PERMITTED_ACTORS   = "permittedActors";
  public static final String RECIPIENT_SET_VALUE_OWNER_OR_PERMITTED_ACTORS = "ownerOrPermittedActors";
  public static final String RECIPIENT_SET_VALUE_LAST_ACTOR         = "lastActor";

  /***************************************************************************
   * Properties
   ***************************************************************************/

  /**
   * Used to access the userdirectory service
   */
  UserDirectoryUserAuthority mUserDirectoryUserAuthority;

  /**
   * Used to access the task information of the action's containing process
   */
  WorkflowManager mWorkflowManager;


  /***************************************************************************
   * Implementation
   ***************************************************************************/

  public TaskInfo getTaskInfo(ProcessExecutionContext pContext)
    throws ProcessException
  {
    // processName and segmentName come from the process instance item, so the query is limited to
    // this task element in the segment the instance is running.
    String taskElementId = (String)getParameterValue(PARAM_TASK_ELEMENT_ID, pContext);
    String subjectId = pContext.getSubject().getRepositoryId();    
    RepositoryItem instance = pContext.getProcessInstance();
    String processName = (String)instance.getPropertyValue("processName");
    String segmentName = (String)instance.getPropertyValue("segmentName");
    Collection tasks; 
    try
      {
	TaskQueryOptions queryOptions = new TaskQueryOptions(processName,
							     segmentName,
							     taskElementId);
	// Tasks are looked up by the subject's repository id together with these options; a
	// WorkflowException is rethrown as ProcessException with its text as the message.
	tasks = mWorkflowManager.getAllTasks(subjectId, queryOptions);
      }
    catch (WorkflowException we)
      {
	throw new ProcessException(we.toString(), we);
      }

    // When several tasks match, only the first the iterator returns is used; no match is an error
    // rather than an empty recipient list.
    if (!tasks.isEmpty())
      {
	return (TaskInfo)tasks.iterator().next();
      }
    else
      {
	Object[] args = { taskElementId };
        throw new ProcessException(ResourceUtils.getMsgResource("emailNotifyTaskActorsNoTaskInfo",
                                                                MY_RESOURCE_NAME,
                                                                sResourceBundle,
                                                                args));
      }
  }


  /**
   * Returns null when the task has no ACL or its persona list is empty; otherwise one principal
   * per persona, in ACL order, each resolved through the user directory authority.
   */
  DirectoryPrincipal[] getPermittedActors(TaskInfo pTaskInfo)
  {
    DirectoryPrincipal[] principals = null;
    AccessControlList acl = pTaskInfo.getAccessControlList();
    if (acl != null)
      {
	Persona[] personae = acl.getPersonae();
	if (personae != null && personae.length > 0)
	  {
	    principals = new DirectoryPrincipal[personae.length];
	    for (int i=0; i < personae.length; i++)
	      principals[i] = mUserDirectoryUserAuthority.getPrincipalForPersona(personae[i]);
	  }
      }
    return principals;
  }

  /**
   * Collects every principal's users into one shared list, so a user reached twice appears once; a
   * group holding user A plus A named directly yields just A. The array must not be null.
   */
  List getAllUsers(DirectoryPrincipal[] pPrincipals)
  {
    List users = new ArrayList();
    for (int i=0; i < pPrincipals.length; i++)
      {
	getAllUsers(pPrincipals[i], users);
      }
    return users;
  }

  /**
   * Users are added only if not already present; any other principal is treated as a group, and
   * each of its members is visited recursively.
   */
  void getAllUsers(DirectoryPrincipal pPrincipal, List pUsers)
  {
    if (pPrincipal instanceof User)
      {
	if (!pUsers.contains(pPrincipal))
	  pUsers.add(pPrincipal);
      }
    else
      {
	Collection members = pPrincipal.getMembers();
	for (Iterator iter = members.iterator(); iter.hasNext(); )
	  {
	    getAllUsers((DirectoryPrincipal)iter.next(), pUsers);
	  }
      }
  }

  public String[] getRecipientIds(ProcessExecutionContext pContext)
    throws ProcessException
  {
    TaskInfo taskInfo = getTaskInfo(pContext);
    String recipientSet = (String)getParameterValue(PARAM_RECIPIENT_SET, pContext);
    DirectoryPrincipal[] principals = null;

    // The chosen branch decides principals; branches that find nothing leave it null.
    if (recipientSet.equalsIgnoreCase(RECIPIENT_SET_VALUE_OWNER))
      {
	DirectoryPrincipal owner = taskInfo.getOwner();
	if (owner != null)
	  principals = new DirectoryPrincipal[] { owner };
      }
    else if (recipientSet.equals(RECIPIENT_SET_VALUE_PERMITTED_ACTORS))
      {
	principals = getPermittedActors(taskInfo);
      }
    else if (recipientSet.equals(RECIPIENT_SET_VALUE_OWNER_OR_PERMITTED_ACTORS))
      {
	DirectoryPrincipal owner = taskInfo.getOwner();
	// The owner takes priority; permitted actors are used only when the task has no owner.
	if (owner != null)
	  principals = new DirectoryPrincipal[] { owner };
	else
	principals = getPermittedActors(taskInfo);
      }
    else if (recipientSet.equals(RECIPIENT_SET_VALUE_LAST_ACTOR))
      {
	// The last actor may be null, for example on a task nobody has acted on yet, which leaves
	// principals null.
	DirectoryPrincipal lastActor = taskInfo.getLastActor();
	if (lastActor != null)
	  principals = new DirectoryPrincipal[] { lastActor };
      }
    else
      {
	// The message shows the rejected value followed by the four accepted ones.
	Object[] args = { recipientSet, 
			  RECIPIENT_SET_VALUE_OWNER,
			  RECIPIENT_SET_VALUE_PERMITTED_ACTORS, 
			  RECIPIENT_SET_VALUE_OWNER_OR_PERMITTED_ACTORS, 
			  RECIPIENT_SET_VALUE_LAST_ACTOR };
        throw new ProcessException(ResourceUtils.getMsgResource("emailNotifyTaskActorsInvalidRecipientSetValue",
                                                                MY_RESOURCE_NAME,
                                                                sResourceBundle,
                                                                args));
      }

    // Null here means nothing matched, such as an unowned task with recipientSet owner; null is
    // returned rather than an empty array.
    if (principals == null)
      {
	return null;
      }
    List users = getAllUsers(principals);
    String[] recipientIds = new String[users.size()];
    for (int i=0; i < recipientIds.length; i++)
      {
	// Each entry is a User because getAllUsers adds nothing else, and its primary key becomes the
	// recipient id.
	User user = (User)users.get(i);
	recipientIds[i] = (String)user.getPrimaryKey();
      }
    return recipientIds;
  }

  public void configure(Object pConfiguration) 
    throws ProcessException 
  {
    // The base configuration runs first, so its own checks fail before the ones below.
    super.configure(pConfiguration);
    // The same object is cast here, so it must be an EmailNotifyTaskActorsConfiguration or a
    // ClassCastException results.
    EmailNotifyTaskActorsConfiguration config = (EmailNotifyTaskActorsConfiguration)pConfiguration;

    mWorkflowManager = config.getWorkflowManager();
    if (mWorkflowManager == null)
      {
	Object[] args = { getActionName() };
        throw new ProcessException(ResourceUtils.getMsgResource("emailNotifyTaskActorsNoWorkflowManager",
                                                                MY_RESOURCE_NAME,
                                                                sResourceBundle,
                                                                args));
      }
    mUserDirectoryUserAuthority = config.getUserDirectoryUserAuthority();
    if (mUserDirectoryUserAuthority == null)
      {
      Object[] args = { getActionName() };
        throw new ProcessException(ResourceUtils.getMsgResource("emailNotifyTaskActorsNoUserDirectoryUserAuthority",
                                                                MY_RESOURCE_NAME,
                                                                sResourceBundle,
                                                                args));
      }
  }

  public void initialize(Map pParameters) 
    throws ProcessException 
  {
    // template and scenarioPathInfo may be absent; the two task parameters are required, and
    // getRecipientIds casts both to String.
    storeOptionalParameter(pParameters, "template", String.class);  
    storeOptionalParameter(pParameters, "scenarioPathInfo", String.class);
    storeRequiredParameter(pParameters, PARAM_TASK_ELEMENT_ID, String.class);  
    storeRequiredParameter(pParameters, PARAM_RECIPIENT_SET, String.class);  
  }

  public String getActionName() 
  {
    // This name also fills the missing-configuration messages in configure.
    return ("emailNotifyTaskActors");
  }
}
