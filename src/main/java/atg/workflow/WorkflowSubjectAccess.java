package atg.workflow;

import java.sql.Timestamp;
import java.util.Map;

/**
 * This interface defines the methods used by the WorkflowManager to access
 * information about the tasks associated with a specific workflow subject
 * object. The operations in this interface generally provide
 * a way to get and set properties of the corresponding TaskInfo objects.
 * 
 **/
public interface WorkflowSubjectAccess
{
  /**
   * Fields of an interface are implicitly public, static and final, so this string is a constant
   * even without the final modifier. An implementing class that declares its own CLASS_VERSION
   * hides this one, so the value read depends on the type it is named through.
   */
  public static String CLASS_VERSION=
    "$Id: //product/DSS/version/11.2/Java/atg/workflow/WorkflowSubjectAccess.java#3 $$Change: 1174377 $";

  /**
   * Returns the type (eg. repository item descriptor name) of the given subject object.
   **/
  public String getSubjectType(String subjectId);

  /**
   * Returns the TaskInfo of the given task for the given subject object.
   **/
  public TaskInfo getTaskInfo(String subjectId, TaskDescriptor task);

  /**
   * Returns a Map containing all TaskInfos of the given workflow for the given subject object.
   * The keys of the Map are the TaskDescriptor objects; the entries are the TaskInfo objects.
   **/
  public Map getTaskInfoMap(String subjectId, WorkflowDescriptor workflow);

  /**
   * Sets the ACL string of the given task of the given subject object.
   **/
  public void setTaskAccessControlList(String subjectId, TaskDescriptor task, String aclString);

  /**
   * Sets the priority of the given task of the given subject object.
   **/
  public void setTaskPriority(String subjectId, TaskDescriptor task, int priority);

  /**
   * Sets the owner of the given task of the given subject object.
   * Returns true if the owner was set, or false otherwise (eg. the current owner
   * does not match the expected one).
   **/
  public boolean setTaskOwner(String subjectId, TaskDescriptor task, String ownerName,
			      boolean ensureCurrentOwner, String currentOwnerName);

  /**
   * Records the outcome of a task for the given subject object.
   **/
  public void recordTaskOutcome(String subjectId, OutcomeDescriptor outcome, 
				String actorName, Timestamp actionDate);

}
