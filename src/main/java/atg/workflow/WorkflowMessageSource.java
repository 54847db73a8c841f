package atg.workflow;

import atg.nucleus.dms.DASMessageSource;
import atg.userdirectory.User;

/**
 * Sends workflow messages to its message sinks, the workflow process manager: a start-workflow
 * message starts a workflow on a subject, a task-outcome message completes a task through one of
 * its outcomes. The message types are the event names workflow definitions wait for.
 */
public class WorkflowMessageSource
  extends DASMessageSource
{
  /** The port workflow messages go out on. */
  public static final String PORT_NAME = "WorkflowEvents";

  /** The message type of start-workflow messages. */
  public static final String START_WORKFLOW_TYPE = "atg.workflow.StartWorkflow";

  /** The message type of task-outcome messages. */
  public static final String TASK_OUTCOME_TYPE = "atg.workflow.TaskOutcome";

  /**
   * Sends a message that starts a workflow on a subject.
   *
   * @param pSubjectId the subject id
   * @param pSubjectType the subject's item type
   * @param pProcessName the workflow's process name
   * @param pSegmentName the workflow's segment name
   * @param pUser the user starting it, or null
   * @param pErrorResponse the error response code
   */
  public void fireStartWorkflowMessage(String pSubjectId, String pSubjectType, String pProcessName,
                                       String pSegmentName, User pUser, int pErrorResponse)
  {
    StartWorkflowMessage message = new StartWorkflowMessage(pSubjectId);
    fill(message, pSubjectType, pProcessName, pSegmentName, pUser, pErrorResponse);
    fireObjectMessage(message, PORT_NAME, START_WORKFLOW_TYPE);
  }

  /**
   * Sends a message that a subject left a task through an outcome.
   *
   * @param pSubjectId the subject id
   * @param pSubjectType the subject's item type
   * @param pProcessName the workflow's process name
   * @param pSegmentName the workflow's segment name
   * @param pUser the user acting, or null
   * @param pOutcomeElementId the element id of the outcome
   * @param pErrorResponse the error response code
   */
  public void fireTaskOutcomeMessage(String pSubjectId, String pSubjectType, String pProcessName,
                                     String pSegmentName, User pUser, String pOutcomeElementId,
                                     int pErrorResponse)
  {
    TaskOutcomeMessage message = new TaskOutcomeMessage(pSubjectId);
    fill(message, pSubjectType, pProcessName, pSegmentName, pUser, pErrorResponse);
    message.setOutcomeElementId(pOutcomeElementId);
    fireObjectMessage(message, PORT_NAME, TASK_OUTCOME_TYPE);
  }

  /** Sets the properties every workflow message carries. */
  void fill(WorkflowMessage pMessage, String pSubjectType, String pProcessName, String pSegmentName,
            User pUser, int pErrorResponse)
  {
    pMessage.setSubjectType(pSubjectType);
    pMessage.setProcessName(pProcessName);
    pMessage.setSegmentName(pSegmentName);
    pMessage.setDirectoryUser(pUser);
    pMessage.setErrorResponse(pErrorResponse);
  }
}
