package atg.ui.process.event;

import atg.ui.process.editor.ProcessEditor;
import atg.ui.seqeditor.view.VerticalSequenceContainer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Selects the process (so that a new element goes into a new segment) when the space between
 * its segments is clicked.
 */
public class SegmentInsertionMouseAdapter
  extends MouseAdapter
{
  /** The editor of the process. */
  private ProcessEditor mEditor;

  /** The view of the process's segments. */
  private VerticalSequenceContainer mContainer;

  /**
   * Creates the handler of the segments' container and installs it.
   */
  public SegmentInsertionMouseAdapter(ProcessEditor pEditor, VerticalSequenceContainer pContainer)
  {
    mEditor = pEditor;
    mContainer = pContainer;
    pContainer.addMouseListener(this);
  }

  public void mouseClicked(MouseEvent pEvent)
  {
    mEditor.setSelectedNode(mContainer.getSequenceableNode());
  }
}
