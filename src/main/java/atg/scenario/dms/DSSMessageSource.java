package atg.scenario.dms;

import atg.process.dms.ProcessMessageSource;
import atg.scenario.targeting.Slot;

/**
 * DSSMessageSource extends ProcessMessageSource
 * and generates a SlotItemsFilledMessage on the SlotItemsFilled port
 * when a Slot has been filled and a SlotItemRequest message
 * when a Slot requests items.
 *
 **/

public class DSSMessageSource 
extends
   ProcessMessageSource
{
  /** Class version string */
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/scenario/dms/DSSMessageSource.java#3 $$Change: 1174377 $";

  /**
   * Default port name. The fire method reads it through the getter on every call, so a new name
   * applies from the next message sent.
   */
  String mSlotItemRequestPortName = "SlotItemRequest";  

  public void setSlotItemRequestPortName(String pSlotItemRequestPortName) {
    mSlotItemRequestPortName = pSlotItemRequestPortName;
  }

  public String getSlotItemRequestPortName() {
    return mSlotItemRequestPortName;
  }
  
  String mSlotItemsFilledPortName = "SlotItemsFilled";
  
  public String getSlotItemsFilledPortName()
  {
    return mSlotItemsFilledPortName;
  }

  public void setSlotItemsFilledPortName(String pSlotItemsFilledPortName)
  {
    mSlotItemsFilledPortName = pSlotItemsFilledPortName;
  }  
  
  // - - - - Message Firing Methods

  /**
   * Fire an SlotItemRequest message on the port named by
   * get/setSlotItemRequestPortName().
   * use properties from the given Slot to create the message
   */

  public void fireSlotItemRequestMessage(Slot pSlot) {
    //create the message

    SlotItemRequestMessage objmsg = new SlotItemRequestMessage();
    // The slot name is the slot's service name. pSlot and its service configuration must be
    // non-null, or this throws NullPointerException before anything is fired.
    objmsg.setSlotName(pSlot.getServiceConfiguration().getServiceName());
    

    //fire the message

    fireObjectMessage(objmsg,
		      getSlotItemRequestPortName(),
                      "atg.dss.SlotItemRequest");
  }
  
  /**
   * This flag determines whether or not a "SlotItemsFilled" message is fired.
   */
  boolean mFireSlotItemsFilledMessage = true;

  /**
   * Fire an SlotItemsFilled message on the port named by
   * get/setSlotItemsFilledPortName().
   * use properties from the given Slot to create the message
   */
  public void fireSlotItemsFilledMessage(Slot pSlot) {
    //Check if the param is set to false

    if(!isFireSlotItemsFilledMessage()) {
      // When the flag is off, the method returns before building a message, so nothing is sent on
      // the SlotItemsFilled port. Debug output is the only trace.
      if(isLoggingDebug()) {
        logDebug("fireSlotItemsFilledMessage falg value is " + isFireSlotItemsFilledMessage());
        logDebug("Message is not fired.");
      }
      return;
    }
    if(isLoggingDebug()) {
      logDebug("fireSlotItemsFilledMessage falg value is " + isFireSlotItemsFilledMessage());
    }
    // The message picks up its site id from the current site context when it is constructed here,
    // not when it is delivered.
    SlotItemsFilledMessage objmsg = new SlotItemsFilledMessage();
    objmsg.setSlotName(pSlot.getServiceConfiguration().getServiceName());
    
    //fire the message

    fireObjectMessage(objmsg,
		      getSlotItemsFilledPortName(),
                      "atg.dss.SlotItemsFilled"); 
    
  }
  
  /**
   * @return boolean indicating the status of fireSlotItemsFilledMessage flag
   */
  public boolean isFireSlotItemsFilledMessage()
  {
    return mFireSlotItemsFilledMessage;
  }

  /**
   * setting fireSlotItemsFilledMessage flag to false will cause that 
   * no "SlotItemsFilled" messages will be fired.
   */
  public void setFireSlotItemsFilledMessage(boolean pFireSlotItemsFilledMessage)
  {
    // Setting this to false suppresses only SlotItemsFilled messages. SlotItemRequest messages are
    // still fired.
    mFireSlotItemsFilledMessage = pFireSlotItemsFilledMessage;
  }  

}
