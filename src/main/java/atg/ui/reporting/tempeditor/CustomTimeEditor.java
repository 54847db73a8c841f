/*
 * Edits one chart value through a label field and dataset, measure and function combo boxes,
 * alongside add, remove and color controls. save reads all four controls and stores a new
 * DatasetValue at mIndex of the ChartTemplate. clear and remove both remove the value at that
 * index, and add does nothing. The controls are injected by setters, which must run before the
 * focus, show/hide and save methods use them.
 */
package atg.ui.reporting.tempeditor;

import atg.reporting.dataset.DatasetValue;
import atg.reporting.template.ChartTemplate;
import atg.reporting.template.ValueFunction;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class CustomTimeEditor extends AbstractEditor {
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/ui/reporting/tempeditor/CustomTimeEditor.java#3 $$Change: 1174377 $";

  /**
   * Sets the label field and marks the label dirty whenever a key is typed in it.
   */
  public void setField(JTextField pField) {
    mLabel = pField;
    mLabel.addKeyListener(new KeyAdapter() {
      public static final String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/ui/reporting/tempeditor/CustomTimeEditor.java#3 $$Change: 1174377 $";

      public void keyReleased(KeyEvent pEvent) {
        mLabelIsDirty = true;
      }
    });
  }

  public JTextField getField() { return mLabel; }

  //
  //  INSTANCE VARIABLES
  //

  JTextField mLabel;

  /**
   * Starts false and is only ever set to true by the key listener from setField; nothing shown
   * here resets it.
   */
  boolean mLabelIsDirty = false;

  JComboBox mDatasets;

  JComboBox mMappings;

  JComboBox mFunctions;

  JPanel mButtonPanel;

  JButton mAddButton;

  JButton mRemoveButton;

  JPanel mColorPanel;

  //
  //  PUBLIC METHODS
  //

  public void setDatasetCombo(JComboBox pCombo) { mDatasets = pCombo; }

  public void setMeasureCombo(JComboBox pCombo) { mMappings = pCombo; }

  public void setFunctionCombo(JComboBox pCombo) { mFunctions = pCombo; }

  public void setButtonPanel(JPanel pPanel) { mButtonPanel = pPanel; }

  public void setAddButton(JButton pButton) { mAddButton = pButton; }

  public JButton getAddButton() { return mAddButton; }

  public void setRemoveButton(JButton pButton) { mRemoveButton = pButton; }

  public JButton getRemoveButton() { return mRemoveButton; }

  public void setColorPanel(JPanel pPanel) { mColorPanel = pPanel; }

  //
  //  IMPLEMENTATION METHODS
  //

  public void setSection(Section pSection) { super.setSection(pSection); }

  /**
   * The add button is taken out of the panel rather than hidden, so the layout no longer reserves
   * its space; showAddButton puts it back at index 0, the front of the panel.
   */
  public void hideAddButton() { mButtonPanel.remove(mAddButton); }

  public void showAddButton() { mButtonPanel.add(mAddButton, 0); }

  public void hideColorPanel() { mColorPanel.setVisible(false); }

  public void showColorPanel() { mColorPanel.setVisible(true); }

  /**
   * Forward focus lands on the dataset combo, and backward focus lands on the function combo.
   */
  public void setNextFocus() {
    mDatasets.requestFocus();
  }

  public void setPreviousFocus() {
    mFunctions.requestFocus();
  }

  /**
   * Writes the value at mIndex back (at the index after the last, adds it): the label, the
   * chosen dataset, measure and value function, and the value's filter.
   */
  public void save() {
    ChartTemplate chart = (ChartTemplate) mTemplate;
    DatasetValue value = chart.getValue(mIndex);
    // Function items are ValueFunction objects stored by name, while dataset and measure items are
    // cast to String. The filter expression is carried over from the existing value, or is empty
    // when none exists at mIndex.
    chart.setValue(mIndex, new DatasetValue(mLabel.getText(), (String) mDatasets.getSelectedItem(), (String) mMappings.getSelectedItem(),
                                            ((ValueFunction) mFunctions.getSelectedItem()).getName(),
                                            value == null ? "" : value.getFilterExpression()));
  }

  public void clear() {
    ((ChartTemplate)mTemplate).removeValue(mIndex);
  }
  
  public void add() {
    //do nothing
  }
  
  public void remove(){
    ((ChartTemplate)mTemplate).removeValue(mIndex);
  }
}
