package atg.workflow;

import atg.process.ProcessManager;
import atg.security.Persona;
import atg.security.User;

import java.util.Collection;

/**
 * Manages execution of the workflow containers registered with it.
 */
public interface WorkflowManager {
    /**
     * Null TaskQueryOptions means no filtering and an unspecified order. A non-null options object
     * whose properties are all null selects the same tasks.
     */
    public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/workflow/WorkflowManager.java#3 $$Change: 1174377 $";

    //------------------------------------------------------------------------------------------

    /**
     * Returns information on the tasks for the given subject ID among those
     * tasks that match the task query options. Specifying null for the
     * pQueryOptions parameter implies no filtering or sorting need be applied.
     * 
     * @return a collection of TaskInfo items.
     */
    public Collection getAllTasks(String pSubjectId, TaskQueryOptions pQueryOptions) throws WorkflowException;

    /**
     * This returns a collection of all active {@link TaskInfo} having an
     * {@link atg.workflow.TaskDescriptor TaskDescriptor} satisfying the given
     * pQueryOptions.
     * 
     * @param pQueryOptions
     *            Null is acceptable, in which case no filter is applied and the
     *            results are returned in an arbitrary order
     * 
     * @see #getAllTasks(String,TaskQueryOptions)
     */
    public Collection getActiveTasks(TaskQueryOptions pQueryOptions) throws WorkflowException;

    /**
     * This returns a collection of all active {@link TaskInfo}s having an
     * {@link atg.workflow.TaskDescriptor TaskDescriptor}s satisfying the given
     * pQueryOptions, for a particular subject.
     * 
     * @param pSubjectId
     *            is the id of the subject for which all active tasks are
     *            requested.
     * @param pQueryOptions
     *            Null is acceptable, in which case no filter is applied and the
     *            results are returned in an arbitrary order.
     * 
     * @see #getAllTasks(String,TaskQueryOptions)
     */
    public Collection getActiveTasks(String pSubjectId, TaskQueryOptions pQueryOptions) throws WorkflowException;

    /**
     * This method may be used by clients to acquire information concerning the
     * workflow for the given process, such as to learn the URI of the correct
     * JSP. 
     * 
     * @param pProcessName
     *            the name of the process
     * @param pSegmentName
     *            the name of the workflow segment
     * @return A {@link WorkflowDescriptor} representing said workflow or null
     *         if no such workflow is defined.
     */
    public WorkflowDescriptor getWorkflowDescriptor(String pProcessName, String pSegmentName);

    //-------------------------------------
    // WorkflowView functionality

    /**
     * This method returns the WorkflowView associated with the given user.
     * 
     * @param pUser
     *            is the user for whom the specified WorkflowView is sought.
     * @return the user's view of the workflow.
     */
    public WorkflowView getWorkflowView(User pUser);

    /**
     * This method returns the WorkflowView associated with the given persona.
     * 
     * @param pPersona
     *            the persona for whom the WorkflowView is sought
     * @return A WorkflowView associated with the specified persona.
     * @see #getWorkflowView(User)
     */
    public WorkflowView getWorkflowView(Persona pPersona);

    /**
     * This method returns the global WorkflowView.
     * 
     * @see WorkflowView
     */
    public WorkflowView getGlobalWorkflowView();

    //-------------------------------------
    // process manager

    /**
     * This service will return a reference to the underlying ProcessManager.
     * 
     * @return a reference to a {@link ProcessManager}
     */
    public ProcessManager getProcessManager();
}
