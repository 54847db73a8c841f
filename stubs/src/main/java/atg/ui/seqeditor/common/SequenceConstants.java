// Stand-in for the platform interface atg.ui.seqeditor.common.SequenceConstants: the look of the sequence editor.
package atg.ui.seqeditor.common;

import java.awt.Color;

/**
 * Colors of the sequence editor.
 */
public interface SequenceConstants
{
  /** The background of sequences and expressions. */
  public static final Color BACKGROUND_COLOR = Color.white;

  /** The color of node texts. */
  public static final Color TEXT_COLOR = Color.black;

  /** The color of a selected node's frame. */
  public static final Color SELECTION_COLOR = new Color(0x3060c0);
}
