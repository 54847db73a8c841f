package atg.markers;

/**
 * This class serves as encapsulation for a marker-added event.
 */

public class MarkerAddedEventMessage extends MarkerEventMessage {
  //---------------------------------------------------------------------------
  // Class version string
  //---------------------------------------------------------------------------
  /**
   * <CODE>CLASS_VERSION</CODE>
   * version identifier
   * @beaninfo: description: Class version string
   */
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/markers/MarkerAddedEventMessage.java#3 $$Change: 1174377 $";

  //---------------------------------------------------------------------------
  // PROPERTY: MarkerAddedData (a MarkerData object)
  //---------------------------------------------------------------------------
  /**
   * <code>mMarkerAddedData</code>
   */
  protected MarkerData mMarkerAddedData;

  /**
   * Set the added MarkerData.
   * @param pMarkerAddedData the marker
   */
  public void setMarkerAddedData(MarkerData pMarkerAddedData) {
    // Stored by reference, not copied. MarkerData is Serializable, so this field travels with the
    // rest of the message.
    mMarkerAddedData = pMarkerAddedData;
  };

  /**
   * Get the added MarkerData
   * @return        the marker
   * @beaninfo: description: marker data, where value given both
   *                human read & machine readable forms e.g. key, label pair
   */
  public MarkerData getMarkerAddedData() {
    // Null until setMarkerAddedData is called.
    return mMarkerAddedData;
  };
}
