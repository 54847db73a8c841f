package atg.process.dms;

import java.io.Serializable;
import java.util.List;

//-------------------------------------------------------------------------
/**
 * Message describing a migration update.
 */
public class MigrationUpdateMessage implements Serializable {

  /** CVS version string. */
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/process/dms/MigrationUpdateMessage.java#3 $$Change: 1174377 $";

  //-----------------------------------------------------------------------------------
  // PROPERTIES

  //---------------------------------------
  // MigrationInfoId

  /** MigrationInfoId. */
  String mMigrationInfoId;

  /**
   * Get the MigrationInfoId.
   *
   * @return a <code>String</code> value
   */
  public String getMigrationInfoId () {
    return mMigrationInfoId;
  }

  /**
   * Set the MigrationInfoId.
   *
   * @param pMigrationInfoId a <code>String</code> value
   */
  public void setMigrationInfoId (String pMigrationInfoId) {
    // Stored as given; no check for null or empty ids.
    mMigrationInfoId = pMigrationInfoId;
  }

  //---------------------------------------
  // ProcessName

  /** ProcessName. */
  String mProcessName;

  /**
   * Get the ProcessName.
   *
   * @return a <code>String</code> value
   */
  public String getProcessName () {
    return mProcessName;
  }

  /**
   * Set the ProcessName.
   *
   * @param pProcessName a <code>String</code> value
   */
  public void setProcessName (String pProcessName) {
    mProcessName = pProcessName;
  }

  //---------------------------------------
  // SegmentNames

  /** SegmentNames. */
  List mSegmentNames;

  /**
   * Get the SegmentNames.
   *
   * @return a <code>List</code>
   */
  public List getSegmentNames () {
    return mSegmentNames;
  }

  /**
   * Set the SegmentNames.
   *
   * @param pSegmentNames a <code>List</code>
   */
  public void setSegmentNames (List pSegmentNames) {
    // The raw list is stored by reference; it and its elements must be serializable, or
    // serializing the message fails with NotSerializableException.
    mSegmentNames = pSegmentNames;
  }

  //---------------------------------------
  // ModificationTime

  /** ModificationTime. */
  long mModificationTime;

  /**
   * Get the ModificationTime.
   *
   * @return a <code>long</code> value
   */
  public long getModificationTime () {
    // Passed through unchanged, in whatever clock units the sender used.
    return mModificationTime;
  }

  /**
   * Set the ModificationTime.
   *
   * @param pModificationTime a <code>long</code> value
   */
  public void setModificationTime (long pModificationTime) {
    mModificationTime = pModificationTime;
  }

  //-----------------------------------------------------------------------------------
  // METHODS
  
  //---------------------------------------
  // toString

  /**
   * Get a String rendering of this object.
   *
   * @return the String rendering
   */
  public String toString () {
    // A null segment list renders as "null"; otherwise the List's own toString supplies the
    // brackets.
    return "MigrationUpdateMessage[" +
      getMigrationInfoId () + "," +
      getProcessName () + "," +
      getSegmentNames () + "," +
      getModificationTime () +
      "]";
  }
  
  //-------------------------------------------------------------------------
  // CONSTRUCTION
  //-------------------------------------------------------------------------

  /**
   * Construct. 
   *
   * @param pMigrationInfoId a <code>String</code> value
   * @param pProcessName a <code>String</code> value
   * @param pSegmentNames a <code>List</code> value
   * @param pModificationTime a <code>long</code> value
   */
  public MigrationUpdateMessage
    (String pMigrationInfoId, String pProcessName, List pSegmentNames,
     long pModificationTime) {
    // All four fields go through public setters, so each can still be replaced after construction.
    setMigrationInfoId (pMigrationInfoId);
    setProcessName (pProcessName);
    setSegmentNames (pSegmentNames);
    setModificationTime (pModificationTime);
  }

}
