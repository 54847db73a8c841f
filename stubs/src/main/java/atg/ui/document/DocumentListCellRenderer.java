// Stand-in for the platform class atg.ui.document.DocumentListCellRenderer: shows documents in a list.
package atg.ui.document;

import atg.ui.document.model.DocumentTreeObject;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows a document by its path (with its root's name if pShowRoot); other values as text.
 */
public class DocumentListCellRenderer extends DefaultListCellRenderer
{
  boolean mShowRoot;

  /** Creates the renderer; the root's name goes before the path if pShowRoot. */
  public DocumentListCellRenderer(boolean pShowRoot) {
    mShowRoot = pShowRoot;
  }

  public Component getListCellRendererComponent(JList pList, Object pValue, int pIndex, boolean pSelected,
                                                boolean pFocus) {
    Object value = pValue;
    if (pValue instanceof DocumentTreeObject) {
      DocumentTreeObject document = (DocumentTreeObject) pValue;
      value = (mShowRoot && document.getDocumentRootInfo().getWebAppName() != null
               ? document.getDocumentRootInfo().getWebAppName() + ":" : "") + document.getPathname();
    }
    return super.getListCellRendererComponent(pList, value, pIndex, pSelected, pFocus);
  }
}
