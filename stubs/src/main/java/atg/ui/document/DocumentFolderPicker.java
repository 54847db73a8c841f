// Stand-in for the platform class atg.ui.document.DocumentFolderPicker: asks the user for a document folder.
package atg.ui.document;

import atg.ui.document.model.DocumentTreeObject;

import java.awt.Frame;

/**
 * Asks for a folder as "application:path" in an input dialog.
 */
public class DocumentFolderPicker
{
  /** The folder chosen, starting at an application and path; null if cancelled. */
  public static DocumentTreeObject getDocument(Frame pFrame, String pApp, String pPath) {
    return DocumentPicker.ask(pFrame, "Folder (application:path)", pApp, pPath);
  }
}
