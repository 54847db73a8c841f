package atg.markers;

import atg.nucleus.GenericService;

import java.util.List;

/**
 * A marker validator that accepts the values in a list of possible values for the key. A null
 * value is accepted when isNullValueValid says so; when a key has no list, every value is.
 */
public abstract class ValidateMarkerByPossibleValue extends GenericService implements MarkerValidator {

  /**
   * Returns the values valid for a key.
   *
   * @param pMarkerKey the marker key
   * @return the valid values, or null if every value is valid
   */
  public abstract List getValidValuesForKey(String pMarkerKey);

  /**
   * Returns true if a marker may have a null value; true here.
   *
   * @return whether null values are valid
   */
  public boolean isNullValueValid() {
    return true;
  }

  /**
   * Returns true if the value is null and null values are valid, or the key has no list of
   * valid values, or the list holds the value.
   */
  public boolean isValidMarker(String pKey, String pValue) {
    if (pValue == null)
      return isNullValueValid();
    List values = getValidValuesForKey(pKey);
    return values == null || values.contains(pValue);
  }
}
