// Stand-in for the platform class atg.ui.document.sgmleditor.DynamoPageEditor: the admin client's page editor.
package atg.ui.document.sgmleditor;

import atg.ui.document.model.DocumentClient;
import atg.ui.document.model.DocumentTreeObject;

import java.io.IOException;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Shows a page of a document root in a window (this stand-in does not edit it).
 */
public class DynamoPageEditor
{
  DocumentClient mClient;

  /** Creates the editor of a root's pages. */
  public DynamoPageEditor(DocumentClient pClient) {
    mClient = pClient;
  }

  /** Shows a page's text in a window. */
  public void showDocumentEditor(DocumentTreeObject pDocument) {
    String text;
    try {
      text = mClient.getDocumentText(pDocument.getPathname());
    }
    catch (IOException exc) {
      text = exc.toString();
    }
    JTextArea area = new JTextArea(text);
    area.setEditable(false);
    JFrame frame = new JFrame(pDocument.getPathname());
    frame.getContentPane().add(new JScrollPane(area));
    frame.setSize(500, 360);
    frame.setVisible(true);
  }
}
