package atg.ui.workflow.event;

import atg.ui.process.editor.ProcessEditor;
import atg.ui.workflow.view.WorkflowStartView;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Selects the start of a workflow when its view is clicked (the editor then opens it).
 */
public class WorkflowStartViewMouseAdapter
  extends MouseAdapter
{
  /** The editor of the workflow */
  private ProcessEditor mEditor;

  /** The view handled */
  private WorkflowStartView mView;

  /**
   * Creates the handler of a view and installs it.
   */
  public WorkflowStartViewMouseAdapter(ProcessEditor pEditor, WorkflowStartView pView)
  {
    mEditor = pEditor;
    mView = pView;
    pView.addMouseListener(this);
  }

  public void mouseClicked(MouseEvent pEvent)
  {
    mEditor.setSelectedNode(mView.getSequenceableNode());
  }
}
