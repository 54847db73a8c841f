// Stand-in for the platform class atg.ui.common.FontUtilities: the admin client's fonts.
package atg.ui.common;

import java.awt.Font;

/**
 * The fonts the client uses.
 */
public class FontUtilities
{
  /** The default font: the plain dialog font. */
  public static Font getDefaultFont() {
    return new Font(Font.DIALOG, Font.PLAIN, 12);
  }
}
