package atg.markers;

import atg.repository.RepositoryItem;

/**
 * Interface for an object that can assert duplication of markers.
 */
public interface MarkerDuplicateComparator {
  //-----------------------------------------
  /** 
   * Class version string
   */  
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/markers/MarkerDuplicateComparator.java#3 $$Change: 1174377 $"; 

  //-------------------------------------
  //  METHODS
  //-------------------------------------

  /**
   * Returns true if the two markers are considered duplicates.
   */
  public boolean isDuplicateMarker(RepositoryItem pMarker1, RepositoryItem pMarker2) 
    throws MarkerException;
  
}
