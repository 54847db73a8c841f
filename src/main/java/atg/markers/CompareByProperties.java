package atg.markers;

import atg.nucleus.GenericService;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;

/**
 * This class asserts duplication about two markers by comparing
 * properties of the two markers.
 */
public class CompareByProperties extends GenericService implements MarkerDuplicateComparator {

  //-----------------------------------------
  /**
   * Class version string
   */
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/markers/CompareByProperties.java#3 $$Change: 1174377 $";

  //-----------------------------------------------
  // Property: PropertiesToCompare
  //-----------------------------------------------

  /**
   * The list of properties to use to compare the markers.
   */
  public String[] mPropertiesToCompare = {MarkerConstants.MARKER_KEY_PROPERTY_NAME,
                                          MarkerConstants.MARKER_VALUE_PROPERTY_NAME,
                                          MarkerConstants.MARKER_DATA_PROPERTY_NAME};

  /**
   * This method sets the list of properties to compare the markers on.
   *
   * @param pPropertiesToCompare List of properties to compare on
   */
  public void setPropertiesToCompare (String[] pPropertiesToCompare) {
    // Replaces the default of key, value and data. An empty array makes any two markers of the
    // same item type duplicates.
    mPropertiesToCompare = pPropertiesToCompare;
  }

  /**
   * This method returns the list of properties that are used to compare markers.
   *
   * @return properties used to compare markers
   */
  public String[] getPropertiesToCompare() {
    return mPropertiesToCompare;
  }


  //-----------------------------------------
  // METHODS
  //-----------------------------------------

  //-------------------------------------
  /**
   * This method compares two markers based on the properties configured for this
   * comparator object
   *
   * @param pMarker1 First marker object to compare
   * @param pMarker2 Second marker object to compare
   *
   * @return boolean true if markers are a match based on configured comparator properties
   *
   * @exception MarkerException if an error occurs
   */
  public boolean isDuplicateMarker(RepositoryItem pMarker1, RepositoryItem pMarker2) throws MarkerException {
    if (isLoggingDebug())
      logDebug("isDuplicateMarker started");

    // Are the markers passed in null?
    if (pMarker1 == null)
      return false;

    // A null on either side means not a duplicate, even when both are null.
    if (pMarker2 == null)
      return false;


    if (isLoggingDebug()) {
      logDebug("isDuplicateMarker comparing item: " + pMarker1.getRepositoryId() +
        " to item: " + pMarker2.getRepositoryId());
    }

    // Default is true -- assume if no properties, they must all match
    boolean isDup = true;

    /*
     * Look for an exception. In the exception block, report the error.
     */
    try {
      // Same item type?
      if (!pMarker1.getItemDescriptor().getItemDescriptorName().equals(
           pMarker2.getItemDescriptor().getItemDescriptorName()))
        return false;

      // Reached only after the item descriptor names match, so markers of different types are
      // never duplicates.
      String[] props = getPropertiesToCompare();

      // The loop ends at the first property that differs.
      for (int i=0; i<props.length && isDup; i++) {
        // Two nulls count as equal, one null does not, and otherwise equals() decides. Example:
        // key "a"/"a", value null/null and data "x"/"y" give false at data.
        Object marker1Prop = pMarker1.getPropertyValue(props[i]);
        Object marker2Prop = pMarker2.getPropertyValue(props[i]);

        // Check for null properties
        if ((marker1Prop == null && marker2Prop != null) ||
            (marker2Prop == null && marker1Prop != null))
          isDup = false;
        // Check for matching
        else if (marker1Prop != null && marker2Prop != null &&
                 !marker1Prop.equals(marker2Prop))
          isDup = false;
      }
    } // End of try
    catch (RepositoryException exc) {
      if (isLoggingError()) {
        logError (exc);
      }

      // Only the message text of the RepositoryException is carried into the MarkerException, not
      // the exception object itself.
      throw new MarkerException(exc.toString());
    } // End of exception catcher

    if (isLoggingDebug())
      logDebug("isDuplicateMarker returning: "+isDup);

    // True when every configured property matched, and also when no properties are configured.
    return isDup;
  } // End of isDuplicateMarker(RepositoryItem,RepositoryItem)

} // End of CompareByProperties class
