// Stand-in for the platform class atg.ui.document.DocumentConstraints: where a component goes in a DocumentLayout.
package atg.ui.document;

import java.awt.Dimension;

/**
 * The row of a component in a DocumentLayout, its indent and its size.
 */
public class DocumentConstraints
{
  int mRow;
  int mIndent;
  Dimension mSize;

  /** Creates the constraints of a component in a row. */
  DocumentConstraints(int pRow, int pIndent, Dimension pSize) {
    mRow = pRow;
    mIndent = pIndent;
    mSize = pSize;
  }

  /**
   * A size of a number of lines of a line height, of a width in pixels (0: the layout's
   * width), plus extra pixels of height.
   */
  public static Dimension size(int pLines, int pWidth, int pLineHeight, int pExtraHeight) {
    return new Dimension(pWidth, pLines * pLineHeight + pExtraHeight);
  }
}
