// Stand-in for the platform class atg.ui.common.DevSecurityDialog: tells the user an operation was refused.
package atg.ui.common;

import atg.security.SecurityException;

import java.awt.Frame;

import javax.swing.JOptionPane;

/**
 * Shows a refused access in a message dialog.
 */
public class DevSecurityDialog
{
  /** Shows the message of the exception over a frame. */
  public static void showSecurityDialog(Frame pFrame, SecurityException pException) {
    JOptionPane.showMessageDialog(pFrame, pException.getMessage(), null, JOptionPane.ERROR_MESSAGE);
  }

  /** Shows the message of the exception over a component's window. */
  public static void showSecurityDialog(java.awt.Component pParent, SecurityException pException) {
    JOptionPane.showMessageDialog(pParent, pException.getMessage(), null, JOptionPane.ERROR_MESSAGE);
  }
}
