package atg.scenario.dms;

import atg.service.scheduler.Schedule;

import java.io.Serializable;

/**
 * A base class for Time-triggered messages sent to the ProcessService
 * These messages can be either Batch-triggered (ie, all scenarios with a timer-triggered
 * event affected by the batch activity should be notified) or
 * Instance-triggered (ie, only sent to a particular scenario instance).
 *
 **/

public abstract class TimerMessage implements Serializable {
  /** Class version string */
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/scenario/dms/TimerMessage.java#3 $$Change: 1174377 $";

  //--------------------------
  // constructors        

  /**
   * Construct from Strings
   */
  public TimerMessage(String pScenarioName, String pSegmentName, String pState, Schedule pSchedule) {
    // These setters are overridable and are called from the constructor. An override runs before
    // the subclass's own fields are initialized, and any subclass field initializer runs afterward
    // and overwrites what it set.
    setScenarioName(pScenarioName);
    setSegmentName(pSegmentName);
    setState(pState);
    setSchedule(pSchedule);
  }  


  //--------------------------

  String mScenarioName;

  /**
   * Get the name of the scenario containing the timer event to which this message
   * refers 
   */
  public String getScenarioName() {
    // No value is checked. Null is accepted and returned for every field in this class.
    return mScenarioName;
  }

  /**
   * Set the name of the scenario containing the timer event to which this message
   * refers 
   */
  public void setScenarioName(String pScenarioName) {
    mScenarioName = pScenarioName;
  }

  //--------------------------

  String mSegmentName;

  /**
   * Get the name of the segment containing the timer event to which this message
   * refers 
   */
  public String getSegmentName() {
    return mSegmentName;
  }

  /**
   * Set the name of the segment containing the timer event to which this message
   * refers 
   */
  public void setSegmentName(String pSegmentName) {
    mSegmentName = pSegmentName;
  }

  //--------------------------

  String mState;

  /**
   * Get the state of the scenario containing the timer event to which this message
   * refers 
   */
  public String getState() {
    return mState;
  }

  /**
   * Set the state of the scenario containing the timer event to which this message
   * refers 
   */
  public void setState(String pState) {
    mState = pState;
  }

  //--------------------------

  Schedule mSchedule;

  /**
   * Get the specific schedule being set or reset by this message.
   */
  public Schedule getSchedule() {
    // The schedule is held by reference, so later changes to that object show in this message.
    return mSchedule;
  }

  /**
   * Set the specific schedule being set or reset by this message.
   */
  public void setSchedule(Schedule pSchedule) {
    mSchedule = pSchedule;
  }


}
