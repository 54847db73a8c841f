package atg.process.dms;

import atg.service.scheduler.Schedule;

//-------------------------------------------------------------------------
/**
 * Message used to trigger a single instance timer.
 */
public class InstanceTimerMessage extends TimerMessage {

  /** CVS version string. */
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/process/dms/InstanceTimerMessage.java#3 $$Change: 1174377 $";

  //-----------------------------------------------------------------------------------
  // PROPERTIES

  //---------------------------------------
  // ProcessInstanceId

  /** ProcessInstanceId. */
  String mProcessInstanceId;

  /**
   * Get the ProcessInstanceId.
   *
   * @return a <code>String</code> value
   */
  public String getProcessInstanceId () {
    return mProcessInstanceId;
  }

  /**
   * Set the ProcessInstanceId.
   *
   * @param pId a <code>String</code> value
   */
  public void setProcessInstanceId (String pId) {
    // A single id, unlike BatchTimerMessage, which carries an array of ids under the same timer
    // fields.
    mProcessInstanceId = pId;
  }

  //---------------------------------------
  // SegmentStart

  /** SegmentStart. */
  boolean mSegmentStart = false;

  /**
   * Get the SegmentStart.
   *
   * @return a <code>boolean</code> value
   */
  public boolean isSegmentStart () {
    // Defaults to false; only the six-argument constructor or the setter turns it on.
    return mSegmentStart;
  }

  /**
   * Set the SegmentStart.
   *
   * @param pSegmentStart a <code>boolean</code> value
   */
  public void setSegmentStart (boolean pSegmentStart) {
    mSegmentStart = pSegmentStart;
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
    // ",start" is appended only when the flag is set, so ordinary timers keep the plain five-field
    // rendering.
    return "InstanceTimerMessage[" +
      getProcessInstanceId () + "," +
      getProcessName () + "," +
      getSegmentName () + "," +
      getState () + "," +
      getSchedule () +
      (isSegmentStart () ? ",start" : "") +
      "]";
  }
  
  //-------------------------------------------------------------------------
  // CONSTRUCTION
  //-------------------------------------------------------------------------

  /**
   * Construct. 
   *
   * @param pProcessName a <code>String</code> value
   * @param pSegmentName a <code>String</code> value
   * @param pState a <code>String</code> value
   * @param pSchedule a <code>Schedule</code> value
   * @param pProcessInstanceId a <code>String</code> value
   */
  public InstanceTimerMessage
    (String pProcessName, String pSegmentName, String pState,
     Schedule pSchedule, String pProcessInstanceId) {
    super (pProcessName, pSegmentName, pState, pSchedule);
    // Leaves the segment-start flag at its false default.
    setProcessInstanceId (pProcessInstanceId);
  }

  /**
   * Construct.
   *
   * @param pProcessName a <code>String</code> value
   * @param pSegmentName a <code>String</code> value
   * @param pState a <code>String</code> value
   * @param pSchedule a <code>Schedule</code> value
   * @param pProcessInstanceId a <code>String</code> value
   * @param pSegmentStart a <code>boolean</code> value
   */
  public InstanceTimerMessage
    (String pProcessName, String pSegmentName, String pState,
     Schedule pSchedule, String pProcessInstanceId, boolean pSegmentStart) {
    this (pProcessName, pSegmentName, pState, pSchedule, pProcessInstanceId);
    // The false initializer for the flag runs inside the chained constructor, so setting it
    // afterwards keeps the given value.
    setSegmentStart (pSegmentStart);
  }
}
