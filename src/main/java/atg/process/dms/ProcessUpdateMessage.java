package atg.process.dms;

import java.io.Serializable;
import java.util.Map;

//-------------------------------------------------------------------------
/**
 * Message used to notify the system that a ProcessDefinition has been updated.
 */
public class ProcessUpdateMessage implements Serializable {

  /** CVS version string. */
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/process/dms/ProcessUpdateMessage.java#3 $$Change: 1174377 $";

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
  // Template

  /** Template. */
  boolean mTemplate = false;

  /**
   * Get the Template.
   *
   * @return a <code>boolean</code> value
   */
  public boolean isTemplate () {
    // Both constructors set this flag, so the false initializer is overwritten on every
    // construction path shown.
    return mTemplate;
  }

  /**
   * Set the Template.
   *
   * @param pTemplate a <code>boolean</code> value
   */
  public void setTemplate (boolean pTemplate) {
    mTemplate = pTemplate;
  }

  //-------------------------------------
  // ProcessAttributes

  /** ProcessAttributes. */
  Map mProcessAttributes = null;

  /**
   * Get the ProcessAttributes.
   *
   * @return a <code>Map</code> value
   */
  public Map getProcessAttributes () {
    // Null unless the three-argument constructor or the setter supplied a map.
    return mProcessAttributes;
  }

  /**
   * Set the ProcessAttributes.
   *
   * @param pProcessAttributes a <code>Map</code> value
   */
  public void setProcessAttributes (Map pProcessAttributes) {
    // Stored by reference; the map and its entries must be serializable for the message to
    // serialize.
    mProcessAttributes = pProcessAttributes;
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
    // Only the name is rendered; the template flag and attributes are omitted, so two messages
    // with the same name print identically.
    return "ProcessUpdateMessage[" +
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
   * @param pTemplate a <code>boolean</code> value
   */
  public ProcessUpdateMessage (String pProcessName, boolean pTemplate) {
    setProcessName (pProcessName);
    setTemplate (pTemplate);
  }

  //-------------------------------------------------------------------------
  // CONSTRUCTION
  //-------------------------------------------------------------------------

  /**
   * Construct. 
   *
   * @param pProcessName a <code>String</code> value
   * @param pTemplate a <code>boolean</code> value
   * @param pProcessAttributes a <code>Map</code> value
   */
  public ProcessUpdateMessage (String pProcessName, boolean pTemplate, Map pProcessAttributes) {
    setProcessName (pProcessName);
    setTemplate (pTemplate);
    // Passing null gives the same content as the two-argument constructor.
    setProcessAttributes (pProcessAttributes);
  }

}
