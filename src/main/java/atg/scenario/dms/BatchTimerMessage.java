package atg.scenario.dms;

import atg.process.ProcessUtils;
import atg.service.scheduler.Schedule;

/**
 * A TimerMessage for a batch-triggered timer
 *
 **/

public class BatchTimerMessage extends TimerMessage {
  /** Class version string */
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/scenario/dms/BatchTimerMessage.java#3 $$Change: 1174377 $";

  //--------------------------
  // constructors        

  /**
   * Construct from Strings
   */
  public BatchTimerMessage(String pScenarioName,
			   String pSegmentName,
			   String pState,
			   Schedule pSchedule,
			   String [] pScenarioInstanceIds) {
    
    // The base constructor stores scenario, segment, state and schedule first. The id array is set
    // only after it returns, so field initializers here cannot reset it.
    super(pScenarioName,pSegmentName,pState,pSchedule);
    setScenarioInstanceIds(pScenarioInstanceIds);
  }  
    
  //--------------------------

  String [] mScenarioInstanceIds;

  /**
   * Get the id's of the scenario instances containing the timer event to which this message
   * refers 
   */
  public String [] getScenarioInstanceIds() {
    // Returns the array this message holds, not a copy, so changes made by the caller show in this
    // message.
    return mScenarioInstanceIds;
  }

  /**
   * Set the id's of the scenario instances containing the timer event to which this message
   * refers 
   */
  public void setScenarioInstanceIds(String [] pIds) {
    mScenarioInstanceIds = pIds;
  }
  //--------------------------
  /**
   * To string
   */
  public String toString() {
    // ProcessUtils.toString formats the id array as one field of the output.
    return "BatchTimerMessage[" + ProcessUtils.toString(getScenarioInstanceIds()) + "," + getScenarioName() + "," + getSegmentName() +
      "," + getState() + "," + getSchedule() + "]";
    
  }

}
