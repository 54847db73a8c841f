package atg.workflow;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Task query option collection. Identifies selection filter and sorting for a
 * {@link WorkflowManager#getActiveTasks} request. All properties are optional;
 * <br />
 * {@link #getProcessName()}, {@link #getSegmentName()} and
 * {@link #getTaskElementIds()} Define selection; <br />
 * {@link #getSorter()} defines desired result order. <br />
 */
public class TaskQueryOptions {
    public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/workflow/TaskQueryOptions.java#3 $$Change: 1174377 $";

    //------------------------------------------------------------------------------------------
    // Constructors

    /**
     * Returns a query options instance with no selection, sorted by the given
     * sorter.
     * 
     * @param pSorter
     *            either null, in which case the order of the results is
     *            unspecified, or a Comparator for the results.
     */
    public TaskQueryOptions(Comparator pSorter) {
        // Only the sorter is set. Process, segment and task IDs stay null, which selects every
        // task.
        setSorter(pSorter);
    }

    /**
     * Returns a query options instance that selects the tasks from all defined
     * workflows of the given process.
     */
    public TaskQueryOptions(String pProcessName) {
        setProcessName(pProcessName);
    }

    /**
     * Returns a query that selects the tasks from all defined workflows of the
     * given process, sorted by the given sorter.
     */
    public TaskQueryOptions(String pProcessName, Comparator pSorter) {
        // Segment name and task element IDs stay null, so every segment and task of the process
        // matches.
        this(pProcessName);
        setSorter(pSorter);
    }

    /**
     * Returns a query that selects the tasks from the given process and segment
     * name.
     */
    public TaskQueryOptions(String pProcessName, String pSegmentName) {
        setProcessName(pProcessName);
        setSegmentName(pSegmentName);
    }

    /**
     * Returns a query that selects the tasks from the given process and segment
     * name, sorted using <CODE>pSorter</CODE>.
     */
    public TaskQueryOptions(String pProcessName, String pSegmentName, Comparator pSorter) {
        this(pProcessName, pSegmentName);
        setSorter(pSorter);
    }

    /**
     * Returns a query that selects the task from the given workflow having the
     * given taskElementId.
     */
    public TaskQueryOptions(String pProcessName, String pSegmentName, String pTaskElementId) {
        setProcessName(pProcessName);
        setSegmentName(pSegmentName);
        // The single ID is wrapped in a one-element array. A null pTaskElementId therefore gives
        // {null}, a filter on a null element ID, not the null array that means all tasks.
        setTaskElementIds(new String[] { pTaskElementId });
    }

    /**
     * Returns a query that selects the task from the given workflow having the
     * given taskElementId, and sorts the results using <CODE>pSorter</CODE>.
     */
    public TaskQueryOptions(String pProcessName, String pSegmentName, String pTaskElementId, Comparator pSorter) {
        this(pProcessName, pSegmentName, pTaskElementId);
        setSorter(pSorter);
    }

    /**
     * Returns a query that selects all tasks from the given workflow having any
     * of the given task elementIds
     */
    public TaskQueryOptions(String pProcessName, String pSegmentName, String[] pTaskElementIds) {
        setProcessName(pProcessName);
        setSegmentName(pSegmentName);
        // The caller's array is stored by reference, so later changes to its elements change what
        // this query selects.
        setTaskElementIds(pTaskElementIds);
    }

    /**
     * Returns a query that selects all tasks from the given workflow having any
     * of the given task elementIds, sorted using <CODE>pSorter</CODE>.
     */
    public TaskQueryOptions(String pProcessName, String pSegmentName, String[] pTaskElementIds, Comparator pSorter) {
        this(pProcessName, pSegmentName, pTaskElementIds);
        setSorter(pSorter);
    }

    //------------------------------------------------------------------------------------------
    // Properties

    /**
     * Gets the value of property {@link #ProcessName}.
     * 
     * @return the value of property {@link #ProcessName}. Null implies any
     *         process
     */
    public String getProcessName() {
        return mProcessName;
    }

    /**
     * Sets the value of property {@link #ProcessName}. Null implies any
     * process.
     * 
     * @param pProcessName
     *            the new value of property {@link #ProcessName}
     */
    public void setProcessName(String pProcessName) {
        mProcessName = pProcessName;
    }

    String mProcessName;

    /**
     * Gets the value of property {@link #SegmentName}. Null implies any
     * segment.
     * 
     * @return the value of property {@link #SegmentName}.
     * 
     * @see #getProcessName()
     */
    public String getSegmentName() {
        return mSegmentName;
    }

    /**
     * Sets the value of property {@link #SegmentName}. Null implies any
     * segment.
     * 
     * @param pSegmentName
     *            the new value of property {@link #SegmentName}
     * 
     * @see #setProcessName
     */
    public void setSegmentName(String pSegmentName) {
        mSegmentName = pSegmentName;
    }

    String mSegmentName;

    /**
     * 
     * @return the value of property {@link #TaskElementIds}. May be null,
     *         implying all tasks. Otherwise, it restricts queried tasks to
     *         those having elementID among those listed.
     */
    public String[] getTaskElementIds() {
        return mTaskElementIds;
    }

    /**
     * Sets the value of property {@link #TaskElementIds}.
     * 
     * @param pTaskElementIds
     *            the new value of property {@link #TaskElementIds}
     * 
     * @see #getTaskElementIds
     */
    public void setTaskElementIds(String[] pTaskElementIds) {
        // Stored by reference, without copying or validation.
        mTaskElementIds = pTaskElementIds;
    }

    String[] mTaskElementIds;

    /**
     * Gets the value of property {@link #Sorter}
     * 
     * @return either null, in which case the order of the results is
     *         unspecified, or a Comparator for the results.
     */
    public Comparator getSorter() {
        return mSorter;
    }

    /**
     * Sets the value of property {@link #Sorter}
     * 
     * @param pSorter
     *            the new value of property {@link #Sorter}
     */
    public void setSorter(Comparator pSorter) {
        mSorter = pSorter;
    }

    Comparator mSorter;

    //------------------------------------------------------------------------------------------
    // Services

    /**
     * Convert to string (for display/debugging).
     */
    @Override
    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("TaskQueryOptions[processName=");
        buf.append(getProcessName());
        buf.append(",segmentName=");
        buf.append(getSegmentName());
        buf.append(",taskElementIds=");
        // Arrays.asList cannot take a null array, so null is appended directly as "null". A
        // non-null array prints as a list, for example [t1, t2].
        if (getTaskElementIds() == null) {
            buf.append(getTaskElementIds());
        } else {
            buf.append(Arrays.asList(getTaskElementIds()));
        }
        buf.append(",sorter=");
        buf.append(getSorter());
        buf.append("]");
        return buf.toString();
    }
}
