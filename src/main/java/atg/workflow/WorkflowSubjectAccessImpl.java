package atg.workflow;

import atg.nucleus.GenericService;
import atg.repository.MutableRepository;
import atg.repository.MutableRepositoryItem;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;

import java.sql.Timestamp;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * This class provides a generic implementation of the WorkflowSubjectAccess
 * interface that stores workflow task state information as WorkflowTaskInfo
 * repository items attached to the RepositoryItem that represents the subject.
 * 
 **/
public class WorkflowSubjectAccessImpl 
  extends GenericService
  implements WorkflowSubjectAccess
{
  /**
   * Unlike the interface field of the same name, this one is not final. It hides the interface
   * field, so WorkflowSubjectAccessImpl.CLASS_VERSION reads this value.
   */
  public static String CLASS_VERSION=
    "$Id: //product/DSS/version/11.2/Java/atg/workflow/WorkflowSubjectAccessImpl.java#3 $$Change: 1174377 $";

  //--------------------------------------------------------------------------------------
  // Constants
  //--------------------------------------------------------------------------------------

  public static final String PROPERTY_PROCESS_NAME = "processName";
  /**
   * processName, segmentName and taskElementId together identify one task info item within a
   * subject's set, and lookups require all three to match. The remaining properties hold that
   * task's runtime state.
   */
  public static final String PROPERTY_SEGMENT_NAME = "segmentName";
  public static final String PROPERTY_TASK_ELEMENT_ID = "taskElementId";
  public static final String PROPERTY_ACL = "acl";
  public static final String PROPERTY_PRIORITY = "priority";
  public static final String PROPERTY_OWNER_NAME = "ownerName";
  public static final String PROPERTY_LAST_ACTOR_NAME = "lastActorName";
  public static final String PROPERTY_LAST_ACTION_DATE = "lastActionDate";
  public static final String PROPERTY_LAST_OUTCOME_ELEMENT_ID = "lastOutcomeElementId";
  public static final String PROPERTY_SUBJECT = "subject";


  //--------------------------------------------------------------------------------------
  // Member variables
  //--------------------------------------------------------------------------------------

  MutableRepository mSubjectRepository;
  String mSubjectType;
  String mWorkflowTaskInfoType;
  String mSubjectWorkflowTaskInfosProperty;
  /**
   * Defaults to the "subject" property. createTaskInfo reads this property back to get the subject
   * id, so it must name the back-reference that addWorkflowTaskInfo sets.
   */
  String mWorkflowTaskInfoSubjectProperty = PROPERTY_SUBJECT;
  WorkflowManagerImpl mWorkflowManager;


  //--------------------------------------------------------------------------------------
  // Properties
  //--------------------------------------------------------------------------------------

  /**
   * Returns the mutable repository containing the subject objects and the associated WorkflowTaskInfo items.
   **/
  public MutableRepository getSubjectRepository()
  {
    return mSubjectRepository;
  }

  /**
   * Sets the mutable repository containing the subject objects and the associated WorkflowTaskInfo items.
   **/
  public void setSubjectRepository(MutableRepository pSubjectRepository)
  {
    mSubjectRepository = pSubjectRepository;
  }

  /**
   * Returns the repository item type of the subject objects the manager is tracking.
   **/
  public String getSubjectType()
  {
    return mSubjectType;
  }

  /**
   * Sets the repository item type of the subject objects the manager is tracking.
   **/
  public void setSubjectType(String pType)
  {
    mSubjectType = pType;
  }

  /**
   * Returns the repository item type of the persistent WorkflowTaskInfo items.
   **/
  public String getWorkflowTaskInfoType()
  {
    return mWorkflowTaskInfoType;
  }

  /**
   * Sets the repository item type of the persistent WorkflowTaskInfo items.
   **/
  public void setWorkflowTaskInfoType(String pType)
  {
    mWorkflowTaskInfoType = pType;
  }

  /**
   * Returns the name of the property in the repository that is the set-valued property  
   * containing the WorkflowTaskInfo items associated with the subject objects.
   **/
  public String getSubjectWorkflowTaskInfosProperty()
  {
    return mSubjectWorkflowTaskInfosProperty;
  }

  /**
   * Sets the name of the property in the repository that is the property containing the WorkflowTaskInfo items.
   **/
  public void setSubjectWorkflowTaskInfosProperty(String pProperty)
  {
    mSubjectWorkflowTaskInfosProperty = pProperty;
  }

  /**
   * Returns the name of the property in the repository that is the property  
   * containing the subject object associated with the WorkflowTaskInfo items.
   **/
  public String getWorkflowTaskInfoSubjectProperty()
  {
    return mWorkflowTaskInfoSubjectProperty;
  }

  /**
   * Sets the name of the property in the repository that is the property containing the subject object.
   **/
  public void setWorkflowTaskInfoSubjectProperty(String pProperty)
  {
    mWorkflowTaskInfoSubjectProperty = pProperty;
  }

  /**
   * Returns the component that corresponds to this implementation.
   **/
  public WorkflowManagerImpl getWorkflowManager()
  {
    return mWorkflowManager;
  }

  /**
   * Sets the component that corresponds to this implementation.
   **/
  public void setWorkflowManager(WorkflowManagerImpl pWorkflowManager)
  {
    mWorkflowManager = pWorkflowManager;
  }


  //--------------------------------------------------------------------------------------
  // Other methods
  //--------------------------------------------------------------------------------------

  /**
   * Returns the corresponding subject object within the repository.
   **/
  RepositoryItem getSubject(String pSubjectId) 
  {               
    MutableRepository repository = getSubjectRepository();

    RepositoryItem subject = null;
    try {   
      // Yields null both when no item of the configured type has this id and when the repository
      // throws. The error is only logged, so every public method treats either case as an absent
      // subject.
      subject = repository.getItem(pSubjectId, getSubjectType());   
    }       
    catch (RepositoryException e) {
      if (isLoggingError()) logError(e);
    }       
    return subject;
  } 

  /**
   * Returns the corresponding WorkflowTaskInfo within the repository.
   **/
  RepositoryItem getWorkflowTaskInfo(RepositoryItem pSubject, TaskDescriptor pTask)
  {
    Set workflowTaskInfos = (Set)pSubject.getPropertyValue(getSubjectWorkflowTaskInfosProperty());
    if (workflowTaskInfos == null)
      return null;

    String processName = pTask.getWorkflow().getProcessName();
    String segmentName = pTask.getWorkflow().getSegmentName();
    String taskElementId = pTask.getTaskElementId();
    
    Iterator i = workflowTaskInfos.iterator();
    while (i.hasNext()) {
      RepositoryItem wti = (RepositoryItem)i.next();
      // The descriptor's values are the receivers of equals, so an item whose stored key is null
      // never matches. The first match in iteration order wins.
      if (processName.equals(wti.getPropertyValue(PROPERTY_PROCESS_NAME)) &&
	  segmentName.equals(wti.getPropertyValue(PROPERTY_SEGMENT_NAME)) &&
	  taskElementId.equals(wti.getPropertyValue(PROPERTY_TASK_ELEMENT_ID)))
	return wti;
    }    

    // No stored item exists for this task; the setters below then create one through
    // addWorkflowTaskInfo.
    return null;
  }

  /**
   * Creates a WorkflowTaskInfo repository item from the given TaskInfo and adds it
   * to the task infos of the given subject object.
   * Returns false if the repository fails to store it, and true otherwise.
   **/
  boolean addWorkflowTaskInfo(RepositoryItem pSubject, TaskInfo pTaskInfo)
  {
    MutableRepository repository = getSubjectRepository();
    
    WorkflowDescriptor workflow = pTaskInfo.getTaskDescriptor().getWorkflow();

    try {
      // Create a new workflow task info for the task.
      MutableRepositoryItem wti = repository.createItem(getWorkflowTaskInfoType());
      // The three key properties are copied exactly from the descriptor because
      // getWorkflowTaskInfo finds this item again only by equality on them.
      wti.setPropertyValue(PROPERTY_PROCESS_NAME, workflow.getProcessName());
      wti.setPropertyValue(PROPERTY_SEGMENT_NAME, workflow.getSegmentName());
      wti.setPropertyValue(PROPERTY_TASK_ELEMENT_ID, pTaskInfo.getTaskDescriptor().getTaskElementId());
      wti.setPropertyValue(PROPERTY_ACL, pTaskInfo.getRuntimeAclString());
      // Repository properties hold objects, so the int is boxed. createTaskInfo skips setPriority
      // when the stored value is null.
      wti.setPropertyValue(PROPERTY_PRIORITY, new Integer(pTaskInfo.getPriority()));
      wti.setPropertyValue(PROPERTY_OWNER_NAME, pTaskInfo.getOwnerName());
      wti.setPropertyValue(PROPERTY_LAST_ACTOR_NAME, pTaskInfo.getLastActorName());
      wti.setPropertyValue(PROPERTY_LAST_ACTION_DATE, pTaskInfo.getLastActionDate());
      wti.setPropertyValue(PROPERTY_LAST_OUTCOME_ELEMENT_ID, pTaskInfo.getLastOutcomeElementId());
      // This back-reference is dereferenced unconditionally by createTaskInfo to obtain the
      // subject id.
      wti.setPropertyValue(getWorkflowTaskInfoSubjectProperty(), pSubject);
      
      // Add the new repository item to the workflowTaskInfos property of the subject.
      // If the subject is transient then we don't need to update the DB (just the transient object).
      if (pSubject.isTransient()) {
	// A transient subject has no stored copy, so its own Set is changed in place with no
	// getItemForUpdate or updateItem round trip.
	Set workflowTaskInfos = (Set)pSubject.getPropertyValue(getSubjectWorkflowTaskInfosProperty());
	workflowTaskInfos.add(wti);
      }
      else {
	// A persistent subject is re-read as a mutable item, and the new member reaches storage only
	// through the updateItem call below.
	MutableRepositoryItem mutableSubject = 
	  repository.getItemForUpdate(pSubject.getRepositoryId(), getSubjectType());
	Set workflowTaskInfos = (Set)mutableSubject.getPropertyValue(getSubjectWorkflowTaskInfosProperty());
	workflowTaskInfos.add(wti);
	repository.updateItem(mutableSubject);
      }      
      return true;
    }
    catch (RepositoryException e) {
      if (isLoggingError()) logError(e);
      return false;
    }
  }

  /**
   * Gets the properties in the repository item that describes an WorkflowTaskInfo object and 
   * returns the associated TaskInfo object.
   **/
  TaskInfo createTaskInfo(RepositoryItem pWorkflowTaskInfo, TaskDescriptor pTask)
  {
    // Starts from the factory's TaskInfo for the task. Every stored property except priority is
    // then passed to its setter even when it is null.
    TaskInfo taskInfo = TaskInfoFactory.createTaskInfo(pTask, getWorkflowManager());
    taskInfo.setRuntimeAclString((String)pWorkflowTaskInfo.getPropertyValue(PROPERTY_ACL));
    Integer priority = (Integer)pWorkflowTaskInfo.getPropertyValue(PROPERTY_PRIORITY);

    if(priority != null) {
      taskInfo.setPriority(priority);
    }

    taskInfo.setOwnerName((String)pWorkflowTaskInfo.getPropertyValue(PROPERTY_OWNER_NAME));
    taskInfo.setLastActorName((String)pWorkflowTaskInfo.getPropertyValue(PROPERTY_LAST_ACTOR_NAME));
    taskInfo.setLastActionDate((Timestamp)pWorkflowTaskInfo.getPropertyValue(PROPERTY_LAST_ACTION_DATE));
    taskInfo.setLastOutcomeElementId
      ((String)pWorkflowTaskInfo.getPropertyValue(PROPERTY_LAST_OUTCOME_ELEMENT_ID));

    // Throws NullPointerException if the subject back-reference is unset. Items created by
    // addWorkflowTaskInfo always have it.
    taskInfo.setSubjectId(((RepositoryItem)pWorkflowTaskInfo.getPropertyValue
			   (getWorkflowTaskInfoSubjectProperty())).getRepositoryId());

    return taskInfo;
  }


  //--------------------------------------------------------------------------------------
  // WorkflowSubjectAccess implementation
  //--------------------------------------------------------------------------------------

  /**
   * Returns the type (eg. repository item descriptor name) of the given subject object.
   **/
  public String getSubjectType(String subjectId) 
  {
    // Returns the descriptor name of the item actually found. It returns null when the subject is
    // absent or when getItemDescriptor throws.
    try {
      RepositoryItem subject = getSubject(subjectId);
      if (subject == null) 
	return null;
      return subject.getItemDescriptor().getItemDescriptorName();
    }
    catch (RepositoryException e) {
      if (isLoggingError()) logError(e);
    }
    return null;
  }

  /**
   * Returns the TaskInfo of the given task for the given subject object.
   **/
  public TaskInfo getTaskInfo(String subjectId, TaskDescriptor task) 
  {
    RepositoryItem subject = getSubject(subjectId);
    if (subject == null)
      return null;
    RepositoryItem wti = getWorkflowTaskInfo(subject, task);
    if (wti != null) 
      return createTaskInfo(wti, task);
    return null;
  }

  /**
   * Returns a Map containing all TaskInfos of the given workflow for the given subject object.
   * The keys of the Map are the TaskDescriptor objects; the entries are the TaskInfo objects.
   **/
  public Map /* <TaskDescriptor, TaskInfo> */ getTaskInfoMap(String subjectId,
						       WorkflowDescriptor workflow)
  {
    // Both early returns give the shared immutable empty map, while the normal path returns a new
    // HashMap, so callers must not modify the result.
    RepositoryItem subject = getSubject(subjectId);
    if (subject == null)
      return Collections.EMPTY_MAP;

    Set workflowTaskInfos = 
      (Set)subject.getPropertyValue(getSubjectWorkflowTaskInfosProperty());
    if (workflowTaskInfos == null)
      return Collections.EMPTY_MAP;

    Map result = new HashMap();

    String processName = workflow.getProcessName();
    String segmentName = workflow.getSegmentName();
    
    Iterator i = workflowTaskInfos.iterator();
    while (i.hasNext()) {
      RepositoryItem wti = (RepositoryItem)i.next();
      // Unlike getWorkflowTaskInfo, this matches only the process and segment, so it collects
      // every task of the workflow. An item whose taskElementId names no task in the descriptor is
      // skipped.
      if (processName.equals(wti.getPropertyValue(PROPERTY_PROCESS_NAME)) &&
	  segmentName.equals(wti.getPropertyValue(PROPERTY_SEGMENT_NAME))) {
	TaskDescriptor task = 
 	  workflow.getTaskByElementId((String)wti.getPropertyValue(PROPERTY_TASK_ELEMENT_ID));
	// Keys are TaskDescriptors, so if two stored items map to the same task, the one iterated
	// later replaces the earlier.
	if (task != null) 
	  result.put(task, createTaskInfo(wti, task));
      }
    }
    
    return result;
  }

  /**
   * Sets the ACL string of the given task of the given subject object.
   **/
  public void setTaskAccessControlList(String subjectId,
				       TaskDescriptor task, 
				       String aclString) 
  {
    RepositoryItem subject = getSubject(subjectId);
    if (subject == null)
      return;

    RepositoryItem wti = getWorkflowTaskInfo(subject, task);
    if (wti != null) {
      // If the information already exists for the task, we need to update the information.
      boolean transientWti = wti.isTransient();
      MutableRepository repository = getSubjectRepository();
      try {
	// A transient item has no stored copy, so it is cast and changed directly, and updateItem is
	// skipped. A persistent item must be fetched for update and written back.
	MutableRepositoryItem mutableWti = transientWti ? (MutableRepositoryItem)wti : 
	  repository.getItemForUpdate(wti.getRepositoryId(), getWorkflowTaskInfoType());
	mutableWti.setPropertyValue(PROPERTY_ACL, aclString);
	if (!transientWti)
	  repository.updateItem(mutableWti);
      }   
      catch (RepositoryException e) {
	if (isLoggingError()) logError(e);
      }
    }
    else {
      // If the information does not already exist for the task, then we need to create it.
      TaskInfo taskInfo = TaskInfoFactory.createTaskInfo(task, getWorkflowManager());
      // The new record keeps the factory's values for every field except the ACL.
      taskInfo.setRuntimeAclString(aclString);
      addWorkflowTaskInfo(subject, taskInfo);
    }
  }
  
  /**
   * Sets the priority of the given task of the given subject object.
   **/
  public void setTaskPriority(String subjectId, TaskDescriptor task, int priority) 
  {
    RepositoryItem subject = getSubject(subjectId);
    if (subject == null)
      return;

    RepositoryItem wti = getWorkflowTaskInfo(subject, task);
    if (wti != null) {
      // If the information already exists for the task, we need to update the information.
      boolean transientWti = wti.isTransient();
      MutableRepository repository = getSubjectRepository();
      try {
	// Same transient and persistent split as in setTaskAccessControlList.
	MutableRepositoryItem mutableWti = transientWti ? (MutableRepositoryItem)wti : 
	  repository.getItemForUpdate(wti.getRepositoryId(), getWorkflowTaskInfoType());
	mutableWti.setPropertyValue(PROPERTY_PRIORITY, new Integer(priority));
	if (!transientWti)
	  repository.updateItem(mutableWti);
      }   
      catch (RepositoryException e) {
	if (isLoggingError()) logError(e);
      }
    }
    else {
      // If the information does not already exist for the task, then we need to create it.
      TaskInfo taskInfo = TaskInfoFactory.createTaskInfo(task, getWorkflowManager());
      // The new record keeps the factory's values for every field except the priority.
      taskInfo.setPriority(priority);
      addWorkflowTaskInfo(subject, taskInfo);
    }
  }

  /**
   * Sets the owner of the given task of the given subject object.
   * Returns false if the subject does not exist, the current owner does not match
   * the expected one or the write fails, and true otherwise.
   **/
  public boolean setTaskOwner(String subjectId, TaskDescriptor task, String ownerName, 
			      boolean ensureCurrentOwner, String currentOwnerName)
  {
    // When ensureCurrentOwner is true this acts as a compare-and-set, where two nulls count as a
    // match and a single null as a mismatch. Examples: current null and expected null sets the
    // owner; current "a" and expected "a" sets it; current null and expected "a" returns false.
    RepositoryItem subject = getSubject(subjectId);
    if (subject == null)
      return false;

    RepositoryItem wti = getWorkflowTaskInfo(subject, task);
    if (wti != null) {
      // If the information already exists for the task, we need to update the information.
      boolean transientWti = wti.isTransient();
      MutableRepository repository = getSubjectRepository();
      try {
	MutableRepositoryItem mutableWti = transientWti ? (MutableRepositoryItem)wti : 
	  repository.getItemForUpdate(wti.getRepositoryId(), getWorkflowTaskInfoType());
	if (ensureCurrentOwner) {
	  // Only change the owner if the current owner matches the expected one.
	  Object currentValue = mutableWti.getPropertyValue(PROPERTY_OWNER_NAME);
	  // Make sure current values match up to avoid null pointer exceptions.
	  if ((currentValue != null) || (currentOwnerName != null)) {
	    if ((currentValue == null) || (currentOwnerName == null) || 
		(!currentValue.equals(currentOwnerName))) {
	      // Returns before any write, so a mismatch leaves the stored owner unchanged.
	      return false;
	    }
	  }	  
	}
	// Without ensureCurrentOwner the owner is overwritten unconditionally.
	mutableWti.setPropertyValue(PROPERTY_OWNER_NAME, ownerName);
	if (!transientWti)
	  repository.updateItem(mutableWti);
	return true;
      }   
      catch (RepositoryException e) {
	if (isLoggingError()) logError(e);
	return false;
      }
    }
    else {
      // If the information does not already exist for the task, then we need to create it.
      // Since there is no existing information, there is no current owner, so the
      // expected owner can only match if it is null.
      if (ensureCurrentOwner && (currentOwnerName != null))
	return false;
      // Reached only when no record exists and the expected owner, if checked, was null. The new
      // record sets only the owner.
      TaskInfo taskInfo = TaskInfoFactory.createTaskInfo(task, getWorkflowManager());
      taskInfo.setOwnerName(ownerName);
      if (!addWorkflowTaskInfo(subject, taskInfo))
	return false;
    }

    return true;
  }

  /**
   * Records the outcome of a task for the given subject object.
   **/
  public void recordTaskOutcome(String subjectId, OutcomeDescriptor outcome, 
				String actorName, Timestamp actionDate) 
  {
    RepositoryItem subject = getSubject(subjectId);
    if (subject == null)
      return;

    // The task comes from the outcome, so the outcome's descriptor decides which record is
    // updated.
    RepositoryItem wti = getWorkflowTaskInfo(subject, outcome.getTask());
    if (wti != null) {
      // If the information already exists for the task, we need to update the information.
      boolean transientWti = wti.isTransient();
      MutableRepository repository = getSubjectRepository();
      try {
	MutableRepositoryItem mutableWti = transientWti ? (MutableRepositoryItem)wti : 
	  repository.getItemForUpdate(wti.getRepositoryId(), getWorkflowTaskInfoType());
	// On the update path, actor, date and outcome id are written in one updateItem call.
	mutableWti.setPropertyValue(PROPERTY_LAST_ACTOR_NAME, actorName);
	mutableWti.setPropertyValue(PROPERTY_LAST_ACTION_DATE, actionDate);
	mutableWti.setPropertyValue(PROPERTY_LAST_OUTCOME_ELEMENT_ID, outcome.getOutcomeElementId());
	if (!transientWti)
	  repository.updateItem(mutableWti);
      }   
      catch (RepositoryException e) {
	if (isLoggingError()) logError(e);
      }
    }
    else {
      // If the information does not already exist for the task, then we need to create it.
      TaskInfo taskInfo = TaskInfoFactory.createTaskInfo(outcome.getTask(), getWorkflowManager());
      taskInfo.setLastActorName(actorName);
      taskInfo.setLastActionDate(actionDate);
      // The new record holds this outcome, with every other field left as the factory created it.
      taskInfo.setLastOutcomeElementId(outcome.getOutcomeElementId());
      addWorkflowTaskInfo(subject, taskInfo);
    }
  }


}
