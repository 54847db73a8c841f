package atg.eai.framework.action;

import atg.eai.framework.EAIEventSender;

/**
 * This is a configuration object for the SendEvent action. It contains a
 * property for the EAIEventSender that this event should send messages
 * through.
 */
public class SendEventConfiguration {

  /**
   * Class version string
   */
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/eai/framework/action/SendEventConfiguration.java#3 $$Change: 1174377 $";

  //-----------------------------------
  // member variables

  EAIEventSender mEventSender;

  //-----------------------------------
  /**
   * Accessor for the event sender property
   * @return EAIEventSender for this component
   */
  public EAIEventSender getEventSender() {
    // Null until setEventSender is called, in which case SendEvent.configure throws
    // ProcessException.
    return mEventSender;
  }

  /**
   * Sets the event sender property
   * @param pEventSender EAIEventSender for this component
   */
  public void setEventSender(EAIEventSender pEventSender) {
    // SendEvent copies this reference during configure, so a later change here does not reach an
    // action that is already configured unless configure runs again.
    mEventSender = pEventSender;
  }

} // end of class
