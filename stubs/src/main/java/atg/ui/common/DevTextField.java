// Stand-in for the platform class atg.ui.common.DevTextField: a text field of the admin client.
package atg.ui.common;

import javax.swing.JTextField;

/**
 * A one-line text field.
 */
public class DevTextField extends JTextField
{
  /** Creates an empty field. */
  public DevTextField() {
  }

  /** Creates an empty field of a number of columns. */
  public DevTextField(int pColumns) {
    super(pColumns);
  }
}
