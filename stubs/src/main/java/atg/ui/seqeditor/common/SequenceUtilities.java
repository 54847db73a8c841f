// Stand-in for the platform class atg.ui.seqeditor.common.SequenceUtilities: drawing helpers of the sequence editor.
package atg.ui.seqeditor.common;

import java.awt.Graphics;

/**
 * Draws the dotted lines of the sequence editor.
 */
public class SequenceUtilities
{
  /** Draws a vertical dotted line at x from y1 to y2. */
  public static void drawVerticalDottedLine(Graphics pGraphics, int pX, int pY1, int pY2) {
    for (int y = pY1; y <= pY2; y += 2)
      pGraphics.drawLine(pX, y, pX, y);
  }
}
