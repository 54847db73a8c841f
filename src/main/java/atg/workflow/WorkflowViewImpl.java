package atg.workflow;

import atg.core.util.ResourceUtils;
import atg.process.ProcessElementInfo;
import atg.process.ProcessException;
import atg.process.ProcessInstanceInfo;
import atg.process.ProcessManager;
import atg.process.ProcessUtils;
import atg.process.ProcessWaitState;
import atg.process.action.ActionException;
import atg.security.AccessControlList;
import atg.security.AccessRight;
import atg.security.AliasedPersona;
import atg.security.Persona;
import atg.security.User;
import atg.service.dynamo.LangLicense;
import atg.userdirectory.DirectoryPrincipal;
import atg.userdirectory.UserDirectoryUserAuthority;
import atg.workflow.process.WorkflowDefinitionRegistry;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

/**
 * The default implementation of atg.workflow.WorkflowView.
 */
public class WorkflowViewImpl implements WorkflowView
{
  //-------------------------------------
  /** Class version string */
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/workflow/WorkflowViewImpl.java#3 $$Change: 1174377 $"; //$NON-NLS-1$

  /**
   * Bundle name for the localized messages this class throws. The bundle is loaded once at class
   * initialization with the licensed default locale.
   */
  static final String RESOURCE_NAME = "atg.workflow.WorkflowResources";
  
  /** Resource bundle for this class */
  static ResourceBundle sResourceBundle =
    ResourceBundle.getBundle(RESOURCE_NAME, LangLicense.getLicensedDefault());
  
  //-------------------------------------
  // Constructors
  //-------------------------------------
  
  /**
   * No-args constructor.
   */
  public WorkflowViewImpl()
  {
  } // constructor()

  /**
   * Constructor that sets the "global" property value.
   *
   * @param pGlobal value for "global" property
   */
  protected WorkflowViewImpl(boolean pGlobal)
  {
    // A global view passes every access check but has no principal or persona name, so it cannot
    // claim, release or own tasks.
    mGlobal = pGlobal;
  } // constructor( pGlobal )
  
  /**
   * User-specific constructor.
   *
   * @param pUser the User for the new instance
   */
  protected WorkflowViewImpl(User pUser)
  {
    // The user's primary persona, looked up through the user authority, supplies this view's
    // principal and persona name.
    mUser = pUser;	
  } // constructor( pUser )

  /**
   * Constructor that sets the "persona" property value.
   *
   * @param pPersona value for "persona" property
   */
  protected WorkflowViewImpl(Persona pPersona)
  {
    mPersona = pPersona;
    // A view built from a persona alone is read-only, so every state-changing method throws
    // UnsupportedOperationException. setUser does not reset this flag.
    mReadOnly = true;
  } // constructor( pPersona )
  
  //-------------------------------------
  // Methods from WorkflowView
  //-------------------------------------

  @Override
  public Collection getAllTasks (
    String pSubjectId,
    TaskQueryOptions pQueryOptions,
    AccessRight pAccessRight,
    int pOwnership)
      throws WorkflowException
  {
    // Read query options. Access and ownership are checked per task below.

    String processName = null;
    String segmentName = null;
    String[] taskElementIds = null;
    Comparator sorter = null;

    // Options narrow in order. The segment name is read only when a process name is given, and
    // task element IDs only when both are given. IDs supplied without a process and segment are
    // therefore ignored. The sorter is read regardless.
    if (pQueryOptions != null) {
      processName = pQueryOptions.getProcessName();
      if (processName != null) {
        segmentName = pQueryOptions.getSegmentName();
        if (segmentName != null) {
          taskElementIds = pQueryOptions.getTaskElementIds();
        }
      }
      sorter = pQueryOptions.getSorter();
    }

    ProcessManager pm = getProcessManager();
    List result = new ArrayList();

    try {
      Collection instances = (
        processName == null
          ? pm.getProcessInstanceInfos(pSubjectId)
          : pm.getProcessInstanceInfos(pSubjectId, processName, segmentName));

      if (instances != null) {
        Iterator j = instances.iterator();
        while (j.hasNext()) {

          // Find all tasks associated with this instance.

          ProcessInstanceInfo pii = (ProcessInstanceInfo)j.next();
          WorkflowDescriptor workflow =
            getDefinitionRegistry().getWorkflowDescriptor(pii);
          Map taskInfoMap =
            new HashMap(getWorkflowManager().getTaskInfoMap(pSubjectId, workflow));
          List tasks;
          if (taskElementIds == null) {
            if (mGlobal) {
              tasks = workflow.getTasks();
            }
            else {
              Set accessibleTasks = getDefinitionRegistry().getAccessibleTasks(
                this, pii.getProcessName(), pii.getSegmentName(), pAccessRight);
              tasks = new ArrayList(accessibleTasks);
            }
          }
          else {
            Set accessibleTasks = (
              mGlobal ? null :
              getDefinitionRegistry().getAccessibleTasks(
                this, pii.getProcessName(), pii.getSegmentName(), pAccessRight));
            tasks = new ArrayList();
            for (int k = 0; k < taskElementIds.length; k++) {
              TaskDescriptor task =
                workflow.getTaskByElementId(taskElementIds[k]);
              if (task == null) {
                // An element ID missing from this instance's workflow fails the whole query rather
                // than being skipped.
                throw new MissingWorkflowDescriptionException(taskElementIds[k]);
              }
              // This parses as mGlobal || (accessibleTasks != null &&
              // accessibleTasks.contains(task)). For a global view accessibleTasks is null and
              // every named task is kept. Named tasks that exist but are not accessible are
              // dropped silently, while unknown IDs throw.
              if (mGlobal || (accessibleTasks != null) &&
                accessibleTasks.contains(task))
              {
                tasks.add(task);
              }
            }
          }

          // Check access and add TaskInfo objects for all accessible tasks.
          
          Iterator allTasks = tasks.iterator();
          while (allTasks.hasNext()) {
            TaskDescriptor task = (TaskDescriptor)allTasks.next();

            boolean includeTask = true;

            // First, check runtime access.
            
            TaskInfo taskInfo = (TaskInfo)taskInfoMap.get(task);
            // Runtime ACLs are held on a TaskInfo, so a task with no TaskInfo yet has no runtime
            // restriction and passes. Global views skip the check.
            if (!mGlobal && (taskInfo != null) &&
               !hasRuntimeAccessToTask(taskInfo, pAccessRight))
            {
              includeTask = false;
            }

            // Check ownership. The "active" property is set after
            // processing the process element information below.

            if (includeTask) {
              // Ownership codes are 0 to 3 as labelled. Any other value has no case and leaves the
              // task included. Global views have no persona name, so they never own a task: code 1
              // excludes everything and code 3 keeps only unassigned tasks.
              switch (pOwnership) {
              case OWNERSHIP_ANY: // unmanaged
                includeTask = true;
                break;
              case OWNERSHIP_SELF: // assigned to this persona
                if (mGlobal || (taskInfo == null)) {
                  includeTask = false;
                }
                else {
                  String taskOwnerName = taskInfo.getOwnerName();
                  includeTask = (taskOwnerName != null) &&
                    taskOwnerName.equals(getPersonaName());
                }
                break;
              case OWNERSHIP_UNOWNED: // unassigned
                includeTask = (taskInfo == null) ||
                  (taskInfo.getOwnerName() == null);
                break;
              case OWNERSHIP_SELF_OR_UNOWNED: // unassigned or assigned to this persona
                if (taskInfo == null) {
                  includeTask = true;
                }
                else {
                  String taskOwnerName = taskInfo.getOwnerName();
                  includeTask = (taskOwnerName == null) ||
                     (!mGlobal && taskOwnerName.equals(getPersonaName()));
                }
              }
            }

            // For tasks without a TaskInfo object, create one and add it
            // to the task info map.

            if (includeTask) {
              // The new TaskInfo goes into the task info map because the active-element loop below
              // looks TaskInfos up there. Without the put, a task with no stored TaskInfo would
              // never be marked active, so that loop must stay after this one.
              if (taskInfo == null) {
                taskInfo =
                  TaskInfoFactory.createTaskInfo(task, getWorkflowManager());
                taskInfo.setSubjectId(pSubjectId);
                taskInfoMap.put(task, taskInfo);
              }
              result.add(taskInfo);
            }
          }

          // Find all active tasks. Map the active process elements to
          // descriptor tasks and set the "active" property of any
          // corresponding TaskInfo object.
          
          ProcessElementInfo[] pei = pii.getElementInfos();
          // This runs after the inclusion loop so that TaskInfos created there are found. Element
          // IDs that match no task are skipped, and a null element array means no task is active.
          // TaskInfos of excluded tasks can be marked here too, but they are not in the result.
          for (int k = 0; (pei != null) && (k < pei.length); k++) {
            TaskDescriptor task =
              workflow.getTaskByElementId(pei[k].getElementId());
            if (task != null) {
              TaskInfo taskInfo = (TaskInfo)taskInfoMap.get(task);
              if (taskInfo != null) {
                taskInfo.setActive(true);
              }
            }
          }
        }
      }
    }
    catch (ProcessException exc) {
      throw new WorkflowException(exc);
    }

    // Sort and return.

    if (!result.isEmpty()) {
      // Without a comparator the TaskInfo natural ordering is used, so result elements must be
      // Comparable. An empty list is returned unsorted.
      if (sorter == null) {
        Collections.sort(result);
      }
      else {
        Collections.sort(result, sorter);
      }
    }
    return result;
  } // getAllTasks( pSubjectId, pQueryOptions, pAccessRight, pOwnership )

  @Override
  public Collection getActiveTasks (
    TaskQueryOptions pQueryOptions,
    AccessRight pAccessRight,
    int pOwnership)
      throws WorkflowException
  {
    String processName = null;
    String segmentName = null;
    String[] taskElementIds = null;
    Comparator sorter = null;

    // Same narrowing as getAllTasks: a segment needs a process name, and element IDs need both.
    if (pQueryOptions != null) {
      processName = pQueryOptions.getProcessName();
      if (processName != null) {
        segmentName = pQueryOptions.getSegmentName();
        if (segmentName != null) {
          taskElementIds = pQueryOptions.getTaskElementIds();
        }
      }
      sorter = pQueryOptions.getSorter();
    }

    // Retrieve the array of wait states this actor can access

    WorkflowDefinitionRegistry registry = getDefinitionRegistry();
    List result = new ArrayList();
    ProcessWaitState[] states;

    // Wait states come from the narrowest level the options reach: all accessible states, then
    // those of a process, of a segment, or of the named tasks.
    if (processName == null) {
      states = registry.getAccessibleWaitStates(this, pAccessRight);
    }
    else if (segmentName == null) {
      states = registry.getAccessibleWaitStates(this, processName, pAccessRight);
    }
    else if (taskElementIds == null) {
      states = registry.getAccessibleWaitStates(this, processName, segmentName, pAccessRight);
    }
    else {
      // Keep only the wait states of the requested tasks that are also
      // accessible to this actor.

      ProcessWaitState[] waitStates =
        getWorkflowManager().getProcessWaitStates(processName, segmentName, taskElementIds);
      ProcessWaitState[] allStates =
        registry.getAccessibleWaitStates(this, processName, segmentName, pAccessRight);
      List stateList = new ArrayList();
      // The intersection keeps the order of the requested tasks' wait states and drops states this
      // actor cannot access. If none match, the array is empty.
      for (int i = 0; i < waitStates.length; i++) {
        if (ProcessUtils.contains(allStates, waitStates[i])) {
          stateList.add(waitStates[i]);
        }
      }
      states = (ProcessWaitState[])
        stateList.toArray(new ProcessWaitState[stateList.size()]);
    }
    
    try {
      Collection instances =
        getProcessManager().getProcessInstanceInfos(states, true, false);
      addActiveTasks(result, instances, pAccessRight, pOwnership);
    }
    catch (ProcessException exc) {
      throw new WorkflowException(exc);
    }

    // Sort and return.

    if (!result.isEmpty()) {
      if (sorter == null) {
        Collections.sort(result);
      }
      else {
        Collections.sort(result, sorter);
      }
    }
    return result;
  } // getActiveTasks( pQueryOptions, pAccessRight, pOwnership )

  @Override
  public Collection getActiveTasks(
    String pSubjectId,
    TaskQueryOptions pQueryOptions,
    AccessRight pAccessRight,
    int pOwnership)
      throws WorkflowException
  {
    // Read query options.

    String processName = null;
    String segmentName = null;
    String[] taskElementIds = null;
    Comparator sorter = null;

    // Same narrowing as getAllTasks: a segment needs a process name, and element IDs need both.
    if (pQueryOptions != null) {
      processName = pQueryOptions.getProcessName();
      if (processName != null) {
        segmentName = pQueryOptions.getSegmentName();
        if (segmentName != null) {
          taskElementIds = pQueryOptions.getTaskElementIds();
        }
      }
      sorter = pQueryOptions.getSorter();
    }

    ProcessManager pm = getProcessManager();
    List result = new ArrayList();

    try {
      Collection instances;
      if (processName == null) {
        instances = pm.getProcessInstanceInfos(pSubjectId);
      }
      else if (taskElementIds == null) {
        instances =
          pm.getProcessInstanceInfos(pSubjectId, processName, segmentName);
      }
      else {
        // For named tasks, the subject's instances are limited to those waiting in the tasks' wait
        // states. Access and ownership are filtered afterwards in addActiveTasks, not by this
        // query.
        ProcessWaitState[] waitStates =
          getWorkflowManager().getProcessWaitStates(
            processName, segmentName, taskElementIds);
        instances = pm.getProcessInstanceInfos(pSubjectId, waitStates);
      }
      addActiveTasks(result, instances, pAccessRight, pOwnership);
    }
    catch (ProcessException exc) {
      throw new WorkflowException(exc);
    }

    // Sort and return.

    if (!result.isEmpty()) {
      if (sorter == null) {
        Collections.sort(result);
      }
      else {
        Collections.sort(result, sorter);
      }
    }

    return result;
  } // getActiveTasks( pSubjectId, pQueryOptions, pAccessRight, pOwnership )

  @Override
  public void startWorkflow (
    String pProcessName,
    String pSegmentName,
    String pSubjectId,
    int pErrorResponse)
      throws MissingWorkflowDescriptionException, ActorAccessException,
        ActionException, UnsupportedOperationException
  {
    // Validate states.
    
    if (mReadOnly) {
      // Read-only is checked first, so a persona view fails here even when it would have access.
      throw new UnsupportedOperationException(ResourceUtils.getMsgResource(
        "workflowViewUnsupportedReadOnly", RESOURCE_NAME, sResourceBundle));
    }

    // canStartWorkflow requires EXECUTE on the workflow, and a global view always passes.
    if (!canStartWorkflow(pProcessName, pSegmentName)) {
      throw new ActorAccessException(pProcessName);
    }

    // Start workflow.

    DirectoryPrincipal principal = getDirectoryPrincipal();
    // Only a directory User is passed on. Any other principal kind, or a global view whose
    // principal is null, sends a null user.
    atg.userdirectory.User user = null;
    if ((principal != null) && (principal instanceof atg.userdirectory.User)) {
      user = (atg.userdirectory.User)principal;
    }

    getWorkflowMessageSource().fireStartWorkflowMessage(
      pSubjectId,
      getWorkflowManager().getSubjectType(pSubjectId),
      pProcessName,
      pSegmentName,
      user,
      pErrorResponse);
  } // startWorkflow
  
  @Override
  public boolean canStartWorkflow(String pProcessName, String pSegmentName)
    throws MissingWorkflowDescriptionException
  {
    return hasAccessToWorkflow(
      pProcessName, pSegmentName, WorkflowAccessRights.EXECUTE);
  } // canStartWorkflow
  
  @Override
  public void setTaskAccessControlList(
    String pProcessName,
    String pSegmentName,
    String pSubjectId,
    String pTaskElementId,
    AccessControlList pAcl)
      throws MissingWorkflowDescriptionException, ActorAccessException,
        UnsupportedOperationException
  {
    // Verify access.
    
    if (mReadOnly) {
      throw new UnsupportedOperationException(ResourceUtils.getMsgResource(
        "workflowViewUnsupportedReadOnly", RESOURCE_NAME, sResourceBundle));
    }
    WorkflowDescriptor workflow =
      getDefinitionRegistry().getWorkflowDescriptor(pProcessName, pSegmentName);
    if (workflow == null) {
      throw new MissingWorkflowDescriptionException(pProcessName + ':' + pSegmentName);
    }
    TaskDescriptor task = workflow.getTaskByElementId(pTaskElementId);
    if (task == null) {
      throw new MissingWorkflowDescriptionException(pTaskElementId);
    }
    // WRITE on the task is required. pAcl must not be null, since its string form is what gets
    // stored.
    if (!hasAccessToTask(
      pSubjectId, task, TaskAccessRights.WRITE))
    {
      throw new ActorAccessException(pTaskElementId);
    }

    // Update the task.
    
    getWorkflowManager().setTaskAccessControlList(pSubjectId, task, pAcl.toString());
  } // setTaskAccessControlList

  @Override
  public boolean canSetTaskAccessControlList(TaskInfo pTaskInfo)
    throws MissingWorkflowDescriptionException
  {
    // The same static and runtime access layers as hasAccessToTask, with WRITE.
    return hasAccessToTask(pTaskInfo, TaskAccessRights.WRITE);
  } // canSetTaskAccessControlList
  
  @Override
  public void setTaskPriority(
    String pProcessName,
    String pSegmentName,
    String pSubjectId,
    String pTaskElementId,
    int pPriority)
      throws MissingWorkflowDescriptionException, ActorAccessException,
        UnsupportedOperationException
  {
    if (mReadOnly) {
      throw new UnsupportedOperationException(ResourceUtils.getMsgResource(
        "workflowViewUnsupportedReadOnly", RESOURCE_NAME, sResourceBundle));
    }

    // Verify access.

    WorkflowDescriptor workflow =
      getDefinitionRegistry().getWorkflowDescriptor(pProcessName, pSegmentName);
    if (workflow == null) {
      throw new MissingWorkflowDescriptionException(pProcessName + ':' + pSegmentName);
    }
    TaskDescriptor task = workflow.getTaskByElementId(pTaskElementId);
    if (task == null) {
      throw new MissingWorkflowDescriptionException(pTaskElementId);
    }
    if (!hasAccessToTask(pSubjectId, task, TaskAccessRights.WRITE)) {
      throw new ActorAccessException(pTaskElementId);
    }

    // Update the task.
    
    getWorkflowManager().setTaskPriority(pSubjectId, task, pPriority);
  } // setTaskPriority
  
  
  @Override
  public boolean canSetTaskPriority(TaskInfo pTaskInfo)
    throws MissingWorkflowDescriptionException
  {
    return hasAccessToTask(pTaskInfo, TaskAccessRights.WRITE);
  } // canSetTaskPriority

  @Override
  public void setTaskOwner(
    String pProcessName,
    String pSegmentName,
    String pSubjectId,
    String pTaskElementId,
    DirectoryPrincipal pOwner)
      throws MissingWorkflowDescriptionException, ActorAccessException,
        UnsupportedOperationException
  {
    // A null 'pOwner' unassigns the task.

    setTaskOwnerName(
      pProcessName,
      pSegmentName,
      pSubjectId,
      pTaskElementId,
      (pOwner == null) ? null : getWorkflowManager().getPersonaName(pOwner),
      TaskAccessRights.WRITE,
      false,
      null);
  } // setTaskOwner
  
  @Override
  public boolean canSetTaskOwner(TaskInfo pTaskInfo)
    throws MissingWorkflowDescriptionException
  {
    // pTaskInfo must not be null. Unassignable tasks are never ownable, matching the check in
    // setTaskOwnerName.
    return pTaskInfo.getTaskDescriptor().isAssignable() &&
      hasAccessToTask(pTaskInfo, TaskAccessRights.WRITE);
  } // canSetTaskOwner

  @Override
  public void claimTask(
    String pProcessName,
    String pSegmentName,
    String pSubjectId,
    String pTaskElementId)
      throws MissingWorkflowDescriptionException, ActorAccessException,
        UnsupportedOperationException
  {
    // Persona cannot claim task unless this is persona-specific view.

    if (mGlobal) {
      // A global view has no persona name to claim a task with.
      throw new UnsupportedOperationException(ResourceUtils.getMsgResource(
        "workflowViewUnsupportedGlobal", RESOURCE_NAME, sResourceBundle));
    }
    
    // Assign the task to this view's persona.
    
    setTaskOwnerName(
      pProcessName,
      pSegmentName,
      pSubjectId,
      pTaskElementId,
      getPersonaName(),
      TaskAccessRights.EXECUTE,
      true,
      null);
  } // claimTask( pProcessName, pSegmentName, pSubjectId, pTaskElementId )
  
  @Override
  public boolean canClaimTask(TaskInfo pTaskInfo)
    throws MissingWorkflowDescriptionException
  {
    // A task is claimable only by a persona view, for an assignable, currently unowned task, with
    // EXECUTE, the right claimTask checks.
    return !mGlobal && pTaskInfo.getTaskDescriptor().isAssignable() &&
      hasAccessToTask(pTaskInfo, TaskAccessRights.EXECUTE) &&
      (pTaskInfo.getOwnerName() == null);
  } // canClaimTask

  @Override
  public void releaseTask(
    String pProcessName,
    String pSegmentName,
    String pSubjectId,
    String pTaskElementId)
      throws MissingWorkflowDescriptionException, ActorAccessException,
        UnsupportedOperationException
  {
    // Persona cannot release task unless this is persona-specific view.

    if (mGlobal) {
      // A global view has no persona name to release a task with.
      throw new UnsupportedOperationException(ResourceUtils.getMsgResource(
        "workflowViewUnsupportedGlobal", RESOURCE_NAME, sResourceBundle));
    }
    
    // Unassign the task, passing this view's persona as the current owner.
    
    setTaskOwnerName(
      pProcessName,
      pSegmentName,
      pSubjectId,
      pTaskElementId,
      null,
      TaskAccessRights.EXECUTE,
      true,
      getPersonaName());
  } // releaseTask( pProcessName, pSegmentName, pSubjectId, taskElementId )
  
  @Override
  public boolean canReleaseTask(TaskInfo pTaskInfo)
    throws MissingWorkflowDescriptionException
  {
    // Require EXECUTE access and ownership by this view's persona.
    
    if (!mGlobal && pTaskInfo.getTaskDescriptor().isAssignable()) {
      String taskOwnerName = pTaskInfo.getOwnerName();
      return hasAccessToTask(pTaskInfo, TaskAccessRights.EXECUTE) &&
        (taskOwnerName != null) && taskOwnerName.equals(getPersonaName());
    }
    return false;
  } // canReleaseTask

  @Override
  public void fireTaskOutcome(
    String pProcessName,
    String pSegmentName,
    String pSubjectId,
    String pOutcomeElementId,
    int pErrorResponse)
      throws MissingWorkflowDescriptionException, ActorAccessException,
        ActionException, UnsupportedOperationException
  {
    // Check EXECUTE access on the outcome's task and the task's
    // ownership before firing.

    if (mReadOnly) {
      throw new UnsupportedOperationException(ResourceUtils.getMsgResource(
        "workflowViewUnsupportedReadOnly", RESOURCE_NAME, sResourceBundle));
    }

    // Verify access.

    WorkflowDescriptor workflow =
      getDefinitionRegistry().getWorkflowDescriptor(pProcessName, pSegmentName);
    if (workflow == null) {
      throw new MissingWorkflowDescriptionException(pProcessName + ':' + pSegmentName);
    }
    // The outcome's element ID is used both to find the owning task and then to pick the outcome
    // within it. Either lookup failing reports the same ID.
    TaskDescriptor task =
      workflow.getTaskByElementId(pOutcomeElementId);
    if (task == null) {
      throw new MissingWorkflowDescriptionException(pOutcomeElementId);
    }
    OutcomeDescriptor outcome = task.getOutcomeByElementId(pOutcomeElementId);
    if (outcome == null) {
      throw new MissingWorkflowDescriptionException(pOutcomeElementId);
    }
    if (!hasAccessToTask(pSubjectId, task, TaskAccessRights.EXECUTE)) {
      throw new ActorAccessException(task.getTaskElementId());
    }
    TaskInfo taskInfo = getWorkflowManager().getTaskInfo(pSubjectId, task);
    // Only an assigned task restricts firing, and then the owner must be this view's persona. A
    // global view can fire only unassigned tasks, and a task with no TaskInfo counts as
    // unassigned. The exception carries the current owner's principal.
    if (taskInfo != null) {
      String taskOwnerName = taskInfo.getOwnerName();
      if ((taskOwnerName != null) &&
         (mGlobal || !taskOwnerName.equals(getPersonaName())))
      {
        throw new ActorAccessException(
          task.getTaskElementId(),
          getWorkflowManager().getDirectoryPrincipal(taskOwnerName));
      }
    }

    // Proceed with outcome firing.
    
    DirectoryPrincipal principal = getDirectoryPrincipal();
    // Only a directory User is passed on. Any other principal kind, or a global view whose
    // principal is null, sends a null user.
    atg.userdirectory.User user = null;
    if ((principal != null) && (principal instanceof atg.userdirectory.User)) {
      user = (atg.userdirectory.User)principal;
    }
    
    getWorkflowMessageSource().fireTaskOutcomeMessage(
      pSubjectId,
      getWorkflowManager().getSubjectType(pSubjectId),
      pProcessName,
      pSegmentName,
      user,
      pOutcomeElementId,
      pErrorResponse);

    // Record time stamp for outcome event.
    
    Timestamp now = new Timestamp(System.currentTimeMillis());
    // The outcome is recorded only after the message is fired, so if firing throws, nothing is
    // recorded. The timestamp is taken after firing.
    getWorkflowManager().recordTaskOutcome(pSubjectId, outcome, getPersonaName(), now);
  } // fireTaskOutcome
  
  @Override
  public boolean canFireTaskOutcome(TaskInfo pTaskInfo)
    throws MissingWorkflowDescriptionException
  {
    if (!hasAccessToTask(pTaskInfo, TaskAccessRights.EXECUTE)) {
      return false;
    }
    String taskOwnerName = pTaskInfo.getOwnerName();
    // This mirrors the ownership rule in fireTaskOutcome, so the check agrees with the action.
    return (taskOwnerName == null) ||
       (!mGlobal && taskOwnerName.equals(getPersonaName()));
  } // canFireTaskOutcome

  @Override
  public boolean hasAccessToWorkflow(
    String pProcessName,
    String pSegmentName,
    AccessRight pAccessRight)
      throws MissingWorkflowDescriptionException
  {
    if (mGlobal) {
      return true;
    }
    return getDefinitionRegistry().isWorkflowAccessible(
      this, pProcessName, pSegmentName, pAccessRight);
  } // hasAccessToWorkflow

  @Override
  public boolean hasAccessToTask(
    TaskInfo pTaskInfo,
    AccessRight pAccessRight)
      throws MissingWorkflowDescriptionException
  {
    if (mGlobal) {
      return true;
    }
    TaskDescriptor task = pTaskInfo.getTaskDescriptor();
    WorkflowDescriptor workflow = task.getWorkflow();
    Set accessibleTasks = getDefinitionRegistry().getAccessibleTasks(
      this, workflow.getProcessName(), workflow.getSegmentName(), pAccessRight);
    // Access has two layers. The task must be in the registry's accessible set for this right, and
    // then the instance's runtime ACL, if any, must allow it.
    if (!accessibleTasks.contains(task)) {
      return false;
    }
    return hasRuntimeAccessToTask(pTaskInfo, pAccessRight);
  } // hasAccessToTask

  @Override
  public DirectoryPrincipal getDirectoryPrincipal()
  {
    // For global access, we return null.
    
    if (mGlobal) {
      return null;
    }
    
    // Derive and cache the principal from the user's primary persona,
    // or from the persona if there is no user.
    
    if (mDirectoryPrincipal == null) {
      // A user's primary persona takes precedence over mPersona. A null persona returns null
      // without caching, so the lookup is retried on the next call. setUser clears the cache, and
      // mPersona has no setter.
      UserDirectoryUserAuthority udua = getUserDirectoryUserAuthority();
      Persona persona = 
        ( mUser == null ) ? mPersona : mUser.getPrimaryPersona( udua );
      if (persona == null) {
        return null;
      }
      mDirectoryPrincipal = udua.getPrincipalForPersona(persona);
    }
    
    return mDirectoryPrincipal;
  } // getDirectoryPrincipal
  
  //-------------------------------------
  /**
   * Add active tasks to an in-progress results list for
   * getActiveTasks() methods.
   *
   * @param pResult in-progress results list
   * @param pProcessInstances result of process manager query
   * @param pAccessRight requested access right
   * @param pOwnership requested ownership
   *
   * @exception WorkflowException on descriptor version query failure
   */
  void addActiveTasks (
    Collection pResult,
    Collection pProcessInstances,
    AccessRight pAccessRight,
    int pOwnership)
      throws WorkflowException
  {
    if (pProcessInstances == null) {
      return;
    }

    Iterator i = pProcessInstances.iterator();
    // Instances may belong to different subjects, so the subject ID and its task info map are
    // taken per instance.
    while (i.hasNext()) {
      ProcessInstanceInfo pii = (ProcessInstanceInfo)i.next();
      WorkflowDescriptor workflow =
        getDefinitionRegistry().getWorkflowDescriptor(pii);
      String subjectId = pii.getSubjectId();
      Map taskInfoMap = getWorkflowManager().getTaskInfoMap(subjectId, workflow);

      // For a global view, no access lookup is needed. Otherwise,
      // retrieve accessible tasks.

      Set accessibleTasks = mGlobal ? null :
        getDefinitionRegistry().getAccessibleTasks(
          this, pii.getProcessName(), pii.getSegmentName(), pAccessRight);

      // Iterate over the active element info objects and return the
      // TaskInfo of each accessible active task, marked as active.

      // Keep a set of tasks handled so far, so a task that appears
      // active more than once is only handled once.
      
      Set processedTasks = new HashSet();

      ProcessElementInfo[] pei = pii.getElementInfos();
      for (int k = 0; (pei != null) && (k < pei.length); k++) {
        TaskDescriptor task =
          workflow.getTaskByElementId(pei[k].getElementId());
        // Several element infos can resolve to the same task. processedTasks keeps each task from
        // being added to the result more than once. A task is recorded even when it is excluded,
        // since a later element would produce the same decision.
        if ((task != null) && !processedTasks.contains(task)) {

          boolean includeTask = true;

          // If this isn't a global request, check access right.

          TaskInfo taskInfo = (TaskInfo)taskInfoMap.get(task);
          if (!mGlobal && (accessibleTasks != null)) {
            if (!accessibleTasks.contains(task)) {
              includeTask = false;
            }
            else if (taskInfo != null) {
              if (!hasRuntimeAccessToTask(taskInfo, pAccessRight)) {
                includeTask = false;
              }
            }
          }

          // Check ownership. A task without a TaskInfo object counts
          // as unassigned.
          
          if (includeTask) {
            // The ownership rules are the same as in getAllTasks. Codes 0 to 3 apply, other values
            // keep the task, and a global view matches only unassigned tasks for codes 1 to 3.
            switch (pOwnership) {
            case OWNERSHIP_ANY: // unmanaged
              includeTask = true;
              break;
            case OWNERSHIP_SELF: // assigned to this persona
              if (mGlobal || (taskInfo == null)) {
                includeTask = false;
              }
              else {
                String taskOwnerName = taskInfo.getOwnerName();
                includeTask = (taskOwnerName != null) &&
                  taskOwnerName.equals(getPersonaName());
              }
              break;
            case OWNERSHIP_UNOWNED: // unassigned
              includeTask = (taskInfo == null) ||
                (taskInfo.getOwnerName() == null);
              break;
            case OWNERSHIP_SELF_OR_UNOWNED: // unassigned or assigned to this persona
              if (taskInfo == null) {
                includeTask = true;
              }
              else {
                String taskOwnerName = taskInfo.getOwnerName();
                includeTask = (taskOwnerName == null) ||
                   (!mGlobal && taskOwnerName.equals(getPersonaName()));
              }
            }
          }
          
          if (includeTask) {

            // Create a TaskInfo object if none exists; it is not added
            // to the task info map.
            
            if (taskInfo == null) {
              taskInfo = TaskInfoFactory.createTaskInfo(task, getWorkflowManager());
              taskInfo.setSubjectId(subjectId);
            }
            // Every result here comes from an active element, so it is always marked active,
            // including a freshly created TaskInfo.
            taskInfo.setActive(true);
            pResult.add(taskInfo);

          }

          // Record this task element as processed.

          processedTasks.add(task);
          
        }
      }
    }
  } // addActiveTasks( pResult, pProcessInstances )

  //-------------------------------------
  /**
   * Answer true if the task with the specified subject ID is accessible.
   *
   * @param pSubjectId subject ID
   * @param pTask task
   * @param pAccessRight access right being checked
   *
   * @exception MissingWorkflowDescriptionException segment has been redeployed
   */
  boolean hasAccessToTask(
    String pSubjectId,
    TaskDescriptor pTask,
    AccessRight pAccessRight)
      throws MissingWorkflowDescriptionException
  {
    if (mGlobal) {
      return true;
    }
    WorkflowDescriptor workflow = pTask.getWorkflow();
    Set accessibleTasks = getDefinitionRegistry().getAccessibleTasks(
      this, workflow.getProcessName(), workflow.getSegmentName(), pAccessRight);
    if (!accessibleTasks.contains(pTask)) {
      return false;
    }
    TaskInfo taskInfo = getWorkflowManager().getTaskInfo(pSubjectId, pTask);
    // No TaskInfo for this subject means no runtime ACL has been set, so definition-level access
    // is enough.
    if (taskInfo == null) {
      return true;
    }
    return hasRuntimeAccessToTask(taskInfo, pAccessRight);
  } // hasAccessToTask

  //-------------------------------------
  /**
   * Answer true if this view meets all runtime access controls associated
   * with the task. This will compare the view's actor with current
   * access control settings.
   *
   * @param pTaskInfo task info object
   * @param pAccessRight access right being checked
   *
   * @exception MissingWorkflowDescriptionException segment has been redeployed
   */
  boolean hasRuntimeAccessToTask (TaskInfo pTaskInfo, AccessRight pAccessRight)
      throws MissingWorkflowDescriptionException
  {
    String aclString = pTaskInfo.getRuntimeAclString();
    // A null ACL string means no runtime restriction, so only the definition-level check applies.
    if (aclString == null) {
      return true;
    }
    return getDefinitionRegistry().isTaskAccessible(this, aclString, pAccessRight);
  } // hasRuntimeAccessToTask

  //-------------------------------------
  /**
   * Set task owner name.
   * 
   * @param pProcessName process name
   * @param pSegmentName segment name
   * @param pSubjectId process instance identifier
   * @param pTaskElementId task element identifier
   * @param pOwnerName requested name of task owner
   * @param pAccessRight requested access right for modification
   * @param pEnsureCurrentOwner passed on to the workflow manager's setTaskOwner
   * @param pComparisonName name to compare with current owner
   *
   * @exception MissingWorkflowDescriptionException segment has been redeployed
   * @exception ActorAccessException persona doesn't allow requested access
   * @exception UnsupportedOperationException this view is read-only
   */
  void setTaskOwnerName(
    String pProcessName,
    String pSegmentName,
    String pSubjectId,
    String pTaskElementId,
    String pOwnerName,
    AccessRight pAccessRight,
    boolean pEnsureCurrentOwner,
    String pComparisonName)
      throws MissingWorkflowDescriptionException, ActorAccessException,
        UnsupportedOperationException
  {
    // Verify access.

    if (mReadOnly) {
      // Checks run in order: read-only, workflow, task, assignability, access, and only then the
      // update.
      throw new UnsupportedOperationException(ResourceUtils.getMsgResource(
        "workflowViewUnsupportedReadOnly", RESOURCE_NAME, sResourceBundle));
    }
    WorkflowDescriptor workflow =
      getDefinitionRegistry().getWorkflowDescriptor(pProcessName, pSegmentName);
    if (workflow == null) {
      throw new MissingWorkflowDescriptionException(pProcessName + ':' + pSegmentName);
    }
    TaskDescriptor task = workflow.getTaskByElementId(pTaskElementId);
    if (task == null) {
      throw new MissingWorkflowDescriptionException(pTaskElementId);
    }

    // If this task cannot be assigned, fail.
    if (!task.isAssignable()) {
      throw new ActorAccessException(pTaskElementId);
    }
    
    // Check access.
    
    if (!hasAccessToTask(pSubjectId, task, pAccessRight)) {
      throw new ActorAccessException(pTaskElementId);
    }

    // Make the call and check return code.
    
    if (!getWorkflowManager().setTaskOwner(
      pSubjectId,
      task,
      pOwnerName,
      pEnsureCurrentOwner,
      pComparisonName))
    {
      // When the manager refuses, the exception reports the task's current owner. The principal
      // lookup gets null when there is no TaskInfo or no owner.
      TaskInfo taskInfo = getWorkflowManager().getTaskInfo(pSubjectId, task);
      String taskOwnerName = taskInfo == null ? null : taskInfo.getOwnerName();
      throw new ActorAccessException(pTaskElementId, getWorkflowManager().getDirectoryPrincipal(taskOwnerName));
    }
  } // setTaskOwnerName
  
  //-------------------------------------
  /**
   * Retrieve the derived persona name associated with this view.
   * 
   * @return derived persona name 
   */
  String getPersonaName ()
  {
    if (mGlobal) {
      return null;
    }
    // Cached like the directory principal and cleared by setUser. The ownership checks rely on a
    // global view having no persona name.
    if (mPersonaName == null) {
      // Retrieve the persona associated with the user, or the view's
      // persona if there is no user.
      
      Persona persona = mUser == null ? mPersona : mUser.getPrimaryPersona(getUserDirectoryUserAuthority());
      // A missing persona is not cached, so later calls look it up again.
      if (persona == null) {
        return null;
      }
      // Use the name of the unaliased persona.
      mPersonaName = AliasedPersona.unalias(persona).getName();
    }
    return mPersonaName;
  } // getPersonaName
  
  //-------------------------------------
  // Public methods
  //-------------------------------------

  /**
   * The workflow view contents.
   */
  public String contentsAsString()
  {
    // The registry renders what this view can reach, so the output depends on this view's user,
    // persona and global setting.
    return getDefinitionRegistry().viewContentsAsString(this);
  } // contentsAsString()

  //-------------------------------------
  // Properties
  //-------------------------------------

  /**
   * ProcessManager to be used to retrieve user-specific view information.
   */
  ProcessManager mProcessManager;
  public ProcessManager getProcessManager()
  {
    return mProcessManager;
  } // getProcessManager()
  public void setProcessManager(ProcessManager pProcessManager)
  {
    mProcessManager = pProcessManager;
  } // setProcessManager()

  /**
   * WorkflowDefinitionRegistry providing deployed workflows.
   */
  WorkflowDefinitionRegistry mDefinitionRegistry;
  public WorkflowDefinitionRegistry getDefinitionRegistry()
  {
    return mDefinitionRegistry;
  } // getDefinitionRegistry()
  public void setDefinitionRegistry(WorkflowDefinitionRegistry pDefinitionRegistry)
  {
    mDefinitionRegistry = pDefinitionRegistry;
  } // setDefinitionRegistry()
  
  /**
   * WorkflowManagerImpl associated with this WorkflowView.
   */
  WorkflowManagerImpl mWorkflowManager;
  public WorkflowManagerImpl getWorkflowManager()
  {
    return mWorkflowManager;
  } // getWorkflowManager()
  public void setWorkflowManager(WorkflowManagerImpl pWorkflowManager)
  {
    mWorkflowManager = pWorkflowManager;
  } // setWorkflowManager()

  /**
   * WorkflowMessageSource used to fire workflow messages.
   */
  WorkflowMessageSource mWorkflowMessageSource;
  public WorkflowMessageSource getWorkflowMessageSource()
  {
    return mWorkflowMessageSource;
  } // getWorkflowMessageSource()
  public void setWorkflowMessageSource(WorkflowMessageSource pWorkflowMessageSource)
  {
    mWorkflowMessageSource = pWorkflowMessageSource;
  } // setWorkflowMessageSource()

  /**
   * If true, this view is global (not associated with a specific user).
   */
  boolean mGlobal = false;

  /**
   * If true, this view does not permit state changes.
   */
  boolean mReadOnly = false;

  /**
   * User considered by this view. In some cases this might be null and
   * the view considers a Persona directly.
   */
  User mUser;
  public User getUser()
  {
    return mUser;
  } // getUser()
  public void setUser(User pUser)
  {
    mUser = pUser;
    // Clear the cached values derived from the user.
    mDirectoryPrincipal = null;
    mPersonaName = null;
  } // setUser()

  /**
   * Persona considered by this view. In some cases this might be null
   * and the view considers a User directly. This is read-only
   * and, when set through the constructor, the WorkflowView does not
   * allow state changes.
   */
  Persona mPersona;
  public Persona getPersona()
  {
    return mPersona;
  } // getPersona()
  
  /**
   * UserDirectoryUserAuthority used to retrieve DirectoryPrincipal
   * instances from Persona instances.
   */
  UserDirectoryUserAuthority mUserAuthority;
  public void setUserDirectoryUserAuthority(UserDirectoryUserAuthority pUserAuthority)
  {
    mUserAuthority = pUserAuthority;
  } // setUserDirectoryUserAuthority()
  public UserDirectoryUserAuthority getUserDirectoryUserAuthority()
  {
    return mUserAuthority;    
  } // getUserDirectoryUserAuthority()

  /**
   * Cached DirectoryPrincipal instance.
   */
  DirectoryPrincipal mDirectoryPrincipal;
  
  /**
   * Cached Persona name derived from user/persona.
   */
  String mPersonaName;

} // class WorkflowViewImpl
