// Stand-in for the platform class atg.ui.document.DefaultDocumentConstraints: makes the constraints of a DocumentLayout row by row.
package atg.ui.document;

import java.awt.Dimension;

/**
 * Hands out constraints for the current row of a DocumentLayout; nextRow starts a new row.
 */
public class DefaultDocumentConstraints
{
  DocumentLayout mLayout;
  int mRow;

  DefaultDocumentConstraints(DocumentLayout pLayout) {
    mLayout = pLayout;
  }

  /** Starts a new row. */
  public void nextRow() {
    mRow++;
  }

  /** Constraints of a component of a size in the current row, indented by pIndent pixels. */
  public DocumentConstraints getConstraintsForOnRight(Dimension pSize, int pIndent) {
    return new DocumentConstraints(mRow, pIndent, pSize);
  }

  /** Adds vertical space of a height before the current row; returns constraints of that space. */
  public DocumentConstraints getConstraintsForVerticalSpace(int pHeight) {
    mLayout.mSpaces.merge(mRow, pHeight, Integer::sum);
    return new DocumentConstraints(mRow, 0, new Dimension(0, pHeight));
  }
}
