package atg.markers;

import java.util.Arrays;
import java.util.List;

/**
 * This is a marker validator that can be configured with an array of
 * possible values. The implementation of getValidValuesForKey() 
 *  caches the list.
 */
public class ConfigurableMarkerValidator
extends ValidateMarkerByPossibleValue {
  //-----------------------------------------
  // PROPERTIES:
  //-----------------------------------------
  /**
   * @beaninfo: description: Class version string
   */
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/markers/ConfigurableMarkerValidator.java#3 $$Change: 1174377 $";  

  String[] mPossibleValues;
  public String[] getPossibleValues() {
    return mPossibleValues;
  }
  public void setPossibleValues(String[] pPossibleValues) {
    // Does not clear the cache. Once getValidValuesForKey has built its list, values set later are
    // not returned.
    mPossibleValues = pPossibleValues;
  }
  
  //-----------------------------------------
  // METHODS:
  //-----------------------------------------
  
  private List possibleValuesCache = null;
  
  /** 
 * Return the list of valid values for this key
 *  
 * @param pMarkerKey name of marker to get list of possible values for
 * @return List of String values that are valid for marker named pMarkerKey,
 *         or null if no possible values are configured
 */
public List getValidValuesForKey(String pMarkerKey) {
    // pMarkerKey is ignored, and every key gets the same list.
    if (possibleValuesCache == null) {
      if (getPossibleValues() == null) {
        // Null is not cached, so values set afterwards are picked up on the next call.
        return null;
      }
      // Arrays.asList gives a fixed-size list backed by the configured array.
      possibleValuesCache = Arrays.asList(getPossibleValues());
    }
    return possibleValuesCache;
  }
  
}
