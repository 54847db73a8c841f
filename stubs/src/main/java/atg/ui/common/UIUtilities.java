// Stand-in for the platform class atg.ui.common.UIUtilities: helpers of the admin client's views.
package atg.ui.common;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

/**
 * Loads images, places dialogs, makes grid-bag constraints, shows a busy cursor.
 */
public class UIUtilities
{
  /** The image at a class path resource path (e.g. atg/ui/x/icon.png), or null if there is none. */
  public static ImageIcon loadImageIcon(String pPath) {
    URL url = pPath == null ? null : UIUtilities.class.getClassLoader().getResource(pPath);
    return url == null ? null : new ImageIcon(url);
  }

  /** The color of an encoded value ("#8b9daa", "0x8b9daa" or a decimal RGB number), or null for null. */
  public static Color parseEncodedColor(String pValue) {
    return pValue == null ? null : Color.decode(pValue.trim());
  }

  /** The frame a component is in, else the main window. */
  public static Frame getFrameAncestor(Component pComponent) {
    Frame frame = pComponent == null ? null : (Frame) SwingUtilities.getAncestorOfClass(Frame.class, pComponent);
    return frame != null ? frame : DevApp.getMainFrame();
  }

  /** Centers a dialog over its owner. */
  public static void positionDialog(Dialog pDialog) {
    pDialog.setLocationRelativeTo(pDialog.getOwner());
  }

  /** Centers a dialog over a frame. */
  public static void positionDialog(Frame pFrame, Dialog pDialog) {
    pDialog.setLocationRelativeTo(pFrame);
  }

  /** Constraints of a cell: position, size in cells, and weights; filling both ways. */
  public static GridBagConstraints createGridBagConstraints(int pX, int pY, int pWidth, int pHeight,
                                                            double pWeightX, double pWeightY) {
    return new GridBagConstraints(pX, pY, pWidth, pHeight, pWeightX, pWeightY, GridBagConstraints.WEST,
                                  GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0);
  }

  /** Shows the wait cursor over a component. */
  public static void startBusyOperation(Component pComponent) {
    pComponent.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
  }

  /** Shows the default cursor again. */
  public static void endBusyOperation(Component pComponent) {
    pComponent.setCursor(Cursor.getDefaultCursor());
  }
}
