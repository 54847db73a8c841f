package atg.ui.process.view;

import atg.ui.process.editor.ProcessEditor;
import atg.ui.process.model.SegmentNode;
import atg.ui.seqeditor.common.SequenceConstants;
import atg.ui.seqeditor.model.SequenceableNode;
import atg.ui.seqeditor.view.DetailedView;
import atg.ui.seqeditor.view.EditableLabelPanel;
import atg.ui.seqeditor.view.SequenceableNodeView;
import atg.ui.seqeditor.view.VerticalSequenceContainer;
import atg.ui.seqeditor.view.ViewFactory;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * The view of a segment: its label over the views of its elements, in a frame.
 */
public class SegmentPanel
  extends JPanel
  implements SequenceableNodeView
{
  /** The editor of the process. */
  private ProcessEditor mEditor;

  /** The segment shown. */
  private SegmentNode mSegmentNode;

  /** The label of the segment. */
  private DetailedView mSegmentLabel;

  /**
   * Creates the view of a segment.
   * @param pEditor the editor of the process
   * @param pSegmentNode the segment
   * @param pViewFactory makes the views of the segment's elements
   */
  public SegmentPanel(ProcessEditor pEditor, SegmentNode pSegmentNode, ViewFactory pViewFactory)
  {
    super(new BorderLayout());
    mEditor = pEditor;
    mSegmentNode = pSegmentNode;
    setBackground(SequenceConstants.BACKGROUND_COLOR);
    mSegmentLabel = createLabelPanel();
    JPanel header = new JPanel(new BorderLayout());
    header.setBackground(new Color(0xe8eef8));
    header.add((Component) mSegmentLabel, BorderLayout.WEST);
    add(header, BorderLayout.NORTH);
    add(new VerticalSequenceContainer(pSegmentNode, pViewFactory, false), BorderLayout.CENTER);
    setSelected(false);
  }

  /**
   * Creates the label of the segment: its name.
   */
  protected DetailedView createLabelPanel()
  {
    return new EditableLabelPanel((String) getSequenceableNode().getUserObject());
  }

  /**
   * Shows the segment's name again after the segment changed.
   */
  public void graphNodeChanged()
  {
    ((EditableLabelPanel) mSegmentLabel).setText(mSegmentNode.getSegmentName());
    revalidate();
    repaint();
  }

  /**
   * Frames the view as selected or not.
   */
  public void setSelected(boolean pSelected)
  {
    setBorder(BorderFactory.createLineBorder(pSelected ? SequenceConstants.SELECTION_COLOR : Color.gray, pSelected ? 2 : 1));
  }

  public SequenceableNode getSequenceableNode()
  {
    return mSegmentNode;
  }

  /** Returns the label of the segment. */
  public DetailedView getSegmentLabel()
  {
    return mSegmentLabel;
  }

  /** Returns the editor of the process. */
  public ProcessEditor getProcessEditor()
  {
    return mEditor;
  }
}
