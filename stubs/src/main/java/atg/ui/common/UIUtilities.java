// Stand-in for the platform class atg.ui.common.UIUtilities: helpers of the admin client's views.
package atg.ui.common;

import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Loads images.
 */
public class UIUtilities
{
  /** The image at a class path resource path (e.g. atg/ui/x/icon.png), or null if there is none. */
  public static ImageIcon loadImageIcon(String pPath) {
    URL url = pPath == null ? null : UIUtilities.class.getClassLoader().getResource(pPath);
    return url == null ? null : new ImageIcon(url);
  }
}
