// Stand-in for the platform class atg.ui.common.DevRadioButton: a radio button of the admin client.
package atg.ui.common;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

/**
 * A radio button with a text, joined to a button group when one is given.
 */
public class DevRadioButton extends JRadioButton
{
  /** Creates a button without a text. */
  public DevRadioButton() {
  }

  /** Draws the button in the underlined style of a tab; this stand-in keeps the plain style. */
  public void setStyleUnderlined() {
  }

  /** Selects the button and tells its action listeners, as a click would. */
  public void fireSelectionEvent() {
    setSelected(true);
    fireActionPerformed(new java.awt.event.ActionEvent(this, java.awt.event.ActionEvent.ACTION_PERFORMED, getActionCommand()));
  }

  /** Creates a button with a text in a group, selected if pSelected is "true". */
  public DevRadioButton(String pText, ButtonGroup pGroup, String pSelected) {
    super(pText, Boolean.parseBoolean(pSelected));
    pGroup.add(this);
  }
}
