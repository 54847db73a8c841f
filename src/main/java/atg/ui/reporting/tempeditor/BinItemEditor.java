/*
 * Edits one chart axis item as a label and expression pair held in two injected text fields. save
 * turns their current text into a CustomItem stored at mIndex of the ChartTemplate, and clear
 * removes the item at that index. The setters must run before save or the button-panel calls,
 * which dereference the fields.
 */
package atg.ui.reporting.tempeditor;

import atg.reporting.template.ChartTemplate;
import atg.reporting.template.CustomItem;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class BinItemEditor extends AbstractEditor {
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/ui/reporting/tempeditor/BinItemEditor.java#3 $$Change: 1174377 $";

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
   * The cast requires mTemplate, set through setSection, to be a ChartTemplate; the label and
   * expression are read as they stand at the moment of saving.
   */
  public void save() {
    CustomItem axisItem = new CustomItem(mLabel.getText(), mExpression.getText());
    ((ChartTemplate)mTemplate).setAxisItem(mIndex, axisItem);
  }

  public void clear() {
    ((ChartTemplate)mTemplate).removeAxisItem(mIndex);
  }
}
