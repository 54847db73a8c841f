package atg.process.dms;

import java.io.Serializable;
import java.util.Map;

//-------------------------------------------------------------------------
/**
 * Message used to end a process.
 */
public class ProcessEndMessage implements Serializable {

  /** CVS version string. */
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/process/dms/ProcessEndMessage.java#3 $$Change: 1174377 $";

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
    mProcessName = pProcessName;
  }

  //---------------------------------------
  // EndType

  /** EndType. */
  int mEndType;

  /**
   * Get the EndType.
   *
   * @return a <code>int</code> value
   */
  public int getEndType () {
    return mEndType;
  }

  /**
   * Set the EndType.
   *
   * @param pEndType a <code>int</code> value
   */
  public void setEndType (int pEndType) {
    // Any int is accepted; only REMOVE, DISABLE and DISABLE_SELF have a name in getEndTypeString.
    mEndType = pEndType;
  }

  /** EndType values. */
  // remove
  public static final int REMOVE = 1;
  // disable
  public static final int DISABLE = 2;
  // disable self
  public static final int DISABLE_SELF = 3;

  /**
   * Get the EndType string.
   *
   * @return a <code>String</code> value
   */
  String getEndTypeString () {
    // Values outside the three constants, including 0, map to null, which toString renders as
    // "null".
    switch (mEndType) {
    case REMOVE: return "remove";
    case DISABLE: return "disable";
    case DISABLE_SELF: return "disable_self";
    default: return null;
    }
  }
  
  //-----------------------------------------------------------------------------------
  // PROPERTIES

  /** ProcessAttributes **/
  Map mProcessAttributes;

  //-------------------------------------
  /**
   * Set the ProcessAttributes.
   *
   * @param pProcessAttributes a <code>Map</code> value
   */
    public void setProcessAttributes (Map pProcessAttributes)
  {
    // Stored by reference; the map and its contents must be serializable for the message to
    // serialize.
    mProcessAttributes = pProcessAttributes;
  }

  //-------------------------------------
  /**
   * Get the ProcessAttributes.
   *
   * @return a <code>Map</code> value
   */
  public Map getProcessAttributes () {
    // Null when the two-argument constructor was used and the setter never called.
    return mProcessAttributes;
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
    // Attributes are left out of the rendering; only the name and end type string appear.
    return "ProcessEndMessage[" +
      getProcessName () + "," +
      getEndTypeString () + 
      "]";
  }
  
  //-------------------------------------------------------------------------
  // CONSTRUCTION
  //-------------------------------------------------------------------------

  /**
   * Construct. 
   *
   * @param pProcessName a <code>String</code> value
   * @param pEndType a <code>int</code> value
   */
  public ProcessEndMessage (String pProcessName, int pEndType) {
    setProcessName (pProcessName);
    setEndType (pEndType);
  }

  //-------------------------------------------------------------------------
  // CONSTRUCTION
  //-------------------------------------------------------------------------

  /**
   * Construct.
   *
   * @param pProcessName a <code>String</code> value
   * @param pEndType a <code>int</code> value
   * @param pProcessAttributes a <code>Map</code> value
   */
    public ProcessEndMessage (String pProcessName, int pEndType, Map pProcessAttributes) {
    setProcessName (pProcessName);
    setEndType (pEndType);
    // Passing null gives the same content as the two-argument constructor.
    setProcessAttributes(pProcessAttributes);
  }
}
