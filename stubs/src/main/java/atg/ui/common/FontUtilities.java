// Stand-in for the platform class atg.ui.common.FontUtilities: the fonts of the admin client's look.
package atg.ui.common;

import java.awt.Font;

/**
 * Fonts registered under keys of the client's look (e.g. "defaultFont").
 */
public class FontUtilities
{
  /** The font of a key: the plain dialog font here. */
  public static Font getRegisteredFont(String pFontKey) {
    return new Font(Font.DIALOG, Font.PLAIN, 12);
  }

  /** The default font: the plain dialog font. */
  public static Font getDefaultFont() {
    return new Font(Font.DIALOG, Font.PLAIN, 12);
  }
}
