package atg.process;

import atg.process.statemachine.StateMachine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds one segment's settings, its current state machine, the state machines kept per
 * modification time for migration, and lookup tables between state IDs and state machine elements.
 * The getters for collections return the live field, so a caller's changes alter this object.
 */
public class SegmentInfo
{
  //-----------------------------------------------------------------
  // CONSTANTS
  //-----------------------------------------------------------------

  /** Class version string */
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/process/SegmentInfo.java#4 $$Change: 1179550 $";

  //-----------------------------------------------------------------
  // PROPERTIES
  //-----------------------------------------------------------------

  //-----------------------------------
  /** The segment name */
  String mSegmentName;
  /** Get the segment name */
  public String getSegmentName() {
    return mSegmentName;
  }
  /** Set the segment name */
  public void setSegmentName(String pSegmentName) {
    mSegmentName = pSegmentName;
  }

  //-----------------------------------
  /** The priority of this segment */
  int mPriority;
  /** Get the priority of this segment */
  public int getPriority() {
    return mPriority;
  }
  /** Set the priority of this segment */
  public void setPriority(int pPriority) {
    mPriority = pPriority;
  }

  //-----------------------------------
  /** The maximum number of running process instances for this segment */
  long mMaxInstances;
  /** Get the maximum number of running process instances for this segment */
  public long getMaxInstances() {
    return mMaxInstances;
  }
  /** Set the maximum number of running process instances for this segment */
  public void setMaxInstances(long pMaxInstances) {
    mMaxInstances = pMaxInstances;
  }

  //-----------------------------------
  /**
   * The amount of time after which unexecuted processes can be considered for
   * removal
   */
  long mExpirationTime;
  /** 
   * Get the amount of time after which unexecuted processes can be considered
   * for removal.
   */
  public long getExpirationTime() {
    return mExpirationTime;
  }
  /** 
   * Set the amount of time after which unexecuted processes can be considered
   * for removal.
   */
  public void setExpirationTime(long pExpirationTime) {
    mExpirationTime = pExpirationTime;
  }

  //-----------------------------------
  /**
   * Whether or not we should keep the old segment state machine when
   * migrating a process
   */
  boolean mRetainAfterStop;
  /** 
   * Get Whether or not we should keep the old segment state machine when
   * migrating a process
   */
  public boolean getRetainAfterStop() {
    return mRetainAfterStop;
  }
  /**
   *  Set Whether or not we should keep the old segment state machine when
   * migrating a process
   */
  public void setRetainAfterStop(boolean pRetainAfterStop) {
    mRetainAfterStop = pRetainAfterStop;
  }

  //-----------------------------------
  /**
   * Whether or not to migrate the subject to the new segment state machine, if
   * such a subject exists.  If this flag is set to false, then all migrated
   * processes will start out with no subject, so a subject could be assigned
   * to them after migration occurs.
   */
  boolean mMigrateSubjects = true;
  /** 
   * Get whether or not to migrate the subject to the new segment state
   * machine, if my subject exists.  If this flag is set to false, then all
   * migrated processes will start out with no subject, so a subject can be
   * reassigned after migration occurs.
   */
  public boolean getMigrateSubjects() {
    return mMigrateSubjects;
  }
  /**
   *  Set whether or not to migrate the subject to the new segment state
   * machine, if my subject exists.  If this flag is set to false, then all
   * migrated processes will start out with no subject, so a subject can be
   * reassigned after migration occurs.
   */
  public void setMigrateSubjects(boolean pMigrateSubjects) {
    mMigrateSubjects = pMigrateSubjects;
  }

  //-----------------------------------
  /**
   * An list of process segments, from which processes of
   * this segment can migrate.  If the list contains the string "*", then
   * processes can migrate from any segment in the migration configuration.
   */
  List mMigrateFrom = new ArrayList();
  /** 
   * Get an list of process segments, from which processes of
   * this segment can migrate.  If the list contains the string "*", then
   * processes can migrate from any segment in the migration configuration.
   */
  public List getMigrateFrom() {
    return mMigrateFrom;
  }
  /**
   *  Set and list of process segments, from which processes of
   * this segment can migrate.  If the list contains the string "*", then
   * processes can migrate from any segment in the migration configuration.
   */
  public void setMigrateFrom(List pMigrateFrom) {
    mMigrateFrom = pMigrateFrom;
  }

  //-----------------------------------
  /** The state machine for this segment */
  StateMachine mStateMachine;
  /** Get the state machine for this segment */
  public StateMachine getStateMachine() {
    return mStateMachine;
  }
  /** Set the state machine for this segment */
  public void setStateMachine(StateMachine pStateMachine) {
    mStateMachine = pStateMachine;
  }

  //-----------------------------------
  /**
   * The list of times at which the state machine was modified or the segment
   * was added.  This keeps track of times at which a process could have been
   * migrated into the segment.  If no times are listed here then the segment
   * may not have changed at all.
   */
  List mMigrationTimes = null;
  /** 
   * Get the list of times at which the state machine was modified or the
   * segment was added.  This keeps track of times at which a process could
   * have been migrated into the segment.  If no times appear on this list
   * then the segment has not changed at all.
   */
  public List getMigrationTimes() {
    // Null until addMigrationTime or setMigrationTimes has run, so callers must allow for null as
    // well as an empty list.
    return mMigrationTimes;
  }
  /**
   * Set the list of times at which the state machine was modified or the
   * segment was added.
   */
  public void setMigrationTimes(List pMigrationTimes) {
    mMigrationTimes = pMigrationTimes;
  }

  //-----------------------------------
  //    Access to the migration times
  //-----------------------------------

  /**
   * Adds one migration time to the list of migration times for this
   * migration state machine
   */
  public void addMigrationTime(long pModificationTime) {
    // The list is created on first use. The same time added twice is stored twice, since a List
    // does not collapse duplicates.
    if (mMigrationTimes == null) {
      mMigrationTimes = new ArrayList();
    }
    mMigrationTimes.add(new Long(pModificationTime));
  }

  /**
   * Remove one migration time from the list of migration times for this
   * migration state machine
   */
  public boolean removeMigrationTime(long pModificationTime) {
    if (mMigrationTimes == null) {
      return false;
    }
    // The list holds Long objects, so matching is by Long.equals on the value. Only the first
    // matching entry is removed, so a time added twice stays listed once.
    return mMigrationTimes.remove(new Long(pModificationTime));
  }

  /**
   * Determine whether or not there was a change to the segment at a given
   * time.
   */
  public boolean isMigrationTime(long pModificationTime) {
    if (mMigrationTimes == null) {
      return false;
    }
    return mMigrationTimes.contains(new Long(pModificationTime));
  }

  //-----------------------------------
  //          not bean properties
  //-----------------------------------

  //-----------------------------------
  /**
   * The collection of migration state machines, keyed by modification time.
   */
  Map mMigrationStateMachines = new HashMap();
  /** 
   * Get the migration state machine stored for the given modification time.
   */
  public StateMachine getMigrationStateMachine(long pModificationTime) {
    // Keys are Long objects, so a lookup matches by value. Returns null when no state machine was
    // stored for that exact time.
    return (StateMachine)mMigrationStateMachines.get(new Long(pModificationTime));
  }
  /**
   * Set the migration state machine for the given modification time.
   */
  public void setMigrationStateMachine(long pModificationTime, StateMachine pStateMachine) {
    // Storing again under the same time replaces the earlier state machine.
    mMigrationStateMachines.put(new Long(pModificationTime), pStateMachine);
  }

  /**
   * Remove a migration state machine with the given modification time.
   */
  public StateMachine removeMigrationStateMachine(long pModificationTime) {
    return (StateMachine)mMigrationStateMachines.remove(new Long(pModificationTime));
  }

  //-----------------------------------
  /**
   * This set contains the IDs of the states in this segment's migration
   * state machines that could be assigned to a process even while it
   * is executing.
   */
  Set mIndividualStates = new HashSet();
  /**
   * Add a state ID that represents an individual, i.e., a state that is not
   * a wait state in one of the migration state machines.
   */
  public void addIndividualState(String pStateId) {
    mIndividualStates.add(pStateId);
  }
  /**
   * Determine whether the given state ID is an individual state.
   */
  public boolean isIndividualState(String pStateId) {
    return mIndividualStates.contains(pStateId);
  }

  /**
   * Get the list of individual states
   */
  public Set getIndividualStates() {
    return mIndividualStates;
  }

  //-----------------------------------
  /**
   * This set contains the IDs of the states in this segment's migration
   * state machines that could be assigned to multiple processes at once.
   */
  Set mCollectiveStates = new HashSet();
  /**
   * Add a state ID that represents an collective, i.e., a state that is
   * collective representing multiple processes.
   */
  public void addCollectiveState(String pStateId) {
    mCollectiveStates.add(pStateId);
  }
  /**
   * Determine whether the given state ID is a collective state.
   */
  public boolean isCollectiveState(String pStateId) {
    return mCollectiveStates.contains(pStateId);
  }

  /**
   * Get the list of collective states
   */
  public Set getCollectiveStates() {
    return mCollectiveStates;
  }

  //-----------------------------------
  /**
   * This map associates state IDs with an array of ProcessElementInfo objects,
   * one for each segment state machine element that contains this state ID.
   */
  Map mElementInfos = new HashMap();
  /**
   * Add a ProcessElementInfo array to the state ID that has been associated with 
   * the segment.  If the state is individual or collective, the state ID is also
   * associated with each of the state machine elements so that the possible
   * states of an element can be found quickly.
   */
  public void addElementInfos(String pStateId, ProcessElementInfo[] pElementInfos) {
    // This must be called after the state has been marked with addIndividualState or
    // addCollectiveState. The classification is read now, so a state marked later never reaches
    // the possible-state maps. A state in both sets is recorded in both maps. A null array is
    // stored, but if the state is classified, the loops below throw NullPointerException on its
    // length.
    mElementInfos.put(pStateId, pElementInfos);
    if(isIndividualState(pStateId))
    {
      ProcessElementInfo processElementInfo;
      for(int i = 0; i < pElementInfos.length; i++)
      {
        processElementInfo = pElementInfos[i];
        // Elements are HashMap keys, so entries are matched by ProcessElementInfo's equals and
        // hashCode.
        Set possibleStates = (Set)mPossibleIndividualStates.get(processElementInfo);
        if(possibleStates == null)
        {
          possibleStates = new HashSet();
          mPossibleIndividualStates.put(processElementInfo, possibleStates);
        }
        possibleStates.add(pStateId);
      }
    }
    if(isCollectiveState(pStateId))
    {
      ProcessElementInfo processElementInfo;      
      for(int i = 0; i < pElementInfos.length; i++)
      {
        processElementInfo = pElementInfos[i];
        Set possibleStates = (Set)mPossibleCollectiveStates.get(processElementInfo);
        if(possibleStates == null)
        {
          possibleStates = new HashSet();
          mPossibleCollectiveStates.put(processElementInfo, possibleStates);
        }
        possibleStates.add(pStateId);
      }
    }  	

  }

  /**
   * Get an array of ProcessElementInfo objects, one for each segment state
   * machine element that contains this state ID.
   */
  public ProcessElementInfo[] getElementInfos(String pStateId) {
    return (ProcessElementInfo[])mElementInfos.get(pStateId);
  }

  //-----------------------------------
  /**
   * This maps ProcessElementInfos to sets of possible individual state IDs that
   * it can transition to.
   */
  Map mPossibleIndividualStates = new HashMap();
  
  /**
   * This maps ProcessElementInfos to sets of possible collective state IDs  
   * that it can transition to.
   */
  Map mPossibleCollectiveStates = new HashMap();

  /**
   * Get the set of possible individual states that a process that was last seen
   * on the segment state machine element represented by the argument could
   * transition to.
   */
  public Set getPossibleIndividualStates(ProcessElementInfo pElementInfo) {
    // Returns the stored set itself, not a copy, or null if no individual state was ever added for
    // this element.
    return (Set)mPossibleIndividualStates.get(pElementInfo);
  }
  
  /**
   * Get the set of possible individual states that a process that was last seen
   * on the segment state machine element represented by the one of the elements
   * represented by the intersection of the array of arguments could
   * transition to.
   */
  public Set getPossibleIndividualStates(ProcessElementInfo[] pElementInfos) {
    // Returns null, never an empty set, for a null or empty array, for any element with no entry,
    // or when the intersection becomes empty. Example: {a,b,c}, {b,c,d} and {c} give {c}. Adding
    // {d} gives null.
    if(pElementInfos == null || pElementInfos.length == 0) {
      return null;
    }
    else if (pElementInfos.length == 1) {
      // With one element, the stored set itself is returned, so changing it alters this object.
      return getPossibleIndividualStates(pElementInfos[0]);
    }
    else {
      // Start from the possible states of the first element
      Set commonStates = getPossibleIndividualStates(pElementInfos[0]);
      if(commonStates == null) {
        return null;
      }
      
      // If there are multiple sets of possible states, then the ones
      // eventually returned had all better be a copy
      commonStates = new HashSet(commonStates);
      for(int i = 1; i < pElementInfos.length; i++) {
        Set second = getPossibleIndividualStates(pElementInfos[i]);
        if(second == null) {
          return null;
        }
        commonStates.retainAll(second);
        if (commonStates.size() == 0) {
          return null;
        }
      }
      return commonStates;
    }
  }
  
  /** 
   * Get the set of possible collective states that a process that was last seen
   * on the segment state machine element represented by the argument could
   * transition to.
   */
  public Set getPossibleCollectiveStates(ProcessElementInfo pElementInfo) {
    // Returns the stored set itself, or null if no collective state was ever added for this
    // element.
    return (Set)mPossibleCollectiveStates.get(pElementInfo);
  }  
  
  /** 
   * Get the set of possible collective states that a process that was last seen
   * on the segment state machine element represented by the one of the elements
   * represented by the intersection of the array of arguments could
   * transition to.
   */
  public Set getPossibleCollectiveStates(ProcessElementInfo[] pElementInfos) {
    // Same rules as the individual version: null for a null or empty array, for a missing entry,
    // or for an empty intersection. Only a result from several elements is a fresh copy.
    if(pElementInfos == null || pElementInfos.length == 0) {
      return null;
    }
    else if (pElementInfos.length == 1) {
      return getPossibleCollectiveStates(pElementInfos[0]);
    }
    else {
      // Start from the possible states of the first element
      Set commonStates = getPossibleCollectiveStates(pElementInfos[0]);
      if(commonStates == null) {
        return null;
      }
      
      // If there are multiple sets of possible states, then the ones
      // eventually returned had all better be a copy
      commonStates = new HashSet(commonStates);
      for(int i = 1; i < pElementInfos.length; i++) {
        Set second = getPossibleCollectiveStates(pElementInfos[i]);
        if(second == null) {
          return null;
        }
        commonStates.retainAll(second);
        if (commonStates.size() == 0) {
          return null;
        }
      }
      return commonStates;
    }
  }

  //-----------------------------------
  //                                  C
  //                                  T

  /** Constructor */
  public SegmentInfo(
    String pSegmentName, int pPriority,
    long pMaxInstances, long pExpirationTime,
    boolean pRetainAfterStop, boolean pMigrateSubjects, List pMigrateFrom,
    StateMachine pStateMachine)
  {
    setSegmentName(pSegmentName);
    setPriority(pPriority);
    setMaxInstances(pMaxInstances);
    setExpirationTime(pExpirationTime);
    setRetainAfterStop(pRetainAfterStop);
    setMigrateSubjects(pMigrateSubjects);
    // Stored as passed. A null argument replaces the default empty list, so getMigrateFrom then
    // returns null. Migration times start null, and the state maps and sets start empty.
    setMigrateFrom(pMigrateFrom);
    setStateMachine(pStateMachine);
    
  }
}
