package atg.markers;

import atg.service.dynamo.LangLicense;

import java.util.ResourceBundle;

/**
 * This interface specifies constants used by the markers implementation.
 */
public interface MarkerConstants {
  //---------------------------------------------------------------------------
  // Class version string
  //---------------------------------------------------------------------------
  /**
   * <CODE>CLASS_VERSION</CODE>
   * version identifier
   * @beaninfo: description: Class version string
   */
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/markers/MarkerConstants.java#3 $$Change: 1174377 $";

  //---------------------------------------------------------------------------
  // Property: ResourceBundle
  //---------------------------------------------------------------------------

  /**
   * The UserResources resource bundle name
   */
  public static final String MARKER_RESOURCE_NAME =
      "atg.markers.UserResources";

  /**
   * The UserResources resource bundle
   */
  public static ResourceBundle sResourceBundle = ResourceBundle.getBundle (
      MARKER_RESOURCE_NAME, LangLicense.getLicensedDefault ());

  /**
   * DEFAULT_MARKER_ITEM_TYPE - default name of repository item type
   * corresponding to markers.
   */
  public static final String DEFAULT_MARKER_ITEM_TYPE = "marker";

  /**
   * DEFAULT_MARKER_ID_PROPERTY_NAME - default name of repository
   * item corresponding to id of markers.
   */
  public static final String DEFAULT_MARKER_ID_PROPERTY_NAME = "id";

  /**
   * DEFAULT_MARKER_PROPERTY_NAME - default name of repository
   * item corresponding to markers.
   */
  public static final String DEFAULT_MARKER_PROPERTY_NAME = "markers";

  /**
   * MARKER_KEY_PROPERTY_NAME - name of property of the marker that's
   * used as the key.
   */
  public static final String MARKER_KEY_PROPERTY_NAME = "key";

  /**
   * MARKER_VALUE_PROPERTY_NAME - name of property of the marker that's
   * used as the value.
   */
  public static final String MARKER_VALUE_PROPERTY_NAME = "value";

  /**
   * MARKER_DATA_PROPERTY_NAME - name of property of the marker that's
   * used as the data.
   */
  public static final String MARKER_DATA_PROPERTY_NAME = "data";

  /**
   * MARKER_OWNER_PROPERTY_NAME - name of property of the marker that's
   * used as the marker item's owner.
   */
  public static final String MARKER_OWNER_PROPERTY_NAME = "owner";

  /**
   * MARKER_CREATIONDATE_PROPERTY_NAME - name of property of the marker that's
   * used as the creation time stamp.
   */
  public static final String MARKER_CREATIONDATE_PROPERTY_NAME = "creationDate";

  /**
   * DEFAULT_MARKER_SORT_PROPERTY_NAME - default name of repository
   * item corresponding to markers by which marker items will be sorted in
   * descending order.
   */
  public static final String DEFAULT_MARKER_SORT_PROPERTY_NAME = "creationDate";

  /**
   * Name of the marker property that holds the duplication mode. Its text equals PARAM_DUPMODE, so
   * renaming one without the other makes the property name and the event parameter diverge.
   * ALLOW_DUPLICATES, REPLACE_DUPLICATES and NO_DUPLICATES below each hold their own name as text.
   * Several other names share text in the same way: DEFAULT_MARKER_SORT_PROPERTY_NAME and
   * MARKER_CREATIONDATE_PROPERTY_NAME are both "creationDate", and PARAM_KEY, PARAM_VALUE and
   * PARAM_DATA equal the marker key, value and data property names.
   */
  public static final String MARKER_DUPLICATIONMODE_PROPERTY_NAME = "duplicationMode";

  /**
   * ANY_VALUE - a constant that can be used to scan markers
   * when key/value pair constraints are desired, but the key is not
   * important. For example:
   * <PRE>findMarkers(ProfileId, "*!_anyvalue_!*", "something")</PRE>
   * will match the following markers:
   * <UL><LI> key1, something
   * <LI> key2, something
   * <LI> key3, something</UL>
   * but not
   * <UL><LI> key1, SomeOtherValue
   * <LI> KeyN, SomeValue</UL>
   */
  public static final String ANY_VALUE = "!_anyvalue_!";

  /**
   * ALLOW_DUPLICATES - associate multiple markers with the same key.
   */
  public static final String ALLOW_DUPLICATES = "ALLOW_DUPLICATES";

  /**
   * REPLACE_DUPLICATES - if multiple markers have the same key, the new
   * marker replaces the old.
   */
  public static final String REPLACE_DUPLICATES = "REPLACE_DUPLICATES";

  /**
   * NO_DUPLICATES - disallow multiple markers with the same key.
   */
  public static final String NO_DUPLICATES = "NO_DUPLICATES";

  //-------------------------------------
  // Parameters accepted by Event Popluator for JMS Event Handling
  //-------------------------------------

  /**
   * PARAM_ITEM, identifies customer repository item.
   */
  public static final String PARAM_ITEM = "item";
  /**
   * PARAM_ITEM_ID, identifies customer repository item id.
   */
  public static final String PARAM_ITEM_ID = "itemId";

  /**
   * PARAM_KEY, identifies the marker key
   */
  public static final String PARAM_KEY = "key";

  /**
   * PARAM_VALUE, identifies the marker value
   */
  public static final String PARAM_VALUE = "value";

  /**
   * PARAM_DATA, identifies the marker data
   */
  public static final String PARAM_DATA = "data";

  /**
   * PARAM_DUPMODE, identifies allow duplicate key mode.
   */
  public static final String PARAM_DUPMODE = "duplicationMode";

  /**
   * PARAM_MARKER_ITEM_TYPE, identifies the name of marker item
   */
  public static final String PARAM_MARKER_ITEM_TYPE = "markerItemType";

  /**
   * PARAM_MARKED_ITEM_TYPE, identifies marked item type name
   */
  public static final String PARAM_MARKED_ITEM_TYPE = "markedItemType";

  /**
   * PARAM_MARKER_PROERTY_NAME,
   * identifies marker of marked customer item property name
   */
  public static final String PARAM_MARKER_PROPERTY_NAME = "markerPropertyName";

  /**
   * PARAM_EXTENDED_PROERTIES, identifies the extended marker properties
   */
  public static final String PARAM_EXTENDED_PROPERTIES = "extendedProperties";

  /**
   * PARAM_MARKER_MANAGER, identifies a marker manager
   */
  public static final String PARAM_MARKER_MANAGER = "markerManager";
}
