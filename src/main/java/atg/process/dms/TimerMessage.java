package atg.process.dms;

import atg.service.scheduler.Schedule;

import java.io.Serializable;

//-------------------------------------------------------------------------
/**
 * Abstract base class for timer messages.
 */
public abstract class TimerMessage implements Serializable {

  /** CVS version string. */
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/process/dms/TimerMessage.java#3 $$Change: 1174377 $";

  //-----------------------------------------------------------------------------------
  // PROPERTIES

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
    // Process, segment, state and schedule are shared by single-instance and batch timers;
    // subclasses add only the instance id or ids.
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
  // SegmentName

  /** SegmentName. */
  String mSegmentName;

  /**
   * Get the SegmentName.
   *
   * @return a <code>String</code> value
   */
  public String getSegmentName () {
    return mSegmentName;
  }

  /**
   * Set the SegmentName.
   *
   * @param pSegmentName a <code>String</code> value
   */
  public void setSegmentName (String pSegmentName) {
    mSegmentName = pSegmentName;
  }

  //---------------------------------------
  // State

  /** State. */
  String mState;

  /**
   * Get the State.
   *
   * @return a <code>String</code> value
   */
  public String getState () {
    return mState;
  }

  /**
   * Set the State.
   *
   * @param pState a <code>String</code> value
   */
  public void setState (String pState) {
    mState = pState;
  }

  //---------------------------------------
  // Schedule

  /** Schedule. */
  Schedule mSchedule;

  /**
   * Get the Schedule.
   *
   * @return a <code>Schedule</code> value
   */
  public Schedule getSchedule () {
    // Held by reference; because the message is Serializable, a non-serializable Schedule makes
    // serializing the message fail.
    return mSchedule;
  }

  /**
   * Set the Schedule.
   *
   * @param pSchedule a <code>Schedule</code> value
   */
  public void setSchedule (Schedule pSchedule) {
    mSchedule = pSchedule;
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
   */
  public TimerMessage
    (String pProcessName, String pSegmentName, String pState,
     Schedule pSchedule) {
    // Fields are set through the setters, so a subclass override of any setter runs before that
    // subclass's own field initializers.
    setProcessName (pProcessName);
    setSegmentName (pSegmentName);
    setState (pState);
    setSchedule (pSchedule);
  }

}
