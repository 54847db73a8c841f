package atg.workflow;

/**
 * This is a factory for constructing {@link TaskInfo}'s bound to a given
 * workflow manager.
 */
public class TaskInfoFactory {
    public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/workflow/TaskInfoFactory.java#3 $$Change: 1174377 $";

    /**
     * The workflow manager is attached here because TaskInfo needs it to parse runtime ACLs and to
     * resolve owner and last-actor principals.
     */
    public static TaskInfo createTaskInfo(TaskDescriptor pTaskDescriptor, WorkflowManagerImpl pWorkflowManager) {
        TaskInfo taskInfo = new TaskInfo(pTaskDescriptor);
        taskInfo.setWorkflowManager(pWorkflowManager);
        return taskInfo;
    }

}
