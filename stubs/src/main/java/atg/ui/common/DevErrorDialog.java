// Stand-in for the platform class atg.ui.common.DevErrorDialog: shows errors named by resource keys.
package atg.ui.common;

import javax.swing.JOptionPane;

/**
 * Shows an error message in a dialog over the main window. A key is looked up in the bundles
 * registered with DevApp.addResourceBundle; a key no bundle has is shown as it is.
 */
public class DevErrorDialog
{
  /** The text of a key. */
  static String text(String pKey) {
    String text = DevApp.getResourceString(pKey);
    return text == null ? pKey : text;
  }

  /** Shows the message of a key with the exception's message. */
  public static void showErrorDialog(String pMessageKey, Exception pException) {
    JOptionPane.showMessageDialog(DevApp.getMainFrame(), text(pMessageKey) + "\n" + pException.getMessage(),
                                  null, JOptionPane.ERROR_MESSAGE);
  }

  /** Shows the message of a key under the title of a key. */
  public static void showErrorDialog(String pMessageKey, String pTitleKey) {
    JOptionPane.showMessageDialog(DevApp.getMainFrame(), text(pMessageKey), text(pTitleKey), JOptionPane.ERROR_MESSAGE);
  }
}
