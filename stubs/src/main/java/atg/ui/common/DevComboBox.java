// Stand-in for the platform class atg.ui.common.DevComboBox: a combo box of the admin client.
package atg.ui.common;

import javax.swing.JComboBox;

/**
 * A combo box whose selection may be read as text.
 */
public class DevComboBox extends JComboBox
{
  /** Creates an empty combo box. */
  public DevComboBox() {
  }

  /** The text of the selected item, or null if none is selected. */
  public String getSelectedString() {
    Object item = getSelectedItem();
    return item == null ? null : item.toString();
  }
}
