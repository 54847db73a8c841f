// Stand-in for the platform class atg.ui.seqeditor.view.SequenceableView: a view of the sequence editor that can be selected and highlighted.
package atg.ui.seqeditor.view;

import atg.ui.seqeditor.common.SequenceConstants;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * A panel with a selection state and a highlight state (0 for off); a selected view is
 * framed in the selection color, a highlighted one in gray.
 */
public class SequenceableView extends JPanel
{
  int mSelected;
  int mHighlighted;

  /** Creates a view. */
  public SequenceableView() {
    setBackground(SequenceConstants.BACKGROUND_COLOR);
    frame();
  }

  /** The selection state; 0 if not selected. */
  public int getSelected() {
    return mSelected;
  }

  /** Sets the selection state. */
  public void setSelected(int pSelected) {
    mSelected = pSelected;
    frame();
  }

  /** The highlight state; 0 if not highlighted. */
  public int getHighlighted() {
    return mHighlighted;
  }

  /** Sets the highlight state. */
  public void setHighlighted(int pHighlighted) {
    mHighlighted = pHighlighted;
    frame();
  }

  /** Frames the view after its states. */
  void frame() {
    Color color = mSelected != 0 ? SequenceConstants.SELECTION_COLOR : mHighlighted != 0 ? Color.gray : null;
    setBorder(color == null ? BorderFactory.createEmptyBorder(2, 2, 2, 2) : BorderFactory.createLineBorder(color, 2));
  }
}
