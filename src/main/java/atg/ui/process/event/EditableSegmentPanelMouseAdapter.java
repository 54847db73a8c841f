package atg.ui.process.event;

import atg.ui.process.editor.ProcessEditor;
import atg.ui.process.view.EditableSegmentPanel;
import atg.ui.seqeditor.event.NodeDragger;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Selects a segment when its label is clicked; a double click on the label of an editable
 * process starts renaming the segment.
 */
public class EditableSegmentPanelMouseAdapter
  extends MouseAdapter
{
  /** The editor of the process. */
  private ProcessEditor mEditor;

  /** The view handled. */
  private EditableSegmentPanel mPanel;

  /** Drags the segment's nodes. */
  private NodeDragger mDragger;

  /**
   * Creates the handler of a segment view and installs it on the view's label.
   */
  public EditableSegmentPanelMouseAdapter(ProcessEditor pEditor, EditableSegmentPanel pPanel)
  {
    mEditor = pEditor;
    mPanel = pPanel;
    ((Component) pPanel.getSegmentLabel()).getParent().addMouseListener(this);
    ((Component) pPanel.getSegmentLabel()).addMouseListener(this);
  }

  /** Sets the dragger of the segment's nodes. */
  public void setDragger(NodeDragger pDragger)
  {
    mDragger = pDragger;
  }

  public void mouseClicked(MouseEvent pEvent)
  {
    mEditor.setSelectedNode(mPanel.getSequenceableNode());
    if (pEvent.getClickCount() == 2 && mEditor.isEditable())
      mPanel.getSegmentLabel().startEditingDetails();
  }
}
