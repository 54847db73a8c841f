package atg.process;

import java.io.Serializable;

/**
 * ProcessElementInfo represents a single process element.
 * <p>
 * Every ProcessElementInfo has a <i>elementId</i> and an <i>elementStatus</i> field
 * associated which help determine whether the element information needs to be attended
 * to or not.
 * <p>
 * The <i>elementId</i> identifies this particular process element. The id which is
 * of type string can be used to do any equality operations.
 * <p>
 * The possible values of elementStatus are :
 * <ul>
 * <li> WAITING (some actions are pending)
 * <li> COMPLETED (all actions are performed)
 * </ul>
*/
public class ProcessElementInfo
    implements Serializable
{
  /**
   *  Class version string
   */
  public static String CLASS_VERSION =
  "$Id: //product/DSS/version/11.2/Java/atg/process/ProcessElementInfo.java#3 $$Change: 1174377 $";

  /**
   * The initial id is the string "0", not a number, so compare it with equals.
   */
  public static final String INITIAL_ELEMENT_ID = "0";

  /**
   * WAITING - value of the elementStatus property
   */
  public static final int WAITING = 0;

  /**
   * COMPLETED - value of the elementStatus property
   */
  public final static int COMPLETED = 1;

  String mElementId;
  /**
   * A new object starts at 0, which is WAITING. The no-argument constructor therefore gives a
   * waiting element with a null id.
   */
  int mElementStatus = WAITING;

  //-------------------------------------
  // constructors
  //-------------------------------------

  /**
   * Default Constructor
   */
  public ProcessElementInfo()
  {
  }

  /**
   * Constructor that takes as input the elementId and the elementStatus
   * and sets the corresponding fields in ProcessElementInfo object
   *
   * @param pElementId elementId for this element
   * @param pElementStatus status of this element
   */
  public ProcessElementInfo(String pElementId, int pElementStatus)
  {
    // Neither setter checks its argument, so the status can be any int, not only WAITING or
    // COMPLETED.
    setElementId(pElementId);
    setElementStatus(pElementStatus);
  }

  //-------------------------------------
  // property: elementId
  //-------------------------------------

  /** Returns the Element Id .*/
  public String getElementId(){
    return mElementId;
  }

  /** Sets the Element Id .*/
  public void setElementId(String pElementId){
    mElementId = pElementId;
  }

  //-------------------------------------
  // property: elementStatus
  //-------------------------------------

  /** Returns the Status of the Element .*/
  public int getElementStatus(){
    return mElementStatus;
  }

  /** Sets the Status of the Element .*/
  public void setElementStatus(int pElementStatus){
    mElementStatus = pElementStatus;
  }

  /**
   * Overrides <code> Object.equals</code>
   * @param pObject Object passed in that needs to be compared with this.
   * @return true if object passed in is an instance of ProcessElementInfo
   * class and has identical id and status information
   */
  public boolean equals(Object pObject)
  {
    if (!(pObject instanceof ProcessElementInfo))
      {
        return false;
      }
    else {
        ProcessElementInfo other = (ProcessElementInfo)pObject;
        // Two elements with null ids are equal when their statuses match.
        return ((getElementId() == null ? other.getElementId() == null
                 : getElementId().equals(other.getElementId()))
            && (getElementStatus() == other.getElementStatus()));
      }
  }

  /**
   * Overrides <code> Object.hashCode </code> It is needed to be overriden here
   * because we have to make sure that when equals method returns true then the
   * hashcode for both the elements are returned equal.
   */
  public int hashCode()
  {
    int hashCode = 0;
    if (getElementId() != null)
    {
        // Shifting the id hash left by one leaves the lowest bit zero, so WAITING and COMPLETED
        // give different hashes. For example, an id hash of 5 gives 10, and 11 when completed.
        // Both fields are mutable, so changing one while the object sits in a hashed collection
        // breaks lookups.
        hashCode = (getElementId().hashCode() << 1);
    }
    hashCode |= (getElementStatus());
    return hashCode;
  }

  /**
   * Return a string representation of this object.
   * @return a string representation of this object
   */
  public String toString()
  {
    StringBuffer buf = new StringBuffer();
    buf.append("ProcessElementInfo[");
    buf.append("id=");
    buf.append(getElementId());
    buf.append(",");
    buf.append("status=");
    // Any status other than WAITING prints as "completed".
    buf.append(getElementStatus() == WAITING ? "waiting" : "completed");
    buf.append("]");
    return buf.toString();
  }
}
