package atg.workflow;

import atg.nucleus.GenericService;
import atg.process.ProcessManager;
import atg.process.ProcessWaitState;
import atg.security.AliasedPersona;
import atg.security.Persona;
import atg.security.User;
import atg.userdirectory.DirectoryPrincipal;
import atg.userdirectory.UserDirectoryUserAuthority;
import atg.workflow.process.WorkflowDefinitionRegistry;

import java.sql.Timestamp;
import java.util.Collection;
import java.util.Map;

/**
 * The workflow manager: answers task queries through the global workflow view, hands out
 * per-user and per-persona views (made by WorkflowViewFactory), keeps per-subject task state
 * through its subject access, and finds the wait states of tasks in the definition registry.
 */
public class WorkflowManagerImpl
  extends GenericService
  implements WorkflowManager
{
  //-------------------------------------
  // Properties

  ProcessManager mProcessManager;

  /** Sets the process manager that runs the workflows. */
  public void setProcessManager(ProcessManager pProcessManager) {
    mProcessManager = pProcessManager;
  }

  public ProcessManager getProcessManager() {
    return mProcessManager;
  }

  WorkflowDefinitionRegistry mDefinitionRegistry;

  /** Sets the registry of the deployed workflow definitions. */
  public void setDefinitionRegistry(WorkflowDefinitionRegistry pDefinitionRegistry) {
    mDefinitionRegistry = pDefinitionRegistry;
  }

  /** The registry of the deployed workflow definitions. */
  public WorkflowDefinitionRegistry getDefinitionRegistry() {
    return mDefinitionRegistry;
  }

  WorkflowMessageSource mWorkflowMessageSource;

  /** Sets the source of start-workflow and task-outcome messages. */
  public void setWorkflowMessageSource(WorkflowMessageSource pWorkflowMessageSource) {
    mWorkflowMessageSource = pWorkflowMessageSource;
  }

  /** The source of start-workflow and task-outcome messages. */
  public WorkflowMessageSource getWorkflowMessageSource() {
    return mWorkflowMessageSource;
  }

  UserDirectoryUserAuthority mUserDirectoryUserAuthority;

  /** Sets the authority mapping personae to directory principals. */
  public void setUserDirectoryUserAuthority(UserDirectoryUserAuthority pAuthority) {
    mUserDirectoryUserAuthority = pAuthority;
  }

  /** The authority mapping personae to directory principals. */
  public UserDirectoryUserAuthority getUserDirectoryUserAuthority() {
    return mUserDirectoryUserAuthority;
  }

  WorkflowSubjectAccess mSubjectAccess;

  /** Sets the store of per-subject task state. */
  public void setSubjectAccess(WorkflowSubjectAccess pSubjectAccess) {
    mSubjectAccess = pSubjectAccess;
  }

  /** The store of per-subject task state. */
  public WorkflowSubjectAccess getSubjectAccess() {
    return mSubjectAccess;
  }

  //-------------------------------------
  // WorkflowManager

  public Collection getAllTasks(String pSubjectId, TaskQueryOptions pQueryOptions) throws WorkflowException {
    return getGlobalWorkflowView().getAllTasks(pSubjectId, pQueryOptions, null, WorkflowView.OWNERSHIP_ANY);
  }

  public Collection getActiveTasks(TaskQueryOptions pQueryOptions) throws WorkflowException {
    return getGlobalWorkflowView().getActiveTasks(pQueryOptions, null, WorkflowView.OWNERSHIP_ANY);
  }

  public Collection getActiveTasks(String pSubjectId, TaskQueryOptions pQueryOptions) throws WorkflowException {
    return getGlobalWorkflowView().getActiveTasks(pSubjectId, pQueryOptions, null, WorkflowView.OWNERSHIP_ANY);
  }

  public WorkflowDescriptor getWorkflowDescriptor(String pProcessName, String pSegmentName) {
    return getDefinitionRegistry().getWorkflowDescriptor(pProcessName, pSegmentName);
  }

  public WorkflowView getWorkflowView(User pUser) {
    return WorkflowViewFactory.createWorkflowView(pUser, this);
  }

  public WorkflowView getWorkflowView(Persona pPersona) {
    return WorkflowViewFactory.createWorkflowView(pPersona, this);
  }

  public WorkflowView getGlobalWorkflowView() {
    return WorkflowViewFactory.createGlobalWorkflowView(this);
  }

  //-------------------------------------
  // Principals

  /**
   * The directory principal of a persona name, or null.
   *
   * @param pPersonaName the persona name, e.g. a task's owner name
   */
  public DirectoryPrincipal getDirectoryPrincipal(String pPersonaName) {
    UserDirectoryUserAuthority authority = getUserDirectoryUserAuthority();
    return authority.getPrincipalForPersona(authority.getPersona(pPersonaName));
  }

  /**
   * The name of a principal's unaliased persona, or null if it has none.
   *
   * @param pPrincipal the principal
   */
  public String getPersonaName(DirectoryPrincipal pPrincipal) {
    Persona persona = getUserDirectoryUserAuthority().getPersonaForPrincipal(pPrincipal);
    return (persona == null) ? null : AliasedPersona.unalias(persona).getName();
  }

  //-------------------------------------
  // Wait states

  /**
   * The wait states of the given tasks of a workflow.
   *
   * @param pProcessName the process name
   * @param pSegmentName the segment name
   * @param pTaskElementIds element ids of the tasks
   * @exception MissingWorkflowDescriptionException if the workflow or a task is unknown
   */
  public ProcessWaitState[] getProcessWaitStates(String pProcessName, String pSegmentName,
                                                 String[] pTaskElementIds)
    throws MissingWorkflowDescriptionException
  {
    WorkflowDescriptor workflow = getWorkflowDescriptor(pProcessName, pSegmentName);
    if (workflow == null)
      throw new MissingWorkflowDescriptionException(pProcessName + ':' + pSegmentName);
    ProcessWaitState[] states = new ProcessWaitState[pTaskElementIds.length];
    for (int i = 0; i < states.length; i++) {
      TaskDescriptor task = workflow.getTaskByElementId(pTaskElementIds[i]);
      if (task == null)
        throw new MissingWorkflowDescriptionException(pTaskElementIds[i]);
      states[i] = task.getWaitState();
    }
    return states;
  }

  //-------------------------------------
  // Per-subject task state, kept by the subject access

  /** The item type of a subject, or null if there is no such subject. */
  public String getSubjectType(String pSubjectId) {
    return getSubjectAccess().getSubjectType(pSubjectId);
  }

  /** The stored task info of a task of a subject, or null. */
  public TaskInfo getTaskInfo(String pSubjectId, TaskDescriptor pTask) {
    return getSubjectAccess().getTaskInfo(pSubjectId, pTask);
  }

  /** The stored task infos of a workflow of a subject, by task descriptor. */
  public Map getTaskInfoMap(String pSubjectId, WorkflowDescriptor pWorkflow) {
    return getSubjectAccess().getTaskInfoMap(pSubjectId, pWorkflow);
  }

  /** Stores the runtime ACL of a task of a subject. */
  public void setTaskAccessControlList(String pSubjectId, TaskDescriptor pTask, String pAclString) {
    getSubjectAccess().setTaskAccessControlList(pSubjectId, pTask, pAclString);
  }

  /** Stores the priority of a task of a subject. */
  public void setTaskPriority(String pSubjectId, TaskDescriptor pTask, int pPriority) {
    getSubjectAccess().setTaskPriority(pSubjectId, pTask, pPriority);
  }

  /**
   * Stores the owner of a task of a subject; with pEnsureCurrentOwner only if the current owner
   * is pCurrentOwnerName. Returns true if the owner was set.
   */
  public boolean setTaskOwner(String pSubjectId, TaskDescriptor pTask, String pOwnerName,
                              boolean pEnsureCurrentOwner, String pCurrentOwnerName)
  {
    return getSubjectAccess().setTaskOwner(pSubjectId, pTask, pOwnerName, pEnsureCurrentOwner, pCurrentOwnerName);
  }

  /** Records the outcome a task of a subject was left through. */
  public void recordTaskOutcome(String pSubjectId, OutcomeDescriptor pOutcome, String pActorName,
                                Timestamp pActionDate)
  {
    getSubjectAccess().recordTaskOutcome(pSubjectId, pOutcome, pActorName, pActionDate);
  }
}
