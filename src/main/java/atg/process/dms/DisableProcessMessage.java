package atg.process.dms;

import java.io.Serializable;

//-------------------------------------------------------------------------
/**
 * Message used to disable a process.
 */
public class DisableProcessMessage implements Serializable {

  /** CVS version string. */
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/process/dms/DisableProcessMessage.java#3 $$Change: 1174377 $";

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
    return mProcessName;
  }

  /**
   * Set the ProcessName.
   *
   * @param pProcessName a <code>String</code> value
   */
  public void setProcessName (String pProcessName) {
    // Nothing checks the name, so a null name is carried as given.
    mProcessName = pProcessName;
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
    // A null name renders as "null" through string concatenation.
    return "DisableProcessMessage[" +
      getProcessName () +
      "]";
  }
  
  //-------------------------------------------------------------------------
  // CONSTRUCTION
  //-------------------------------------------------------------------------

  /**
   * Construct. 
   *
   * @param pProcessName a <code>String</code> value
   */
  public DisableProcessMessage (String pProcessName) {
    // Goes through the setter, so a subclass overriding setProcessName sees the value during
    // construction.
    setProcessName (pProcessName);
  }

}
