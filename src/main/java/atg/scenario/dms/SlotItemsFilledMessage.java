/*
 * Message that names a filled slot, plus the site id held by its base message.
 * DSSMessageSource.fireSlotItemsFilledMessage builds one only while its fire flag is true, sets
 * the slot name to the slot's service name, and fires it.
 */
package atg.scenario.dms;

import atg.nucleus.dms.DASSiteMessage;

/**
 * SlotItemsFilledMessage signals that a Slot has been filled
 *
 **/

public class SlotItemsFilledMessage
extends
   DASSiteMessage
{
/**
 * A fixed serialization id, so serialized copies of this message keep a stable version id.
 */
private static final long serialVersionUID = -2943035925167325768L;
  /** Class version string */
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/scenario/dms/SlotItemsFilledMessage.java#3 $$Change: 1174377 $";

  public SlotItemsFilledMessage() {
    super();
    // Called in the constructor, so the site id is set when the message is built, before the slot
    // name is set.
    setSiteIdFromSiteContext();
  }


  private String mSlotName;
  
  public String getSlotName() {
    return mSlotName;
  }
  
  public void setSlotName(String pSlotName) {
    mSlotName = pSlotName;
  }

  //  - - - - - toString 

  /**
   * toString defined
   */
  public String toString()
  {
    return "SlotItemsFilledMessage[slotName=" + getSlotName() + ",siteId=" + getSiteId() + "]";
  }

}
