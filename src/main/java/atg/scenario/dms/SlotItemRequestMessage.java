/*
 * Message that names a slot needing items, plus the site id held by its base message.
 * DSSMessageSource.fireSlotItemRequestMessage builds one, sets the slot name to the slot's service
 * name, and fires it on its request port.
 */
package atg.scenario.dms;

import atg.nucleus.dms.DASSiteMessage;

/**
 * SlotItemRequestMessage signals that a Slot needs to be refilled
 *
 **/

public class SlotItemRequestMessage 
extends
   DASSiteMessage
{
/**
 * A fixed serialization id, so serialized copies of this message keep a stable version id.
 */
private static final long serialVersionUID = 2798263343230528123L;

  /** Class version string */
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/scenario/dms/SlotItemRequestMessage.java#3 $$Change: 1174377 $";

  public SlotItemRequestMessage() {
    super();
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
    // For slot name "HomeSlot" and site id "s1", this prints
    // SlotItemRequestMessage[slotName=HomeSlot,siteId=s1].
    return "SlotItemRequestMessage[slotName=" + getSlotName() + ",siteId=" + getSiteId() + "]";
  }

}
