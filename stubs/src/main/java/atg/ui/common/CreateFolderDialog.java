// Stand-in for the platform class atg.ui.common.CreateFolderDialog: asks for the name of a new folder.
package atg.ui.common;

import java.awt.Frame;

import javax.swing.JOptionPane;

/**
 * A dialog asking for the name of a new folder of a parent folder.
 */
public class CreateFolderDialog
{
  /** The name typed for a new folder of a parent (shown by its display path), or null if cancelled or blank. */
  public static String createFolder(Frame pFrame, String pParent, String pDefaultName) {
    Object name = JOptionPane.showInputDialog(pFrame, "New folder in " + pParent, "New folder",
                                              JOptionPane.QUESTION_MESSAGE, null, null, pDefaultName);
    return (name == null || name.toString().trim().isEmpty()) ? null : name.toString().trim();
  }
}
