// Stand-in for the platform class atg.adapter.gsa.GSAPropertyDescriptor: the property descriptor of the stand-in's repositories.
package atg.adapter.gsa;

import atg.beans.TaggedPropertyEditor;
import atg.repository.RepositoryPropertyDescriptor;

import java.beans.PropertyEditor;

/**
 * A repository property descriptor that also knows its definition-file data type name and,
 * for an enumerated property, its options: each option value (the property value, a String)
 * has an int code (what a database column would store).
 */
public class GSAPropertyDescriptor extends RepositoryPropertyDescriptor
{
  private static final long serialVersionUID = 1L;

  String mDataTypeName;
  String[] mOptionValues;
  int[] mOptionCodes;

  /** Creates a descriptor with no name. */
  public GSAPropertyDescriptor() {
  }

  /** Creates a descriptor of the given name. */
  public GSAPropertyDescriptor(String pName) {
    super(pName);
  }

  /** The data type name of the definition file, e.g. "string", "set", "enumerated". */
  public String getDataTypeName() {
    return mDataTypeName;
  }

  public void setDataTypeName(String pDataTypeName) {
    mDataTypeName = pDataTypeName;
  }

  /** True if the property has enumerated options. */
  public boolean isEnumerated() {
    return mOptionValues != null;
  }

  /** The enumerated option values, or null. */
  public String[] getOptionValues() {
    return mOptionValues == null ? null : mOptionValues.clone();
  }

  /** The enumerated option codes, parallel to the option values, or null. */
  public int[] getOptionCodes() {
    return mOptionCodes == null ? null : mOptionCodes.clone();
  }

  /** Sets the enumerated options: parallel arrays of values and codes. */
  public void setOptions(String[] pValues, int[] pCodes) {
    if (pValues != null && (pCodes == null || pCodes.length != pValues.length))
      throw new IllegalArgumentException("option values and codes must be arrays of the same length");
    mOptionValues = pValues == null ? null : pValues.clone();
    mOptionCodes = pCodes == null ? null : pCodes.clone();
  }

  /**
   * For an enumerated property, an editor between option values and database codes: its tags
   * are the option values, setAsText(option value) makes the value the Integer code, and
   * setValue(code) then getAsText gives the option value back. Null for other properties.
   */
  public PropertyEditor createDBPropertyEditor() {
    if (mOptionValues == null)
      return null;
    return new TaggedPropertyEditor(mOptionValues, mOptionCodes);
  }
}
