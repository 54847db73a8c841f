// Stand-in for the platform class atg.beans.TaggedPropertyEditor: a property editor that shows int values under tags.
package atg.beans;

import java.beans.PropertyEditorSupport;

/**
 * Edits an int property by choosing one of a fixed list of tags. The tag at each index stands
 * for the value at the same index: setAsText(tag) makes the value that Integer, and getAsText
 * gives the tag of the current value.
 */
public class TaggedPropertyEditor extends PropertyEditorSupport
{
  String[] mTags;
  int[] mValues;

  /** Creates an editor over parallel arrays of tags and values. */
  public TaggedPropertyEditor(String[] pTags, int[] pValues) {
    if (pTags == null || pValues == null || pTags.length != pValues.length)
      throw new IllegalArgumentException("tags and values must be arrays of the same length");
    mTags = pTags.clone();
    mValues = pValues.clone();
  }

  /** The tags, in the order given. */
  public String[] getTags() {
    return mTags.clone();
  }

  /** The values, in the order given. */
  public int[] getValues() {
    return mValues.clone();
  }

  /** The tag of the current value; null if there is no value, the value itself if it has no tag. */
  public String getAsText() {
    Object value = getValue();
    if (value == null)
      return null;
    if (value instanceof Number) {
      int intValue = ((Number) value).intValue();
      for (int i = 0; i < mValues.length; i++)
        if (mValues[i] == intValue)
          return mTags[i];
    }
    return value.toString();
  }

  /**
   * Sets the value of the given tag. A number is taken as the value itself; anything else is an
   * IllegalArgumentException.
   */
  public void setAsText(String pText) throws IllegalArgumentException {
    if (pText == null) {
      setValue(null);
      return;
    }
    for (int i = 0; i < mTags.length; i++) {
      if (mTags[i].equals(pText)) {
        setValue(Integer.valueOf(mValues[i]));
        return;
      }
    }
    for (int i = 0; i < mTags.length; i++) {
      if (mTags[i].equalsIgnoreCase(pText.trim())) {
        setValue(Integer.valueOf(mValues[i]));
        return;
      }
    }
    try {
      setValue(Integer.valueOf(pText.trim()));
      return;
    }
    catch (NumberFormatException exc) {
      // not a number either
    }
    throw new IllegalArgumentException("\"" + pText + "\" is not one of the tags " + java.util.Arrays.toString(mTags));
  }

  /** The current int value as Java source. */
  public String getJavaInitializationString() {
    Object value = getValue();
    return value == null ? "null" : value.toString();
  }
}
