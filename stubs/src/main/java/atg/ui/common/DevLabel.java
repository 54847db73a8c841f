// Stand-in for the platform class atg.ui.common.DevLabel: a label of the admin client.
package atg.ui.common;

import java.awt.Font;

import javax.swing.JLabel;

/**
 * A label whose font may be named by a key of the client's look (e.g. "sequenceFont").
 */
public class DevLabel extends JLabel
{
  /** Creates an empty label. */
  public DevLabel() {
  }

  /** Creates a label with a text. */
  public DevLabel(String pText) {
    super(pText);
  }

  /** Sets the font of a key: the plain dialog font here. */
  public void setFont(String pFontKey) {
    setFont(new Font(Font.DIALOG, Font.PLAIN, 12));
  }
}
