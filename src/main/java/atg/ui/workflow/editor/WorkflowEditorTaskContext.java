package atg.ui.workflow.editor;

import atg.ui.common.registry.RegistryTaskContext;
import atg.ui.process.editor.ProcessEditorPanel;
import atg.ui.process.editor.ProcessEditorTask;
import atg.ui.workflow.rmi.WorkflowClient;
import atg.ui.workflow.task.WorkflowTaskContext;

/**
 * The editor of one workflow of a workflow task: a process editor task whose panel is a
 * WorkflowEditor.
 */
public class WorkflowEditorTaskContext
  extends ProcessEditorTask
{
  /**
   * Creates the editor of a workflow.
   * @param pRegistryTaskContext the workflow task
   * @param pItemPath the path of the workflow
   * @param pClient the client of the workflow process manager
   * @param pEdit true to allow changes
   */
  public WorkflowEditorTaskContext(RegistryTaskContext pRegistryTaskContext, String pItemPath,
                                   WorkflowClient pClient, boolean pEdit)
  {
    super(pRegistryTaskContext, pItemPath, pClient, pEdit);
  }

  /**
   * Returns the context of the workflow's model, whose workflow client reaches the server.
   */
  public WorkflowTaskContext getWorkflowTaskContext()
  {
    return (WorkflowTaskContext) getProcessTaskContext();
  }

  /** Returns a WorkflowEditor. */
  protected ProcessEditorPanel createProcessEditorPanel()
  {
    return new WorkflowEditor(this);
  }
}
