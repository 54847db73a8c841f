package atg.ui.process.event;

import atg.ui.process.editor.ProcessEditor;
import atg.ui.process.view.ProcessExpressionView;
import atg.ui.seqeditor.view.SequenceableNodeView;
import atg.ui.seqeditor.view.expression.ExpressionView;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Selects an expression node when its view is clicked (the editor then opens it).
 */
public class ProcessNodeViewMouseAdapter
  extends MouseAdapter
{
  /** The editor of the process. */
  private ProcessEditor mEditor;

  /** The view handled. */
  private SequenceableNodeView mView;

  /**
   * Creates the handler of a view and installs it.
   */
  public ProcessNodeViewMouseAdapter(ProcessEditor pEditor, ProcessExpressionView pView)
  {
    mEditor = pEditor;
    mView = pView;
    pView.addMouseListener(this);
  }

  /**
   * Creates the handler of the view of an expression node and installs it.
   */
  public ProcessNodeViewMouseAdapter(ProcessEditor pEditor, ExpressionView pView)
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
