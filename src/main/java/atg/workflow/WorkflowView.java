package atg.workflow;

import atg.process.action.ActionException;
import atg.security.AccessControlList;
import atg.security.AccessRight;
import atg.userdirectory.DirectoryPrincipal;

import java.util.Collection;

/**
 * This is the externalized interface to the workflow subsystem. Implementations
 * of this interface provide access to the workflow subsystem within a given 
 * user's context. 
 * 
 **/
public interface WorkflowView
{
  /**
   * The pOwnership arguments below take one of four codes: ANY (0), SELF (1), UNOWNED (2) and
   * SELF_OR_UNOWNED (3). The last also equals SELF | UNOWNED, that is 1 | 2. Each mutating method
   * has a can... companion taking a TaskInfo. A true answer from the companion reflects only that
   * moment, and the mutating method still declares ActorAccessException for a denial.
   */
  public static final String CLASS_VERSION=
    "$Id: //product/DSS/version/11.2/Java/atg/workflow/WorkflowView.java#3 $$Change: 1174377 $";

  //--------------------------------------------------------------------------------------
  // Constants
  //--------------------------------------------------------------------------------------

  /**
   * Ownership type constant for querying tasks independent of ownership.
   **/
  public static final int OWNERSHIP_ANY = 0;

  /**
   * Ownership type constant for querying tasks owned by the WorkflowView principal.
   **/
  public static final int OWNERSHIP_SELF = 1;

  /**
   * Ownership type constant for querying tasks not currently owned.
   **/
  public static final int OWNERSHIP_UNOWNED = 2;

  /**
   * Ownership type constant for querying tasks owned by the WorkflowView principle 
   * or not currently owned.
   **/
  public static final int OWNERSHIP_SELF_OR_UNOWNED  = 3;

  //--------------------------------------------------------------------------------------
  // Task query methods
  //--------------------------------------------------------------------------------------

  /**
   * Gets all tasks for all workflows that could be active for the person associated with 
   * this view. The method does not refresh the workflow process. As such, it might return an
   * an out-of-date list of tasks. 
   * @param pSubjectType Specifies the subject type of the tasks to return. If null, uses all subject types.
   * @param pOptions Specifies the sorting and paging options for the query. If null, all results are returned.
   * @param pAccessRight is the specific access rights that must be granted to the user.
   * @param pOwnership contains value specified by the constants in this interface.
   * @return the tasks
   * @exception WorkflowException
   **/
  public Collection getAllTasks (String pSubjectType, TaskQueryOptions pOptions, 
				 AccessRight pAccessRight, int pOwnership) 
    throws WorkflowException;

  /**
   * Gets all tasks currently assigned to the person associated with this view. This is 
   * a convenience method for calling getActiveTasks (null subjectType, pOptions, pAccessRight, pOwnership).
   * @param pOptions Specifies the sorting and paging options for the query. If null, all results are returned.
   * @param pAccessRight is the specific access rights that must be granted to the user.
   * @param pOwnership contains value specified by the constants in this interface.
   * @return the tasks
   * @exception WorkflowException
   * @see #getActiveTasks(java.lang.String, atg.workflow.TaskQueryOptions, atg.security.AccessRight, int)
   **/
  public Collection getActiveTasks(TaskQueryOptions pOptions, AccessRight pAccessRight, int pOwnership) 
    throws WorkflowException;

  /**
   * Gets all tasks currently assigned to the person associated with this view. These tasks
   * are filtered by the access rights specified in pAccessRight. The method does not refresh the
   * workflow process. As such, it might return an an out-of-date list of tasks.
   * @param pSubjectType Specifies the subject type of the tasks to return. If null, uses all subject types.
   * @param pOptions Specifies the sorting and paging options for the query. If null, all results are returned.
   * @param pAccessRight is the specific access rights that must be granted to the user.
   * @param pOwnership contains value specified by the constants in this interface.
   * @return the tasks
   * @exception WorkflowException
   **/
  public Collection getActiveTasks(String pSubjectType, TaskQueryOptions pOptions, 
				   AccessRight pAccessRight, int pOwnership) 
    throws WorkflowException;


  //--------------------------------------------------------------------------------------
  // Workflow management methods
  //--------------------------------------------------------------------------------------

  /**
   * Starts the default segment of the specified process on the specified subject if access is permitted. 
   * To determine is access is permitted, first call canStartWorkflow().
   * @param pSubjectType is the object type of the workflow subject instance.
   * @param pSubjectId is the identifier of the workflow subject instance.
   * @param pProcessName is the name of the process to start.
   * @param pPriority is the priority for the workflow subject instance.
   * @exception MissingWorkflowDescriptionException is thrown if the specified process doesn't exist.
   * @exception ActorAccessException is thrown if the person associated with this view does not have enough access 
   * rights to start the specified workflow on the specified subject.
   * @exception ActionException is thrown if failure occurs while executing this operation.
   * @exception UnsupportedOperationException is thrown if this operation is not supported.
   **/
  public void startWorkflow(String pSubjectType, String pSubjectId, String pProcessName, 
			    int pPriority)
    throws MissingWorkflowDescriptionException,
	   ActorAccessException,
	   ActionException,
	   UnsupportedOperationException;

  /**
   * This method determines if the person associated with this view has access rights 
   * to start the default segment of the process defined by pProcessName for the object type
   * defined by pSubjectType. 
   * @param pProcessName is the name of the process to compare with access rights.
   * @param pSubjectType is the object type of the workflow subject resource.
   * @return true if access to start the workflow is granted, false otherwise.
   * @exception MissingWorkflowDescriptionException is thrown if the specified process doesn't exist.
   * @see #startWorkflow(String, String, String, int)
   **/
  public boolean canStartWorkflow(String pProcessName, String pSubjectType)
    throws MissingWorkflowDescriptionException;

  /**
   * This method sets the runtime ACL value for the specified task of the specified segment of 
   * the specified process for the specified workflow subject resource.
   * @param pSubjectType is the object type of the workflow subject resource.
   * @param pSubjectId is the identifier of the workflow subject resource.
   * @param pProcessName is the name of the process associated with the ACL.
   * @param pTaskElementId is the identifier of the task element inside the process definition.
   * @param pACL is the runtime AccessControlList to associate with the specified task.
   * @exception MissingWorkflowDescriptionException is thrown if the specified process doesn't exist.
   * @exception ActorAccessException is thrown if the person associated with this view does not have enough access 
   * rights to modify the specified workflow on the specified subject.
   * @exception UnsupportedOperationException is thrown if this operation is not supported.
   **/
  public void setTaskAccessControlList(String pSubjectType, String pSubjectId, String pProcessName, 
				       String pTaskElementId, AccessControlList pACL)
    throws MissingWorkflowDescriptionException,
	   ActorAccessException,
	   UnsupportedOperationException;

  /**
   * This method determines if the person associated with this view has access rights 
   * to modify the runtime ACL value for the specified task defined by pTaskInfo. 
   * @param pTaskInfo is the task to compare with access rights.
   * @return true if access to modify the task ACL is granted, false otherwise.
   * @exception MissingWorkflowDescriptionException is thrown if the specified process doesn't exist.
   * @see #setTaskAccessControlList(String, String, String, String, AccessControlList)
   **/
  public boolean canSetTaskAccessControlList(TaskInfo pTaskInfo)
    throws MissingWorkflowDescriptionException;

  /**
   * This method sets the priority for the specified task.
   * @param pSubjectType is the object type of the workflow subject resource.
   * @param pSubjectId is the identifier of the workflow subject resource.
   * @param pProcessName is the name of the process associated with the task.
   * @param pTaskElementId is the identifier of the task element inside the process definition.
   * @param pPriority is the priority of the specified task.
   * @exception MissingWorkflowDescriptionException is thrown if the specified process doesn't exist.
   * @exception ActorAccessException is thrown if the person associated with this view does not have enough access 
   * rights to modify the specified workflow on the specified subject.
   * @exception UnsupportedOperationException is thrown if this operation is not supported.
   **/
  public void setTaskPriority(String pSubjectType, String pSubjectId, String pProcessName, 
			      String pTaskElementId, int pPriority)
    throws MissingWorkflowDescriptionException,
	   ActorAccessException, 
	   UnsupportedOperationException;

  /**
   * This method determines if the person associated with this view has access rights 
   * to modify the task priority for the specified task defined by pTaskInfo. 
   * @param pTaskInfo is the task to compare with access rights.
   * @return true if access to modify the task priority is granted, false otherwise.
   * @exception MissingWorkflowDescriptionException is thrown if the specified process doesn't exist.
   * @see #setTaskPriority(String, String, String, String, int)
   **/
  public boolean canSetTaskPriority(TaskInfo pTaskInfo)
    throws MissingWorkflowDescriptionException;

  /**
   * This method sets the owner for the specified task.
   * @param pSubjectType is the object type of the workflow subject resource.
   * @param pSubjectId is the identifier of the workflow subject resource.
   * @param pProcessName is the name of the process associated with the task.
   * @param pTaskElementId is the identifier of the task element inside the process definition.
   * @param pOwner is the new owner of the specified task.
   * @exception MissingWorkflowDescriptionException is thrown if the specified process doesn't exist.
   * @exception ActorAccessException if the person associated with this view does not have enough access 
   * rights to modify the specified workflow on the specified subject.
   * @exception UnsupportedOperationException is thrown if this operation is not supported.
   **/
  public void setTaskOwner(String pSubjectType, String pSubjectId, String pProcessName, 
			   String pTaskElementId, DirectoryPrincipal pOwner)
    throws MissingWorkflowDescriptionException,
	   ActorAccessException,
	   UnsupportedOperationException;

  /**
   * This method determines if the person associated with this view has access rights 
   * to modify the owner of the specific task defined by pTaskInfo. 
   * @param pTaskInfo is the task to compare with access rights.
   * @return true if access to modify the task owner is granted, false otherwise.
   * @exception MissingWorkflowDescriptionException is thrown if the specified process doesn't exist.
   * @see #setTaskOwner(String, String, String, String, DirectoryPrincipal)
   **/
  public boolean canSetTaskOwner(TaskInfo pTaskInfo)
    throws MissingWorkflowDescriptionException;

  /**
   * This method claims the specified task for the current user.
   * @param pSubjectType is the object type of the workflow subject resource.
   * @param pSubjectId is the identifier of the workflow subject resource.
   * @param pProcessName is the name of the process associated with the task.
   * @param pTaskElementId is the identifier of the task element inside the process definition.
   * @exception MissingWorkflowDescriptionException is thrown if the specified process doesn't exist.
   * @exception ActorAccessException is thrown if the person associated with this view does not have enough access 
   * rights to modify the specified workflow on the specified subject. 
   * @exception UnsupportedOperationException is thrown if this operation is not supported.
   **/
  public void claimTask(String pSubjectType, String pSubjectId, String pProcessName, 
			String pTaskElementId)
    throws MissingWorkflowDescriptionException,
	   ActorAccessException,
	   UnsupportedOperationException;

  /**
   * This method determines if the person associated with this view has access rights 
   * to claim the specified task defined by pTaskInfo. 
   * @param pTaskInfo is the task to compare with access rights.
   * @return true if access to claim the specified task is granted, false otherwise.
   * @exception MissingWorkflowDescriptionException is thrown if the specified process doesn't exist.
   * @see #claimTask(String, String, String, String)
   **/
  public boolean canClaimTask(TaskInfo pTaskInfo)
    throws MissingWorkflowDescriptionException;

  /**
   * This method releases the specified task.
   * @param pSubjectType is the object type of the workflow subject resource.
   * @param pSubjectId is the identifier of the workflow subject resource.
   * @param pProcessName is the name of the process associated with the task.
   * @param pTaskElementId is the identifier of the task element inside the process definition.
   * @exception MissingWorkflowDescriptionException is thrown if the specified process doesn't exist.
   * @exception ActorAccessException is thrown if the person associated with this view does not have enough access 
   * rights to modify the specified workflow on the specified subject. 
   * @exception UnsupportedOperationException is thrown if this operation is not supported.
   **/
  public void releaseTask(String pSubjectType, String pSubjectId, String pProcessName, 
			  String pTaskElementId)
    throws MissingWorkflowDescriptionException,
	   ActorAccessException,
	   UnsupportedOperationException;

  /**
   * This method determines if the person associated with this view has access rights 
   * to release the specified task defined by pTaskInfo. 
   * @param pTaskInfo is the task to compare with access rights.
   * @return true if access to release the specified task is granted, false otherwise.
   * @exception MissingWorkflowDescriptionException is thrown if the specified process doesn't exist.
   * @see #releaseTask(String, String, String, String)
   **/
  public boolean canReleaseTask(TaskInfo pTaskInfo)
    throws MissingWorkflowDescriptionException;

  /**
   * This method fires the specified task outcome.
   * @param pSubjectType is the object type of the workflow subject resource.
   * @param pSubjectId is the identifier of the workflow subject resource.
   * @param pProcessName is the name of the process associated with the task.
   * @param pTaskElementId is the identifier of the task element inside the process definition.
   * @param pOutcome is the outcome to fire for the specified task.
   * @exception MissingWorkflowDescriptionException is thrown if the specified process doesn't exist.
   * @exception ActorAccessException is thrown if the person associated with this view does not have enough access 
   * rights to modify the specified workflow on the specified subject. 
   * @exception ActionException is thrown if failure occurs while executing this operation.
   * @exception UnsupportedOperationException is thrown if this operation is not supported.
   **/
  public void fireTaskOutcome(String pSubjectType, String pSubjectId, String pProcessName, 
			      String pTaskElementId, int pOutcome)
    throws MissingWorkflowDescriptionException,
	   ActorAccessException,
	   ActionException,
	   UnsupportedOperationException;

  /**
   * This method determines if the person associated with this view has access rights 
   * to fire the task outcome for the specified task defined by pTaskInfo. 
   * @param pTaskInfo is the task to compare with access rights.
   * @return true if access to fire the task outcome is granted, false otherwise.
   * @exception MissingWorkflowDescriptionException is thrown if the specified process doesn't exist.
   * @see #fireTaskOutcome(String, String, String, String, int)
   **/
  public boolean canFireTaskOutcome(TaskInfo pTaskInfo)
    throws MissingWorkflowDescriptionException;

  //--------------------------------------------------------------------------------------
  // Other methods
  //--------------------------------------------------------------------------------------

  /**
   * This method determines if the specified persona or user associated with this view
   * has necessary access rights to the specified workflow for the specified access rights.
   * @param pProcessName is the name of the process associated with the ACL.
   * @param pSubjectType is the object type of the workflow subject resource.
   * @param pAccessRight specifies the access needed.
   * @return true if access is granted.
   * @exception MissingWorkflowDescriptionException is thrown if the specified process doesn't exist.
   **/
  public boolean hasAccessToWorkflow (String pProcessName, String pSubjectType, 
				      AccessRight pAccessRight)
    throws MissingWorkflowDescriptionException;

  /**
   * This method determines if the specified persona or user associated with this view
   * has necessary access rights to the specified task for the specified access rights.
   * @param pTaskInfo is the task to compare with access rights.
   * @param pAccessRight specifies the access needed.
   * @return true if access is granted.
   * @exception MissingWorkflowDescriptionException is thrown if the specified process doesn't exist.
   **/
  public boolean hasAccessToTask (TaskInfo pTaskInfo, AccessRight pAccessRight)
    throws MissingWorkflowDescriptionException;

  /**
   * This method returns the directory principal that corresponds to the 
   * persona or user associated with this view.
   * @return DirectoryPrincipal is corresponding to the PA or user.
   **/
  public DirectoryPrincipal getDirectoryPrincipal();

}
