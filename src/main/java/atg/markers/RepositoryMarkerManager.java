package atg.markers;

import atg.core.util.ResourceUtils;
import atg.nucleus.GenericService;
import atg.repository.MutableRepository;
import atg.repository.MutableRepositoryItem;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Keeps markers on repository items. A marker is an item of a marker item type, stored in the
 * repository of the marked item and held in a multi-valued property of it; it carries a key, a
 * value, data, its creation date and any extended properties. A marker is added under a
 * duplication mode, only if the validator registered for its key accepts its value, and is
 * announced through the marker message source when one is set.
 * <p>
 * In the find and remove methods, a key, value or data of {@link MarkerConstants#ANY_VALUE}
 * matches any value; any other criterion, null included, must equal the marker's value.
 */
public class RepositoryMarkerManager extends GenericService
  implements MarkerValidatorContainer, MarkerConstants {

  /** The JMS type of the message sent when a marker is added. */
  public static final String MARKER_ADDED_EVENT_TYPE = "atg.markers.MarkerAdded";

  String mDefaultMarkedItemType;

  /** Sets the item type that is marked unless a caller names another. */
  public void setDefaultMarkedItemType(String pDefaultMarkedItemType) {
    mDefaultMarkedItemType = pDefaultMarkedItemType;
  }

  /** The item type that is marked unless a caller names another. */
  public String getDefaultMarkedItemType() {
    return mDefaultMarkedItemType;
  }

  MarkerDuplicateComparator mDuplicateComparator;

  /** Sets the comparator that tells duplicate markers apart; with none, no marker is a duplicate. */
  public void setDuplicateComparator(MarkerDuplicateComparator pDuplicateComparator) {
    mDuplicateComparator = pDuplicateComparator;
  }

  /** The comparator that tells duplicate markers apart. */
  public MarkerDuplicateComparator getDuplicateComparator() {
    return mDuplicateComparator;
  }

  MarkerMessageSource mMarkerMessageSource;

  /** Sets the source that announces added markers; with none, nothing is sent. */
  public void setMarkerMessageSource(MarkerMessageSource pMarkerMessageSource) {
    mMarkerMessageSource = pMarkerMessageSource;
  }

  /** The source that announces added markers. */
  public MarkerMessageSource getMarkerMessageSource() {
    return mMarkerMessageSource;
  }

  Map mMarkerValidators = new HashMap();

  /**
   * Registers the validator of the markers with the given key.
   */
  public void addMarkerValidator(String pKey, MarkerValidator pValidator) {
    mMarkerValidators.put(pKey, pValidator);
  }

  //-------------------------------------
  // Adding

  /**
   * Adds a marker to an item.
   *
   * @param pItem the marked item
   * @param pKey the marker key
   * @param pValue the marker value
   * @param pData the marker data
   * @param pMarkerItemType the marker item type, null for "marker"
   * @param pMarkerPropertyName the item's property holding its markers, null for "markers"
   * @param pExtendedProperties more property values of the marker, may be null
   * @param pDuplicationMode ALLOW_DUPLICATES (also for null), NO_DUPLICATES or REPLACE_DUPLICATES
   * @return the new marker, or null if NO_DUPLICATES found a duplicate
   * @exception InvalidMarkerException if the validator of the key refuses the value
   * @exception MarkerException if the duplication mode is unknown or the repository fails
   */
  public RepositoryItem addMarker(RepositoryItem pItem, String pKey, String pValue, String pData,
                                  String pMarkerItemType, String pMarkerPropertyName,
                                  Map pExtendedProperties, String pDuplicationMode)
    throws MarkerException
  {
    MarkerValidator validator = (MarkerValidator) mMarkerValidators.get(pKey);
    if (validator != null && !validator.isValidMarker(pKey, pValue))
      throw new InvalidMarkerException(message("MARKER_NOT_VALID", pKey, pValue));
    String mode = (pDuplicationMode == null) ? ALLOW_DUPLICATES : pDuplicationMode;
    if (!mode.equals(ALLOW_DUPLICATES) && !mode.equals(NO_DUPLICATES) && !mode.equals(REPLACE_DUPLICATES))
      throw new MarkerException(message("DUPLICATION_MODE_NOT_VALID", mode, null));
    String propertyName = markerPropertyName(pMarkerPropertyName);
    String itemType = (pMarkerItemType == null) ? DEFAULT_MARKER_ITEM_TYPE : pMarkerItemType;
    try {
      MutableRepository repository = (MutableRepository) pItem.getRepository();
      MutableRepositoryItem marker = repository.createItem(itemType);
      marker.setPropertyValue(MARKER_KEY_PROPERTY_NAME, pKey);
      marker.setPropertyValue(MARKER_VALUE_PROPERTY_NAME, pValue);
      marker.setPropertyValue(MARKER_DATA_PROPERTY_NAME, pData);
      marker.setPropertyValue(MARKER_CREATIONDATE_PROPERTY_NAME, new Timestamp(System.currentTimeMillis()));
      if (pExtendedProperties != null) {
        for (Iterator i = pExtendedProperties.entrySet().iterator(); i.hasNext(); ) {
          Map.Entry entry = (Map.Entry) i.next();
          marker.setPropertyValue((String) entry.getKey(), entry.getValue());
        }
      }

      List markers = getMarkers(pItem, propertyName);
      List duplicates = new ArrayList();
      MarkerDuplicateComparator comparator = getDuplicateComparator();
      for (int i = 0; i < markers.size() && comparator != null && !mode.equals(ALLOW_DUPLICATES); i++) {
        RepositoryItem existing = (RepositoryItem) markers.get(i);
        if (comparator.isDuplicateMarker(existing, marker))
          duplicates.add(existing);
      }
      if (!duplicates.isEmpty() && mode.equals(NO_DUPLICATES)) {
        if (isLoggingDebug())
          logDebug("not adding marker " + pKey + "=" + pValue + " to " + pItem + ": duplicate of " + duplicates);
        return null;
      }
      markers.removeAll(duplicates);
      RepositoryItem added = repository.addItem(marker);
      markers.add(added);
      setMarkers(pItem, propertyName, markers, duplicates);
      if (isLoggingDebug())
        logDebug("added marker " + added + " " + pKey + "=" + pValue + " to " + pItem);
      sendMarkerAddedEvent(pItem, propertyName, added);
      return added;
    }
    catch (RepositoryException exc) {
      throw new MarkerException(exc);
    }
  }

  /** Announces an added marker through the marker message source, if there is one. */
  void sendMarkerAddedEvent(RepositoryItem pItem, String pMarkerPropertyName, RepositoryItem pMarker)
    throws RepositoryException
  {
    MarkerMessageSource source = getMarkerMessageSource();
    if (source == null)
      return;
    MarkerData data = new MarkerData();
    data.setKey((String) pMarker.getPropertyValue(MARKER_KEY_PROPERTY_NAME));
    data.setValue((String) pMarker.getPropertyValue(MARKER_VALUE_PROPERTY_NAME));
    data.setData((String) pMarker.getPropertyValue(MARKER_DATA_PROPERTY_NAME));
    data.setCreateDate((Timestamp) pMarker.getPropertyValue(MARKER_CREATIONDATE_PROPERTY_NAME));
    data.setMarkerItemId(pMarker.getRepositoryId());
    data.setMarkerItemType(pMarker.getItemDescriptor().getItemDescriptorName());
    MarkerAddedEventMessage message = new MarkerAddedEventMessage();
    message.setMarkedItemId(pItem.getRepositoryId());
    message.setMarkedItemType(pItem.getItemDescriptor().getItemDescriptorName());
    message.setMarkerPropertyName(pMarkerPropertyName);
    message.setRepositoryName(pItem.getRepository().getRepositoryName());
    message.setMarkerAddedData(data);
    source.sendMarkerEventMessage(message, MARKER_ADDED_EVENT_TYPE);
  }

  //-------------------------------------
  // Finding

  /**
   * Returns the markers of an item that match the criteria, oldest first.
   *
   * @param pItem the marked item
   * @param pKey the key, or ANY_VALUE
   * @param pValue the value, or ANY_VALUE
   * @param pData the data, or ANY_VALUE
   * @param pMarkerPropertyName the item's property holding its markers, null for "markers"
   * @param pExtendedProperties more property values the markers must have, may be null
   * @return the matching markers
   */
  public List findMarkers(RepositoryItem pItem, String pKey, String pValue, String pData,
                          String pMarkerPropertyName, Map pExtendedProperties)
  {
    List found = new ArrayList();
    for (Iterator i = getMarkers(pItem, markerPropertyName(pMarkerPropertyName)).iterator(); i.hasNext(); ) {
      RepositoryItem marker = (RepositoryItem) i.next();
      if (isMatch(marker, pKey, pValue, pData, pExtendedProperties))
        found.add(marker);
    }
    return found;
  }

  /**
   * Returns the most recently created marker of an item with the given key. Of markers with the
   * same creation date, the one added last counts as the more recent.
   *
   * @param pItem the marked item
   * @param pKey the key, or ANY_VALUE for the most recent marker of all
   * @param pMarkerPropertyName the item's property holding its markers, null for "markers"
   * @return the marker, or null if there is none
   */
  public RepositoryItem getLastMarker(RepositoryItem pItem, String pKey, String pMarkerPropertyName) {
    RepositoryItem last = null;
    Timestamp lastDate = null;
    for (Iterator i = getMarkers(pItem, markerPropertyName(pMarkerPropertyName)).iterator(); i.hasNext(); ) {
      RepositoryItem marker = (RepositoryItem) i.next();
      Timestamp date = (Timestamp) marker.getPropertyValue(DEFAULT_MARKER_SORT_PROPERTY_NAME);
      if (isMatch(marker, pKey, ANY_VALUE, ANY_VALUE, null)
          && (last == null || lastDate == null || (date != null && !date.before(lastDate)))) {
        last = marker;
        lastDate = date;
      }
    }
    return last;
  }

  /**
   * Returns true if the marker has the key, value, data and extended property values asked for.
   *
   * @param pMarker the marker, may be null
   * @param pKey the key, or ANY_VALUE
   * @param pValue the value, or ANY_VALUE
   * @param pData the data, or ANY_VALUE
   * @param pExtendedProperties more property values the marker must have, may be null
   * @return true if the marker is not null and matches
   */
  public boolean isMatch(RepositoryItem pMarker, String pKey, String pValue, String pData, Map pExtendedProperties) {
    if (pMarker == null
        || !matches(pKey, pMarker.getPropertyValue(MARKER_KEY_PROPERTY_NAME))
        || !matches(pValue, pMarker.getPropertyValue(MARKER_VALUE_PROPERTY_NAME))
        || !matches(pData, pMarker.getPropertyValue(MARKER_DATA_PROPERTY_NAME)))
      return false;
    if (pExtendedProperties != null) {
      for (Iterator i = pExtendedProperties.entrySet().iterator(); i.hasNext(); ) {
        Map.Entry entry = (Map.Entry) i.next();
        if (!Objects.equals(entry.getValue(), pMarker.getPropertyValue((String) entry.getKey())))
          return false;
      }
    }
    return true;
  }

  /** True if the criterion is ANY_VALUE or equals the value. */
  static boolean matches(String pCriterion, Object pValue) {
    return ANY_VALUE.equals(pCriterion) || Objects.equals(pCriterion, pValue);
  }

  //-------------------------------------
  // Removing

  /**
   * Removes the markers of an item that match the criteria, as findMarkers finds them.
   *
   * @return the number of markers removed
   * @exception MarkerException if the repository fails
   */
  public int removeMarkers(RepositoryItem pItem, String pKey, String pValue, String pData,
                           String pMarkerPropertyName, Map pExtendedProperties)
    throws MarkerException
  {
    List removed = findMarkers(pItem, pKey, pValue, pData, pMarkerPropertyName, pExtendedProperties);
    return removeMarkers(pItem, markerPropertyName(pMarkerPropertyName), removed);
  }

  /**
   * Removes every marker of an item.
   *
   * @param pItem the marked item
   * @param pMarkerPropertyName the item's property holding its markers, null for "markers"
   * @return the number of markers removed
   * @exception MarkerException if the repository fails
   */
  public int removeAllMarkers(RepositoryItem pItem, String pMarkerPropertyName)
    throws MarkerException
  {
    String propertyName = markerPropertyName(pMarkerPropertyName);
    return removeMarkers(pItem, propertyName, getMarkers(pItem, propertyName));
  }

  /** Takes the given markers off the item and out of the repository. */
  int removeMarkers(RepositoryItem pItem, String pMarkerPropertyName, List pRemoved)
    throws MarkerException
  {
    if (pRemoved.isEmpty())
      return 0;
    List markers = getMarkers(pItem, pMarkerPropertyName);
    markers.removeAll(pRemoved);
    try {
      setMarkers(pItem, pMarkerPropertyName, markers, pRemoved);
    }
    catch (RepositoryException exc) {
      throw new MarkerException(exc);
    }
    if (isLoggingDebug())
      logDebug("removed markers " + pRemoved + " from " + pItem);
    return pRemoved.size();
  }

  //-------------------------------------
  // The marker property

  /** The markers of the item's marker property, as a new list. */
  List getMarkers(RepositoryItem pItem, String pMarkerPropertyName) {
    Collection markers = (Collection) pItem.getPropertyValue(pMarkerPropertyName);
    return (markers == null) ? new ArrayList() : new ArrayList(markers);
  }

  /**
   * Stores the item's markers (a transient item directly) and removes the markers it no longer
   * holds from the repository.
   */
  void setMarkers(RepositoryItem pItem, String pMarkerPropertyName, List pMarkers, List pRemoved)
    throws RepositoryException
  {
    MutableRepository repository = (MutableRepository) pItem.getRepository();
    MutableRepositoryItem item = pItem.isTransient() ? (MutableRepositoryItem) pItem
      : repository.getItemForUpdate(pItem.getRepositoryId(), pItem.getItemDescriptor().getItemDescriptorName());
    item.setPropertyValue(pMarkerPropertyName, pMarkers);
    if (!pItem.isTransient())
      repository.updateItem(item);
    for (Iterator i = pRemoved.iterator(); i.hasNext(); ) {
      RepositoryItem marker = (RepositoryItem) i.next();
      repository.removeItem(marker.getRepositoryId(), marker.getItemDescriptor().getItemDescriptorName());
    }
  }

  /** The given marker property name, or the default one for null. */
  static String markerPropertyName(String pMarkerPropertyName) {
    return (pMarkerPropertyName == null) ? DEFAULT_MARKER_PROPERTY_NAME : pMarkerPropertyName;
  }

  /** A message of the marker bundle. */
  static String message(String pKey, String pArg0, String pArg1) {
    Object[] args = { pArg0, pArg1 };
    return ResourceUtils.getMsgResource(pKey, MARKER_RESOURCE_NAME, sResourceBundle, args);
  }
}
