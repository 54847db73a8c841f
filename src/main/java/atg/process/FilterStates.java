package atg.process;

import atg.process.filter.Filter;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The ProcessManagerService's internal representation of the state of a process
 * instance with respect to the various filters.
 */
public class FilterStates {
  
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/process/FilterStates.java#3 $$Change: 1174377 $";

  //-------------------------------------
  // member variables
  //-------------------------------------

  /** Process name. */
  String mProcessName;

  /** Modification time. */
  long mModificationTime;

  /** Segment name. */
  String mSegmentName;

  /** Filters. */
  Set mFilters = new HashSet();

  /** Individually-processed filters. */
  Set mIndividualFilters = new HashSet();

  /** Collectively-processed filters. */
  Set mCollectiveFilters = new HashSet();

  /** Individual states, keyed by filter. */
  Map mIndividualStates = new HashMap();

  /** Collective states, keyed by filter. */
  Map mCollectiveStates = new HashMap();

  //-------------------------------------
  // constructors
  //-------------------------------------

  /** Constructor. */
  public FilterStates(String pProcessName, long pModificationTime,
      String pSegmentName) {
    setProcessName(pProcessName);
    setModificationTime(pModificationTime);
    setSegmentName(pSegmentName);
  }

  //-------------------------------------
  // property: ProcessName
  //-------------------------------------

  /**
   * Get the process name.
   */
  public String getProcessName() {
    return mProcessName;
  }

  /**
   * Set the process name.
   */
  public void setProcessName(String pProcessName) {
    mProcessName = pProcessName;
  }

  //-------------------------------------
  // property: ModificationTime
  //-------------------------------------

  /**
   * Get the modification time.
   */
  public long getModificationTime() {
    return mModificationTime;
  }

  /**
   * Set the modification time.
   */
  public void setModificationTime(long pModificationTime) {
    mModificationTime = pModificationTime;
  }

  //-------------------------------------
  // property: SegmentName
  //-------------------------------------

  /**
   * Get the segment name.
   */
  public String getSegmentName() {
    return mSegmentName;
  }

  /**
   * Set the segment name.
   */
  public void setSegmentName(String pSegmentName) {
    mSegmentName = pSegmentName;
  }

  //-------------------------------------
  // property: Filters
  //-------------------------------------

  /**
   * Get the filters.
   * 
   * @return Set of Filters.
   * @beaninfo description: Filters.
   */
  public Set getFilters() {
    return mFilters;
  }

  /**
   * Get the filters.
   */
  public Set getFilters(boolean pIndividual, boolean pCollective) {
    // Flag mapping: (true, true) gives all filters, (true, false) gives individual filters only,
    // and pIndividual false gives collective filters whatever pCollective is. Each call returns a
    // live internal set, not a copy.
    if (pIndividual) {
      if (pCollective) {
        return mFilters;
      } else {
        return mIndividualFilters;
      }
    } else {
      return mCollectiveFilters;
    }
  }

  /**
   * Get the state set for an individually-processed filter.
   */
  public Set getIndividualStates(Filter pFilter) {
    // Returns null for a filter that never had an individual state added.
    return ((Set) (mIndividualStates.get(pFilter)));
  }

  /**
   * Get the state set for a collectively-processed filter.
   */
  public Set getCollectiveStates(Filter pFilter) {
    // Returns null for a filter that never had a collective state added.
    return ((Set) (mCollectiveStates.get(pFilter)));
  }

  //-------------------------------------

  /** Adds individual state for filter. */
  public void addIndividualState(Filter pFilter, String pState) {
    // Invariant: mFilters is the union of the individual and collective filter sets. A filter can
    // appear in both if states of both kinds are added for it.
    mFilters.add(pFilter);
    mIndividualFilters.add(pFilter);
    Set states = ((Set) (mIndividualStates.get(pFilter)));
    // The state set is created on first use. Adding the same state twice leaves one entry.
    if (states == null) {
      states = new HashSet();
      mIndividualStates.put(pFilter, states);
    }
    states.add(pState);
  }

  /** Add collective state for filter. */
  public void addCollectiveState(Filter pFilter, String pState) {
    mFilters.add(pFilter);
    mCollectiveFilters.add(pFilter);
    // The lookup mirrors addIndividualState but uses the collective map, so the two kinds of state
    // never mix in one set.
    Set states = ((Set) (mCollectiveStates.get(pFilter)));
    if (states == null) {
      states = new HashSet();
      mCollectiveStates.put(pFilter, states);
    }
    states.add(pState);
  }

  /** For display. */
  public String toString() {
    return ("FilterStates[" + getProcessName() + "," + getModificationTime()
        + "," + getSegmentName() + "," + mIndividualStates + ","
        + mCollectiveStates + "]");
  }
}
