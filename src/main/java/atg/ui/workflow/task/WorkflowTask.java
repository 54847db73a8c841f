package atg.ui.workflow.task;

import atg.ui.process.task.ProcessTask;
import atg.ui.workflow.rmi.WorkflowClient;

/**
 * The task of the workflows of one workflow process manager: its panel is the manager's
 * workflow registry.
 */
public class WorkflowTask extends ProcessTask
{
  /**
   * Creates the task.
   * @param pTaskKey the task's key
   * @param pClientKey the key of the workflow client among the project model's tools
   */
  public WorkflowTask(String pTaskKey, String pClientKey)
  {
    super(pTaskKey, pClientKey);
  }

  /**
   * Returns the workflow client of the task.
   */
  public WorkflowClient getWorkflowClient()
  {
    return (WorkflowClient) getProcessClient();
  }
}
