package atg.ui.process.view;

import atg.ui.process.editor.ProcessEditor;
import atg.ui.process.model.SegmentNode;
import atg.ui.seqeditor.view.DetailedView;
import atg.ui.seqeditor.view.EditableLabelPanel;
import atg.ui.seqeditor.view.ViewFactory;

/**
 * The view of a segment whose name can be edited in place: an edited name is passed to the
 * editor's task, which renames the segment.
 */
public class EditableSegmentPanel
  extends SegmentPanel
{
  /**
   * Creates the view of a segment.
   * @param pEditor the editor of the process
   * @param pSegmentNode the segment
   * @param pViewFactory makes the views of the segment's elements
   */
  public EditableSegmentPanel(ProcessEditor pEditor, SegmentNode pSegmentNode, ViewFactory pViewFactory)
  {
    super(pEditor, pSegmentNode, pViewFactory);
  }

  /**
   * Creates the label of the segment, which renames the segment when edited.
   */
  protected DetailedView createLabelPanel()
  {
    return new EditableLabelPanel((String) getSequenceableNode().getUserObject()) {
      public void labelEdited(String pText)
      {
        getProcessEditor().getTask().changeSegmentName((SegmentNode) getSequenceableNode(), pText);
      }
    };
  }
}
