package atg.scenario.dms;

import atg.service.scheduler.Schedule;

/**
 * A TimerMessage for a scenario instance-triggered timer
 *
 **/

public class InstanceTimerMessage extends TimerMessage {
/** Class version string */
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/scenario/dms/InstanceTimerMessage.java#3 $$Change: 1174377 $";

 //--------------------------
  // constructors        

  /**
   * Construct from Strings
   */
  public InstanceTimerMessage(String pScenarioName,
			      String pSegmentName,
			      String pState, 
			      Schedule pSchedule,
			      String pScenarioInstanceId) {
    // The base constructor sets the four shared fields, and then the single instance id is stored.
    super(pScenarioName,pSegmentName,pState,pSchedule);
    setScenarioInstanceId(pScenarioInstanceId);
  }  

  /**
   * Construct from Strings
   */
  public InstanceTimerMessage(String pScenarioName,
			      String pSegmentName,
			      String pState, 
			      Schedule pSchedule,
			      String pScenarioInstanceId,
			      boolean pSegmentStart) {
    // The start flag must be set after this(...) returns. The field initializer for mSegmentStart
    // runs after the base constructor and would reset an earlier value to false.
    this(pScenarioName,pSegmentName,pState,pSchedule,pScenarioInstanceId);
    setSegmentStart(pSegmentStart);
  }  

  //--------------------------

  String mScenarioInstanceId;

  /**
   * Get the id of the scenario instance containing the timer event to which this message
   * refers 
   */
  public String getScenarioInstanceId() {
    return mScenarioInstanceId;
  }

  /**
   * Set the id of the scenario instance containing the timer event to which this message
   * refers 
   */
  public void setScenarioInstanceId(String pId) {
    mScenarioInstanceId = pId;
  }

  //--------------------------
  boolean mSegmentStart = false;

  /**
   * Get whether or not this is a segment start message (vs. end)  default - false
   */
  public boolean isSegmentStart() {
    // false means an end message, and it is also the value when only the five-argument constructor
    // was used.
    return mSegmentStart;
  }

  /**
   * Set whether or not this is a segment start message (vs. end)  default - false
   */
  public void setSegmentStart(boolean pSegmentStart) {
    mSegmentStart = pSegmentStart;
  }

  //--------------------------
  /**
   * To string
   */
  public String toString() {
    // ",start" is added only for start messages. For example:
    // InstanceTimerMessage[i1,s,seg,st,sched,start]. An end message has no marker at all.
    return "InstanceTimerMessage[" + getScenarioInstanceId() + "," + getScenarioName() + "," + getSegmentName() +
      "," + getState() + "," + getSchedule() + (isSegmentStart() ? ",start" : "") + "]";
    
  }

}
