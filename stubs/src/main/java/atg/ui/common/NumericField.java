// Stand-in for the platform class atg.ui.common.NumericField: a text field for a whole number.
package atg.ui.common;

import javax.swing.JTextField;

/**
 * A field holding a number as text. The mode says which numbers the field is meant for; this
 * stand-in keeps it and leaves checking to the code that reads the text.
 */
public class NumericField extends JTextField
{
  int mMode;

  /** Creates a field of a width in columns. */
  public NumericField(String pColumns) {
    super(Integer.parseInt(pColumns));
  }

  /** Shows a number. */
  public void setValue(long pValue) {
    setText(Long.toString(pValue));
  }

  /** Sets the mode. */
  public void setMode(int pMode) {
    mMode = pMode;
  }
}
