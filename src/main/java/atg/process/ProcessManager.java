package atg.process;

import java.util.Collection;

/**
 * Queries on the running instances of the processes of a process manager.
 */
public interface ProcessManager
{
  /**
   * @param pSubjectId the subject id
   * @return the ProcessInstanceInfos of the subject's process instances, or null
   * @throws ProcessException if the query fails
   */
  public Collection getProcessInstanceInfos(String pSubjectId)
    throws ProcessException;

  /**
   * @param pSubjectId the subject id
   * @param pProcessName the process name
   * @param pSegmentName the segment name, or null for every segment of the process
   * @return the ProcessInstanceInfos of the subject's instances of the process, or null
   * @throws ProcessException if the query fails
   */
  public Collection getProcessInstanceInfos(String pSubjectId, String pProcessName,
                                            String pSegmentName)
    throws ProcessException;

  /**
   * @param pSubjectId the subject id
   * @param pWaitStates the wait states
   * @return the ProcessInstanceInfos of the subject's instances waiting in one of the wait
   *   states, or null
   * @throws ProcessException if the query fails
   */
  public Collection getProcessInstanceInfos(String pSubjectId, ProcessWaitState[] pWaitStates)
    throws ProcessException;

  /**
   * @param pWaitStates the wait states
   * @param pIncludeIndividualInstances whether to include individual process instances
   * @param pIncludeCollectiveInstances whether to include collective process instances
   * @return the ProcessInstanceInfos of the instances, of any subject, waiting in one of the
   *   wait states, or null
   * @throws ProcessException if the query fails
   */
  public Collection getProcessInstanceInfos(ProcessWaitState[] pWaitStates,
                                            boolean pIncludeIndividualInstances,
                                            boolean pIncludeCollectiveInstances)
    throws ProcessException;
}
