/*
 * Holds label and expression text fields for a custom item, plus a button panel whose visibility
 * can be toggled. save and clear do nothing, so nothing is written to the template here; the
 * caller reads the entry through getItem.
 */
package atg.ui.reporting.tempeditor;

import atg.reporting.template.CustomItem;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class CustomItemEditor extends AbstractEditor {
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/ui/reporting/tempeditor/CustomItemEditor.java#3 $$Change: 1174377 $";

  //
  //  INSTANCE VARIABLES
  //

  JTextField mLabel;

  JTextField mExpression;

  JPanel mButtonPanel;

  JButton mButton;

  //
  //  PUBLIC METHODS
  //

  public void setLabelField(JTextField pTextField) { mLabel = pTextField; }

  public void setExpressionField(JTextField pTextField) { mExpression = pTextField; }

  public void setButtonPanel(JPanel pPanel) { mButtonPanel = pPanel; }

  public void hideButtonPanel() { mButtonPanel.setVisible(false); }

  public void showButtonPanel() { mButtonPanel.setVisible(true); }

  public void setButton(JButton pButton) { mButton = pButton; }

  public JButton getButton() { return mButton; }

  //
  //  IMPLEMENTATION METHODS
  //

  public void setSection(Section pSection) { super.setSection(pSection); }

  public void setNextFocus() { }

  public void setPreviousFocus() { }

  /**
   * Builds a new CustomItem from the current field text on each call, so edits made after the call
   * are not reflected in the returned item.
   */
  public CustomItem getItem() {
    return new CustomItem(mLabel.getText(), mExpression.getText());
  }

  public void save() {
  }

  public void clear() {
  }
}
