package atg.ui.process.view;

import atg.ui.process.editor.ProcessEditor;
import atg.ui.process.event.EditableSegmentPanelMouseAdapter;
import atg.ui.process.event.ProcessNodeViewMouseAdapter;
import atg.ui.process.event.SegmentInsertionMouseAdapter;
import atg.ui.process.model.ProcessExpressionNode;
import atg.ui.process.model.ProcessRootNode;
import atg.ui.process.model.SegmentNode;
import atg.ui.seqeditor.model.SequenceableNode;
import atg.ui.seqeditor.view.DefaultViewFactory;
import atg.ui.seqeditor.view.SequenceableNodeView;
import atg.ui.seqeditor.view.VerticalSequenceContainer;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Makes the views of a process's nodes with their mouse handlers: the root as its segments
 * one below the other, segments as EditableSegmentPanels, expression nodes as
 * ProcessExpressionViews; other nodes as the sequence editor shows them, selected by a click.
 */
public class ProcessViewFactory
  extends DefaultViewFactory
{
  /** The editor of the process. */
  private ProcessEditor mEditor;

  /**
   * Creates the factory of an editor's views.
   */
  public ProcessViewFactory(ProcessEditor pEditor)
  {
    mEditor = pEditor;
  }

  /** Returns the editor of the process. */
  public ProcessEditor getProcessEditor()
  {
    return mEditor;
  }

  public SequenceableNodeView createNodeView(final SequenceableNode pNode)
  {
    if (pNode instanceof ProcessRootNode) {
      VerticalSequenceContainer panel = new VerticalSequenceContainer(pNode, this, true);
      new SegmentInsertionMouseAdapter(mEditor, panel);
      return panel;
    }
    if (pNode instanceof SegmentNode) {
      EditableSegmentPanel panel = new EditableSegmentPanel(mEditor, (SegmentNode) pNode, this);
      new EditableSegmentPanelMouseAdapter(mEditor, panel);
      return panel;
    }
    if (pNode instanceof ProcessExpressionNode) {
      ProcessExpressionView view = new ProcessExpressionView(mEditor, (ProcessExpressionNode) pNode);
      new ProcessNodeViewMouseAdapter(mEditor, view);
      return view;
    }
    SequenceableNodeView view = super.createNodeView(pNode);
    ((Component) view).addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent pEvent) {
        mEditor.setSelectedNode(pNode);
        pEvent.consume();
      }
    });
    return view;
  }
}
