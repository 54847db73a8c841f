// Stand-in for the platform class atg.ui.document.DocumentPicker: asks the user for a document.
package atg.ui.document;

import atg.ui.document.model.DocumentTreeObject;

import java.awt.Frame;

import javax.swing.JOptionPane;

/**
 * Asks for a document as "application:path" in an input dialog (this stand-in browses no
 * document roots).
 */
public class DocumentPicker
{
  /** The document chosen, starting at an application and path; null if cancelled or refused by the filter. */
  public static DocumentTreeObject getDocument(Frame pFrame, String pApp, String pPath, UnnamedAppRootFilter pFilter) {
    DocumentTreeObject document = ask(pFrame, "Document (application:path)", pApp, pPath);
    return document == null || (pFilter != null && !pFilter.accept(document.getDocumentRootInfo())) ? null : document;
  }

  /** Asks for "application:path"; null if cancelled. */
  static DocumentTreeObject ask(Frame pFrame, String pPrompt, String pApp, String pPath) {
    Object answer = JOptionPane.showInputDialog(pFrame, pPrompt, pApp == null ? pPath : pApp + ":" + pPath);
    if (answer == null)
      return null;
    String text = answer.toString().trim();
    int colon = text.indexOf(':');
    return colon < 0 ? new DocumentTreeObject(new DocumentRootInfo(null), text)
      : new DocumentTreeObject(new DocumentRootInfo(text.substring(0, colon)), text.substring(colon + 1));
  }
}
