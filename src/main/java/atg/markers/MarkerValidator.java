package atg.markers;

/**
 * Decides whether a marker value may be added under a marker key. A marker manager asks the
 * validator registered for a key before it adds a marker with that key.
 */
public interface MarkerValidator {

  /**
   * Returns true if a marker with the given key may have the given value.
   *
   * @param pKey the marker key
   * @param pValue the marker value, may be null
   * @return true if the marker is valid
   */
  public boolean isValidMarker(String pKey, String pValue);
}
