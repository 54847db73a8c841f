// Stand-in for the platform class atg.ui.common.DevOptionPane: the admin client's message and confirmation dialogs.
package atg.ui.common;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Option dialogs, as JOptionPane shows them.
 */
public class DevOptionPane
{
  /** Shows a message. */
  public static void showMessageDialog(Component pParent, Object pMessage, String pTitle, int pMessageType) {
    JOptionPane.showMessageDialog(pParent, pMessage, pTitle, pMessageType);
  }

  /** Asks a question; returns the option chosen. */
  public static int showConfirmDialog(Component pParent, Object pMessage, String pTitle, int pOptionType) {
    return JOptionPane.showConfirmDialog(pParent, pMessage, pTitle, pOptionType);
  }

  /** Asks a question with a message type (icon); returns the option chosen. */
  public static int showConfirmDialog(Component pParent, Object pMessage, String pTitle, int pOptionType,
                                      int pMessageType) {
    return JOptionPane.showConfirmDialog(pParent, pMessage, pTitle, pOptionType, pMessageType);
  }
}
