package atg.workflow;

import atg.security.AccessControlList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * This bean describes an instance of a Workflow. It contains the following
 * descriptors:
 * 
 * <ul>
 * <li>process name and segment name</li>
 * <li>form URI and access control list</li>
 * <li>tasks and assets</li>
 * </ul>
 */
public class WorkflowDescriptor extends ElementDescriptor {
    //---------------------------------------------------------------------------------------

    public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/workflow/WorkflowDescriptor.java#3 $$Change: 1174377 $";

    //---------------------------------------------------------------------------------------
    String mProcessName;

    /**
     * The process name to which this workflow belongs.
     * 
     * @return the value of property {@link #ProcessName}
     */
    public String getProcessName() {
        return mProcessName;
    }

    /**
     * Sets the value of property {@link #ProcessName}
     * 
     * @param pProcessName
     *            the new value of property {@link #ProcessName}
     */
    public void setProcessName(String pProcessName) {
        mProcessName = pProcessName;
    }

    //---------------------------
    // property: SegmentName
    String mSegmentName;

    /**
     * The process-unique name of this workflow segment.
     * 
     * @return the value of property {@link #SegmentName}
     */
    public String getSegmentName() {
        return mSegmentName;
    }

    /**
     * The process-unique name of this workflow segment.
     * 
     * @param pSegmentName
     *            the new value of property {@link #SegmentName}
     */
    public void setSegmentName(String pSegmentName) {
        mSegmentName = pSegmentName;
    }

    //---------------------------
    // property: FormURI
    String mFormURI;

    /**
     * This property contains a relative URI path to the workflow JSP attachment
     * page.
     * 
     * @return the value of property {@link #FormURI}
     */
    public String getFormURI() {
        return mFormURI;
    }

    /**
     * This property contains a relative URI path to the workflow JSP attachment
     * page.
     * 
     * @param pFormURI
     *            the new value of property {@link #FormURI}
     */
    public void setFormURI(String pFormURI) {
        mFormURI = pFormURI;
    }

    //---------------------------
    // property: AccessControlList
    AccessControlList mAcl;

    /**
     * Gets the access control list for this workflow
     * 
     * @return access control list or null if no ACL is specified.
     */
    public AccessControlList getAccessControlList() {
        return mAcl;
    }

    /**
     * Sets the access control list with which this workflow is to be
     * constrained.
     * 
     * @param pAcl
     *            the new value of property {@link #AccessControlList}
     */
    public void setAccessControlList(AccessControlList pAcl) {
        mAcl = pAcl;
    }

    //-------------------------------------
    // Tasks accessor APIs

    /**
     * This indexed property contains TaskDescriptors.
     */
    List mTasks = new ArrayList();
    /**
     * One map holds both task element IDs and outcome element IDs. If an ID is put twice, the last
     * put wins and the earlier mapping is replaced.
     */
    Map mTasksById = new HashMap();
    Map mTasksByName = new HashMap();

    /**
     * Appends a task to the ordered list of tasks in this workflow instance.
     */
    public void addTask(TaskDescriptor pTask) {
        // The ordinal is set before the add, so it equals the task's index: the first task gets 0,
        // the second 1.
        pTask.setPresentationOrdinal(mTasks.size());
        mTasks.add(pTask);
        // index by taskElementId and by outcome elementIds
        mTasksById.put(pTask.getTaskElementId(), pTask);
        // Each outcome element ID also maps to its owning task, so getTaskByElementId accepts
        // outcome IDs too.
        Collection outcomes = pTask.getOutcomes();
        for (Iterator o = outcomes.iterator(); o.hasNext();) {
            OutcomeDescriptor od = (OutcomeDescriptor) o.next();
            mTasksById.put(od.getOutcomeElementId(), pTask);
        }
        // index by task name
        mTasksByName.put(pTask.getName(), pTask);
    }

    /**
     * After adding a task, this method may be used to add further element ids
     * to the mapping table for the tasks index.
     */
    protected void addTaskElementId(TaskDescriptor pTask, String pId) {
        // Adds a lookup alias only. The task list and the name index are unchanged.
        mTasksById.put(pId, pTask);
    }

    /**
     * Gets the list of defined tasks. Note that this is the ordered, static
     * definition of the tasks. This returns an unmodifiable view of the
     * underlying datastore.
     * 
     * @return the value of property a List of {@link TaskDescriptor}
     */
    public List getTasks() {
        // This view shows tasks added later through addTask but rejects modification by callers.
        return Collections.unmodifiableList(mTasks);
    }

    /**
     * Get a task from this workflow by its taskElementId. This method also
     * returns the task if an outcomeElementId of the same task is specified.
     */
    public TaskDescriptor getTaskByElementId(String pTaskElementId) {
        // Returns null for an ID that no task or outcome was registered under.
        return (TaskDescriptor) mTasksById.get(pTaskElementId);
    }

    /**
     * Get a task from this workflow by its local name (Note: any localization
     * must be done by the caller).
     */
    public TaskDescriptor getTaskByName(String pName) {
        return (TaskDescriptor) mTasksByName.get(pName);
    }

    //-------------------------------------

    /**
     * This indexed property contains AssetDescriptors.
     */
    List mAssets = null; // lazy init in addAsset
    /**
     * Both asset collections are created together on the first addAsset, so mAssetsByName is null
     * exactly when mAssets is null.
     */
    Map mAssetsByName = null; // lazy init in addAsset

    /**
     * Appends an asset to the ordered list of assets in this workflow instance.
     */
    public void addAsset(AssetDescriptor pAsset) {
        if (mAssets == null) {
            mAssets = new ArrayList();
            mAssetsByName = new HashMap();
        }
        mAssets.add(pAsset);
        mAssetsByName.put(pAsset.getName(), pAsset);
    }

    /**
     * Gets the list of defined assets. Note that this is the ordered, static
     * definition of the assets. It returns an unmodifiable view of underlying
     * datastore.
     * 
     * @return the value of property {@link #Assets}
     */
    public List getAssets() {
        if (mAssets == null) {
            // With no assets this returns the shared immutable empty list, never null.
            return Collections.EMPTY_LIST;
        }
        return Collections.unmodifiableList(mAssets);
    }

    /**
     * Gets an asset descriptor by name, or null if no such asset is found.
     * 
     * @param pName
     *            The name of the asset descriptor to retrieve.
     * @return the reference requested
     */
    public AssetDescriptor getAssetByName(String pName) {
        if (mAssetsByName == null) {
            return null;
        }
        return (AssetDescriptor) mAssetsByName.get(pName);
    }

    //-------------------------------------
    // more framework methods

    /**
     * Determines equality with other workflow descriptors. Equality is
     * determined by equivalence of process and segment names alone.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof WorkflowDescriptor)) {
            return false;
        }
        WorkflowDescriptor wd = (WorkflowDescriptor) o;
        // Equality ignores tasks, assets, form URI and ACL. Both names must be non-null.
        return mProcessName.equals(wd.mProcessName) && mSegmentName.equals(wd.mSegmentName);
    }

    /**
     * Generates hash code that is consistent with {@link #equals}.
     */
    @Override
    public int hashCode() {
        // XOR of the two name hashes is symmetric, so ("a","b") and ("b","a") hash alike while
        // still being unequal.
        return mProcessName.hashCode() ^ mSegmentName.hashCode();
    }

    /**
     * Converts to string representation, primarily for debugging.
     */
    @Override
    public String toString() {
        // Includes the toString of every task and asset.
        return "[WorkflowDescriptor: " + getProcessName() + '/' + getSegmentName() + ", formURI=" + getFormURI()
                + ", acl=" + (getAccessControlList() == null ? "null" : getAccessControlList().toString()) + ", tasks="
                + getTasks() + ", assets=" + getAssets() + ']';
    }

    //-------------------------------------

    /**
     * Constructs a workflow descriptor and sets its element id to
     * "ProcessName/SegmentName".
     */
    public WorkflowDescriptor(String pProcessName, String pSegmentName) {
        // The element ID joins the names with '/'. For example, ("p","main") gives "p/main".
        super(pProcessName + '/' + pSegmentName);
        mProcessName = pProcessName;
        mSegmentName = pSegmentName;
    }

}
