package atg.markers;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * This class associates a key, a value, and a data object with
 * the repository item representing a marker, as well as the marker's creation
 * date.
 */
public class MarkerData implements Serializable 
{
  //-----------------------------------------
  // ATTRIBUTES:
  //-----------------------------------------
  /**
   * @beaninfo: description: Class version string
   */
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/markers/MarkerData.java#3 $$Change: 1174377 $";  

  /**
   * The name of the key property in the repository.
   */
  static final String KEY_PROPERTY_NAME = "key";
  /**
   * The name of the value property in the repository.
   */
  static final String VALUE_PROPERTY_NAME = "value";
  /**
   * The name of the data property in the repository.
   */
  static final String DATA_PROPERTY_NAME = "data";
  /**
   * The name of the creationDate property in the repository.
   */
  static final String CREATIONDATE_PROPERTY_NAME = "creationDate";

  /**
   * the name of the markerItemId property in the repository.
   */
  static final String MARKERITEMID_PROPERTY_NAME = "markerItemId";

  /**
   * the name of the type of the marker item 
   */
  static final String MARKERITEMTYPE_PROPERTY_NAME = "markerItemType";
  
  
  // bean properties
  /**
   * <code>mKey</code>
   */
  String mKey;
  /**
   * <code>mValue</code>
   */
  protected String mValue;
  /**
   * <code>mData</code>
   */
  protected String mData;
  /**
   * <code>mMarkerItemId</code>
   */
  protected String mMarkerItemId;
  /**
   * <code>mCreateDate</code>
   */
  protected Timestamp mCreateDate;

  /** 
   * The type of the marker item 
   */
  protected String mMarkerItemType;

  //-----------------------------------------
  // PROPERTIES:
  //-----------------------------------------
  /**
   * Set the MarkerKey value. 
   * @param pKey the marker key
   */
  public void setKey(String pKey) {        
    // mKey is package-private while the other fields are protected. Its repository name,
    // KEY_PROPERTY_NAME, has the same text as MarkerConstants.MARKER_KEY_PROPERTY_NAME.
    mKey = pKey;     
  };

  /**
   * Get the MarkerKey value. 
   * @return        the marker
   * @beaninfo: description: key for this marker
   */
  public String getKey() {
    // No instance field is transient, so every one of them is included when this object is
    // serialized.
    return mKey;
  };

  /**
   * Set the markerValue. 
   * @param pValue the marker value
   */
  public void setValue(String pValue) {
    // No validation is done, and null is accepted and returned as is.
    mValue = pValue;
  };

  /**
   * Get the markerValue. 
   * @return        the marker value
   * @beaninfo: description: value for this marker
   */
  public String getValue() {
    return mValue;
  };

  /**
   * Set the marker Data. 
   * @param pData the marker data
   */
  public void setData(String pData) {
    // Its repository name, DATA_PROPERTY_NAME, has the same text as
    // MarkerConstants.MARKER_DATA_PROPERTY_NAME, one of the properties CompareByProperties
    // compares by default.
    mData = pData;
  };

  /**
   * Get the marker Data. 
   * @return        the marker data
   * @beaninfo: description: data for this marker
   */
  public String getData() {
    return mData;
  };

  /**
   * Set the markerItem Id. 
   * @param pMarkerItemId   a id
   */
  public void setMarkerItemId(String pMarkerItemId){
    // Null until set, and nothing here checks that it names an existing marker item.
    mMarkerItemId = pMarkerItemId;
  }

  /**
   * Get the markerItem Id. 
   * @return        the marker item id
   * @beaninfo: description: id of the markerItem
   */
  public String getMarkerItemId(){
    return mMarkerItemId;
  }

  /**
   * this is the type of the marker item 
   * @param pMarkerItemType
   */
  public void setMarkerItemType(String pMarkerItemType) {
    mMarkerItemType = pMarkerItemType;
  }
  
  /**
   * this is the type of the marker item 
   */
  public String getMarkerItemType(){
    return mMarkerItemType;
  }

  /**
   * Set the CreateDate property. 
   * @param pCreateDate     date the marker was created
   */
  public void setCreateDate(Timestamp pCreateDate) {
    // The Timestamp is stored by reference. Because Timestamp is mutable, later changes by the
    // caller show through getCreateDate.
    mCreateDate = pCreateDate;
  };

  /**
   * Get the marker CreateDate Object. 
   * @return        the marker date
   * @beaninfo: description: creation date of marker
   */
  public Timestamp getCreateDate() {
    // Returns the same instance, so a caller that changes it also changes this marker data.
    return mCreateDate;
  };
}
