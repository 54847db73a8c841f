package atg.process.dms;

import atg.process.ProcessUtils;
import atg.service.scheduler.Schedule;

//-------------------------------------------------------------------------
/**
 * Timer message carrying a batch of process instance ids.
 */
public class BatchTimerMessage extends TimerMessage {

  /** CVS version string. */
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/process/dms/BatchTimerMessage.java#3 $$Change: 1174377 $";

  //-----------------------------------------------------------------------------------
  // PROPERTIES

  //---------------------------------------
  // ProcessInstanceIds

  /** ProcessInstanceIds. */
  String[] mProcessInstanceIds;

  /**
   * Get the ProcessInstanceIds.
   *
   * @return a <code>String[]</code> value
   */
  public String[] getProcessInstanceIds () {
    // Returns the stored array itself, so changes made through it show up in this message.
    return mProcessInstanceIds;
  }

  /**
   * Set the ProcessInstanceIds.
   *
   * @param pIds a <code>String[]</code> value
   */
  public void setProcessInstanceIds (String[] pIds) {
    // The array is kept by reference, not copied, so a caller that keeps changing it after
    // construction changes what the message carries.
    mProcessInstanceIds = pIds;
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
    // Ids go through ProcessUtils.toString because an array's own toString shows only its type and
    // identity hash, not its elements.
    return "BatchTimerMessage[" +
      ProcessUtils.toString (getProcessInstanceIds ()) + "," +
      getProcessName () + "," +
      getSegmentName () + "," +
      getState () + "," +
      getSchedule () +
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
   * @param pProcessInstanceIds a <code>String[]</code> value
   */
  public BatchTimerMessage
    (String pProcessName, String pSegmentName, String pState,
     Schedule pSchedule, String[] pProcessInstanceIds) {
    // The shared timer fields are set before the batch ids are stored.
    super (pProcessName, pSegmentName, pState, pSchedule);
    setProcessInstanceIds (pProcessInstanceIds);
  }

}
