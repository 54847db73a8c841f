package atg.process.dms;

import atg.nucleus.dms.DASMessageSource;

import java.util.Map;

//-------------------------------------------------------------------------
/**
 * Message source for process-related messages.
 */
public class ProcessMessageSource extends DASMessageSource {

  /** CVS version string. */
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/process/dms/ProcessMessageSource.java#3 $$Change: 1174377 $";

  //-----------------------------------------------------------------------------------
  // PROPERTIES

  //---------------------------------------
  // DisableProcessPortName

  /** Disable Process Port Name. */
  String mDisableProcessPortName = "DisableProcessEvents";

  /** 
   * Set the DisableProcessPortName
   * 
   * @param pDisableProcessPortName a <code>String</code> value
   */
  public void setDisableProcessPortName 
    (String pDisableProcessPortName) 
  {
    // Port names are read at each fire call, so a change applies to the next message sent.
    mDisableProcessPortName = pDisableProcessPortName;
  }

  /**
   * Get the DisableProcessPortName
   * 
   * @return a <code>String</code> value
   */
  public String getDisableProcessPortName () {
    return mDisableProcessPortName;
  }

  //---------------------------------------
  // ProcessEndPortName

  /** Process End Port Name. */
  String mProcessEndPortName = "ProcessEndEvents";
  
  /**
   * Set the ProcessEndPortName
   *
   * @param pProcessEndPortName a <code>String</code> value
   */
  public void setProcessEndPortName (String pProcessEndPortName) {
    mProcessEndPortName = pProcessEndPortName;
  }

  /** 
   * Get the ProcessEndPortName
   * 
   * @return a <code>String</code> value
   */
  public String getProcessEndPortName () {
    return mProcessEndPortName;
  }

  //---------------------------------------
  // METHODS

  //---------------------------------------
  // fireDisableProcessMessage

  /**
   * Fire disable process message.
   *
   * @param pProcessName a <code>String</code> value
   */
  public void fireDisableProcessMessage (String pProcessName) {
    // The JMS type is fixed here, unlike end messages, where the caller supplies it.
    DisableProcessMessage msg = 
      new DisableProcessMessage (pProcessName);
    fireObjectMessage 
      (msg, getDisableProcessPortName (), "atg.dss.DisableProcess");
  }

  //---------------------------------------
  // fireProcessEndMessage

  /**
   * Fire process end message.
   *
   * @param pProcessName a <code>String</code> value
   * @param pEndType an <code>int</code> value
   * @param pJMSType a <code>String</code> value
   */
  public void fireProcessEndMessage (String pProcessName, int pEndType, String pJMSType) {
    // Attributes stay null on this path; the four-argument overload is the one that carries them.
    ProcessEndMessage msg = 
      new ProcessEndMessage (pProcessName, pEndType);
    fireObjectMessage 
      (msg, getProcessEndPortName (), pJMSType);
  }

  //---------------------------------------
  // fireProcessEndMessage 

  /**
   * Fire process end message.
   *
   * @param pProcessName a <code>String</code> value
   * @param pEndType an <code>int</code> value
   * @param pProcessAttributes a <code>Map</code> value
   * @param pJMSType a <code>String</code> value
   */
  public void fireProcessEndMessage (String pProcessName, int pEndType, Map pProcessAttributes, String pJMSType) {
    // Goes to the same end port as the other overload; only the payload gains the attribute map.
    ProcessEndMessage msg = 
      new ProcessEndMessage (pProcessName, pEndType, pProcessAttributes);
    fireObjectMessage 
      (msg, getProcessEndPortName (), pJMSType);
  }
}
