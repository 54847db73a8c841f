package atg.ui.workflow.editor;

import atg.ui.process.editor.ProcessEditorPanel;
import atg.ui.seqeditor.view.ViewFactory;
import atg.ui.workflow.view.WorkflowViewFactory;

/**
 * The editor of a workflow: a process editor whose views a WorkflowViewFactory makes.
 */
public class WorkflowEditor
  extends ProcessEditorPanel
{
  /**
   * Creates the editor of a workflow editor task.
   */
  public WorkflowEditor(WorkflowEditorTaskContext pTask)
  {
    super(pTask);
  }

  /** Returns a WorkflowViewFactory. */
  protected ViewFactory createViewFactory()
  {
    return new WorkflowViewFactory(this);
  }

  /**
   * Returns the task that edits the workflow.
   */
  public WorkflowEditorTaskContext getWorkflowEditorTask()
  {
    return (WorkflowEditorTaskContext) getTask();
  }
}
