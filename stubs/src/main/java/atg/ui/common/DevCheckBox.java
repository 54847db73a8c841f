// Stand-in for the platform class atg.ui.common.DevCheckBox: a check box of the admin client.
package atg.ui.common;

import javax.swing.JCheckBox;

/**
 * A check box with a text.
 */
public class DevCheckBox extends JCheckBox
{
  /** Creates a check box with a text. */
  public DevCheckBox(String pText) {
    super(pText);
  }
}
