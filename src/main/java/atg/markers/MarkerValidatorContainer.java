package atg.markers;

/**
 * Holds marker validators by marker key.
 */
public interface MarkerValidatorContainer {

  /**
   * Registers the validator of the markers with the given key, replacing an earlier one.
   *
   * @param pKey the marker key
   * @param pValidator the validator
   */
  public void addMarkerValidator(String pKey, MarkerValidator pValidator);
}
