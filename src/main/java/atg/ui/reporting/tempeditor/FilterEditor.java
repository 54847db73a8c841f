/*
 * Edits the filter expression of the chart value at mIndex. setField seeds the text field with the
 * resource text ALL_DATA, and save copies the field's text onto the existing DatasetValue, so an
 * untouched field stores that text as the filter.
 */
package atg.ui.reporting.tempeditor;

import atg.reporting.dataset.DatasetValue;
import atg.reporting.template.ChartTemplate;
import atg.ui.reporting.ReportingResources;

import javax.swing.JLabel;
import javax.swing.JTextField;

public class FilterEditor extends AbstractEditor {
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/ui/reporting/tempeditor/FilterEditor.java#3 $$Change: 1174377 $";

  //
  //  STATIC PROPERTIES
  //

  static final String ALL_DATA = ReportingResources.getString("filterEditorAllData");

  //
  //  INSTANCE VARIABLES
  //

  JLabel mLabel;

  JTextField mFilter;

  //
  //  PUBLIC METHODS
  //

  public void setLabel(JLabel pLabel) { mLabel = pLabel; }

  public JLabel getLabel() { return mLabel; }

  public void setField(JTextField pField) {
    mFilter = pField;
    mFilter.setText(ALL_DATA);
  }

  public void setNextFocus() { }

  public void setPreviousFocus() { }

  public void save() {
    DatasetValue value = ((ChartTemplate)mTemplate).getValue(mIndex);
    // With no value at mIndex there is nothing to update, and the text is dropped.
    if (value != null) {
      value.setFilterExpression(mFilter.getText());
    }
  }

  public void clear() {
  }
}
