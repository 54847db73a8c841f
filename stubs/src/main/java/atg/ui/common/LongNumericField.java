// Stand-in for the platform class atg.ui.common.LongNumericField: a text field for a long number.
package atg.ui.common;

/**
 * A numeric field for long values.
 */
public class LongNumericField extends NumericField
{
  /** Creates a field of a width in columns. */
  public LongNumericField(String pColumns) {
    super(pColumns);
  }
}
