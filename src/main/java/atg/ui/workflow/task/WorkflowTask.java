package atg.ui.workflow.task;

import atg.ui.process.editor.ProcessEditorTask;
import atg.ui.process.task.ProcessTask;
import atg.ui.process.task.ProcessTaskContext;
import atg.ui.workflow.editor.WorkflowEditorTaskContext;
import atg.ui.workflow.rmi.WorkflowClient;

/**
 * The task of the workflows of one workflow process manager: its panel is the manager's
 * workflow registry; a workflow opens in the workflow editor.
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

  /** Returns a workflow task context. */
  protected ProcessTaskContext createProcessTaskContext()
  {
    return new WorkflowTaskContext(this);
  }

  /** Returns the workflow editor of a workflow. */
  protected ProcessEditorTask createEditorTask(String pPath, boolean pEdit)
  {
    return new WorkflowEditorTaskContext(this, pPath, getWorkflowClient(), pEdit);
  }
}
