package atg.workflow;

import java.io.Serializable;

/**
 * A tuple (pair) of process name and segment name.
 */
public class WorkflowKey implements Serializable {
    public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/workflow/WorkflowKey.java#3 $$Change: 1174377 $";

    public String processName;
    public String segmentName;

    /**
     * @param processName
     *            is the name of the process this segment belongs to.
     * @param segmentName
     *            is the name of the workflow segment.
     */
    public WorkflowKey(String processName, String segmentName) {
        this.processName = processName;
        this.segmentName = segmentName;
    }

    @Override
    public int hashCode() {
        // Same XOR scheme as WorkflowDescriptor, so an equal process and segment pair gives an
        // equal hash in both classes. The public fields must not change while a key is stored in a
        // hash map.
        return processName.hashCode() ^ segmentName.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof WorkflowKey)) {
            return false;
        }
        WorkflowKey wk = (WorkflowKey) o;
        // Both names must be non-null for hashCode and equals.
        return processName.equals(wk.processName) && segmentName.equals(wk.segmentName);
    }

    @Override
    public String toString() {
        // Uses ':' as the separator, whereas WorkflowDescriptor element IDs use '/'.
        return "[WorkflowKey: " + processName + ':' + segmentName + ']';
    }
}
