package atg.workflow;

import atg.security.AccessControlList;
import atg.userdirectory.DirectoryPrincipal;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * Task information, bundles together task descriptor and process specific <br />
 * information. <br />
 * <br />
 * Instances are normally created through the <br />
 * {@link atg.workflow.TaskInfoFactory TaskInfoFactory} class, which <br />
 * also attaches the workflow manager to the new <tt>TaskInfo</tt>. <br />
 */
public class TaskInfo implements Serializable, Comparable {
    public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/workflow/TaskInfo.java#3 $$Change: 1174377 $";

    //---------------------------------------------------------------------------------------
    // TaskDescriptor property
    TaskDescriptor mTaskDescriptor;

    /**
     * Gets the value of property {@link #TaskDescriptor}
     * 
     * @return the value of property {@link #TaskDescriptor}
     */
    public TaskDescriptor getTaskDescriptor() {
        return mTaskDescriptor;
    }

    /**
     * Sets the value of property {@link #TaskDescriptor}
     * 
     * @param pTaskDescriptor
     *            the new value of property {@link #TaskDescriptor}
     */
    public void setTaskDescriptor(TaskDescriptor pTaskDescriptor) {
        mTaskDescriptor = pTaskDescriptor;
    }

    // Subject ID property
    /**
     * Gets the value of property {@link #SubjectID}
     * 
     * @return the value of property {@link #SubjectID}
     */
    public String getSubjectId() {
        return mSubjectId;
    }

    /**
     * Sets the value of property {@link #SubjectID}
     * 
     * @param pSubjectId
     *            the new value of property {@link #SubjectID}
     */
    public void setSubjectId(String pSubjectId) {
        mSubjectId = pSubjectId;
    }

    String mSubjectId;

    // active property
    /**
     * Gets the value of property {@link #Active}
     * 
     * @return the value of property {@link #Active}
     */
    public boolean isActive() {
        return mActive;
    }

    /**
     * Sets the value of property {@link #Active}
     * 
     * @param pActive
     *            the new value of property {@link #Active}
     */
    public void setActive(boolean pActive) {
        mActive = pActive;
    }

    /**
     * A new TaskInfo is inactive until setActive(true) is called.
     */
    boolean mActive = false;

    /**
     * Runtime (and process specific) access control list string. This acl is
     * parsed each time the runtime AccessControlList property is requested.
     * 
     * @return the value of property {@link #RuntimeAclString}
     */
    public String getRuntimeAclString() {
        return mRuntimeAclString;
    }

    /**
     * Sets the value of property {@link #RuntimeAclString}
     * 
     * @param pRuntimeAclString
     *            the new value of property {@link #RuntimeAclString}
     */
    public void setRuntimeAclString(String pRuntimeAclString) {
        mRuntimeAclString = pRuntimeAclString;
    }

    String mRuntimeAclString;

    // ACL property

    /**
     * Runtime (and process specific) access control list, or null if none has
     * been defined. The acl string is parsed by the definition registry on
     * every call.
     * 
     * @see #getRuntimeAclString()
     */
    public AccessControlList getRuntimeAccessControlList() {
        // A null string means no runtime ACL, and the workflow manager is not consulted in that
        // case.
        if (mRuntimeAclString == null) {
            return null;
        }
        // The ACL is parsed again on every call and never cached. The workflow manager must be
        // attached first, as TaskInfoFactory does, or this throws a NullPointerException.
        return getWorkflowManager().getDefinitionRegistry().parseTaskAccessControlList(mRuntimeAclString);
    }

    /**
     * Access control. This is either the runtime access control list (if a new
     * one has been defined for execution of the task), or it is the design-time
     * access control list.
     */
    public AccessControlList getAccessControlList() {
        // A runtime ACL replaces the design-time ACL completely; the two are never merged.
        AccessControlList runtimeAcl = getRuntimeAccessControlList();
        if (runtimeAcl != null) {
            return runtimeAcl;
        }
        return getTaskDescriptor().getAccessControlList();
    }

    /**
     * Gets the value of property {@link #Priority}
     * 
     * @return the value of property {@link #Priority}
     */
    public int getPriority() {
        return mPriority;
    }

    /**
     * Sets the value of property {@link #Priority}
     * 
     * @param pPriority
     *            the new value of property {@link #Priority}
     */
    public void setPriority(int pPriority) {
        mPriority = pPriority;
    }

    int mPriority = 0;

    // ------------------------------------------------------------------------------
    // property: Owner
    String mOwnerName;
    DirectoryPrincipal mOwner;

    /**
     * Owner name. Name of individual who has taken possession of the task from
     * the unassigned task pool.
     * 
     * @return the value of property {@link #OwnerName}
     */
    public String getOwnerName() {
        return mOwnerName;
    }

    /**
     * Sets the value of property {@link #OwnerName}.
     * 
     * @param pOwnerName
     *            the new value of property {@link #OwnerName}
     * 
     * @see #getOwnerName()
     */
    public void setOwnerName(String pOwnerName) {
        mOwnerName = pOwnerName;
        // Drops the cached principal so the next getOwner() call resolves the new name instead of
        // returning the previous owner.
        mOwner = null;
    }

    /**
     * Owner principal. Same as {@link #getOwnerName()} but resolved into the
     * full DirectoryPrincipal representation.
     * 
     * @return the value of property {@link #Owner}
     */
    public DirectoryPrincipal getOwner() {
        // The principal is resolved lazily and cached. If the lookup returns null, the cache stays
        // empty and the next call looks it up again.
        if (mOwner == null && mOwnerName != null) {
            mOwner = getWorkflowManager().getDirectoryPrincipal(mOwnerName);
        }
        return mOwner;
    }

    // ------------------------------------------------------------------------------
    // property: LastActor
    String mLastActorName;
    DirectoryPrincipal mLastActor;

    /**
     * The name of the principal that last took a transition from this task.
     * 
     * @return the value of property {@link #LastActorName}
     */
    public String getLastActorName() {
        return mLastActorName;
    }

    /**
     * Sets the value of property {@link #LastActorName}
     * 
     * @param pLastActorName
     *            the new value of property {@link #LastActorName}
     * 
     * @see #getLastActorName()
     */
    public void setLastActorName(String pLastActorName) {
        mLastActorName = pLastActorName;
        // Drops the cached principal so getLastActor() resolves the new name.
        mLastActor = null;
    }

    /**
     * The DirectoryPrincipal of the individual who last took a transition from
     * this task.
     * 
     * @return the value of property {@link #LastActor}. Null is returned if no
     *         last actor information is recorded for this task.
     */
    public DirectoryPrincipal getLastActor() {
        // Resolved lazily and cached, the same way as getOwner().
        if (mLastActor == null && mLastActorName != null) {
            mLastActor = getWorkflowManager().getDirectoryPrincipal(mLastActorName);
        }
        return mLastActor;
    }

    // ------------------------------------------------------------------------------
    // property: LastActionDate
    Timestamp mLastActionDate;

    /**
     * The last time the task was acted upon
     * 
     * @return the value of property {@link #LastActionDate}
     */
    public Timestamp getLastActionDate() {
        return mLastActionDate;
    }

    /**
     * Sets the value of property {@link #LastActionDate}.
     * 
     * @param pLastActionDate
     *            the new value of property {@link #LastActionDate}
     */
    public void setLastActionDate(Timestamp pLastActionDate) {
        mLastActionDate = pLastActionDate;
    }

    /**
     * True if an action has ever been taken on this task.
     * 
     * @return true if {@link #getLastActionDate()} is non-null; otherwise
     *         false.
     */
    public boolean isActionTaken() {
        // Derived only from the last action date; there is no separate flag to keep in step.
        return mLastActionDate != null;
    }

    /**
     * Element ID of the {@link OutcomeDescriptor} representing the transition
     * taken when said task was last exited.
     * 
     * @return the value of property {@link #LastOutcomeElementId}. Null is
     *         returned if no last outcome information is recorded for this
     *         task.
     */
    public String getLastOutcomeElementId() {
        return mLastOutcomeElementId;
    }

    /**
     * Sets the value of property {@link #LastOutcomeElementId}.
     * 
     * @param pLastOutcomeElementId
     *            the new value of property {@link #LastOutcomeElementId}
     */
    public void setLastOutcomeElementId(String pLastOutcomeElementId) {
        mLastOutcomeElementId = pLastOutcomeElementId;
    }

    String mLastOutcomeElementId;

    //---------------------------------------------------------------------------------------
    WorkflowManagerImpl mWorkflowManager;

    WorkflowManagerImpl getWorkflowManager() {
        return mWorkflowManager;
    }

    /**
     * Package-private and set by TaskInfoFactory. ACL parsing and principal lookups depend on this
     * reference.
     */
    void setWorkflowManager(WorkflowManagerImpl pWorkflowManager) {
        mWorkflowManager = pWorkflowManager;
    }

    /**
     * Packages a task descriptor. The initial priority is taken from the
     * descriptor.
     */
    public TaskInfo(TaskDescriptor pTaskDescriptor) {
        mTaskDescriptor = pTaskDescriptor;
        // Priority is copied once from the descriptor here, so later changes to the descriptor's
        // priority do not reach this task. pTaskDescriptor must be non-null.
        mPriority = pTaskDescriptor.getPriority();
    }

    /**
     * Compares this task info with another. Process names are compared first,
     * then segment names, then subject IDs; if all are equal, the task
     * descriptors are compared.
     */
    @Override
    public int compareTo(Object o) {
        TaskInfo other = (TaskInfo) o;
        WorkflowDescriptor wd1 = getTaskDescriptor().getWorkflow();
        WorkflowDescriptor wd2 = other.getTaskDescriptor().getWorkflow();
        // Ordering is by process name, then segment name, then subject ID, then task descriptor.
        // All three names must be non-null, and o must be a TaskInfo, or a ClassCastException is
        // thrown.
        int result;
        // Each assignment keeps the latest comparison, and && stops at the first non-zero one. For
        // example, segments "a" and "b" of the same process return a negative result whatever the
        // subject IDs are.
        if ((result = wd1.getProcessName().compareTo(wd2.getProcessName())) == 0
                && (result = wd1.getSegmentName().compareTo(wd2.getSegmentName())) == 0
                && (result = getSubjectId().compareTo(other.getSubjectId())) == 0) {
            return getTaskDescriptor().compareTo(other.getTaskDescriptor());
        }
        return result;
    }

    @Override
    public String toString() {
        // Building this string parses the runtime ACL on every call. It may also resolve and cache
        // the owner and last actor principals, so it needs the workflow manager whenever those
        // names are set.
        return "[TaskInfo: task=" + getTaskDescriptor() + ", subjectId=" + getSubjectId() + ", active=" + isActive()
                + ", runtimeAcl=" + getRuntimeAccessControlList() + ", priority=" + getPriority() + ", owner="
                + getOwner() + ", lastActor=" + getLastActor() + ", lastActionDate=" + getLastActionDate()
                + ", lastOutcomeElementId=" + getLastOutcomeElementId() + "]";
    }

}
