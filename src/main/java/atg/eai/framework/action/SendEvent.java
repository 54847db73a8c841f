package atg.eai.framework.action;

import atg.eai.framework.EAIEnvelope;
import atg.eai.framework.EAIEventSender;
import atg.process.ProcessException;
import atg.process.ProcessExecutionContext;

/**
 * This class wraps the message body in an outgoing EAIEnvelope and sends it
 * along the configured route through the event sender.
 */
public class SendEvent extends OutgoingAction {
  
  //-----------------------------------------
  /** 
   * Class version string
   */  
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/eai/framework/action/SendEvent.java#3 $$Change: 1174377 $"; 
  
    
  //-----------------------------------------
  // MEMBER VARIABLES
  //-----------------------------------------
  /** The event sender that will be used to put the outgoing messge onto the
   *  queue 
   */
  EAIEventSender mEventSender;
  
  //-----------------------------------------
  // METHODS
  //-----------------------------------------
  
  /**
   * Configure this action by getting its event sender out of the configuration
   * object. If no event sender can be found, throw an exception. This action
   * will not be configurable without a non-null event sender
   * @param  pConfiguration SendEventConfiguration object containing a pointer
   * to the EAIEventSender
   * @exception ProcessException if an error occurs
   */
  public void configure(Object pConfiguration) throws ProcessException {
    // The configuration must be a SendEventConfiguration; any other type fails with
    // ClassCastException, not ProcessException.
    SendEventConfiguration objConfig = 
	(SendEventConfiguration) pConfiguration;

    mEventSender = objConfig.getEventSender();

    // Rejecting a null sender here lets executeAction use mEventSender without checking it again.
    if (mEventSender == null) 
      throw new ProcessException("No value for the eventSender property "+
				 "configured for " + getActionName() + " " +
				 "action");
  } // end of configure()
  

  /**
   * Main body of SendEvent. Get the message from the ProcessExecutionContext
   * and send it along
   * @param  pContext ProcessExecutionContext containing message to be sent
   * @exception ProcessException if an error occurs
   */
  protected void executeAction(ProcessExecutionContext pContext) 
      throws ProcessException {

    // route is a required parameter, stored by OutgoingAction.initialize.
    String route = (String) getParameterValue ("route", pContext);

    if (mEventSender.isLoggingInfo()) 
      mEventSender.logInfo("Sending event of type " + 
			   pContext.getMessageType() +
			   " to " + route); 

    // get the body of the message off the msg object
    Object msgBody = pContext.getMessage();

    // if the message is an EAIEnvelope, get the contained object
    if(msgBody instanceof EAIEnvelope) {
      // Unwrapped so that the outgoing envelope carries the bare body rather than nesting the
      // incoming envelope.
      msgBody = ((EAIEnvelope)msgBody).getBody();
    }

    // create an outgoing EAI envelope, so the contents can be handled between
    // the framework components
    EAIEnvelope outgoingEnv;

    try {
      // A new envelope for each execution; the incoming envelope is never reused or modified.
      outgoingEnv = new EAIEnvelope();
      // set the body of the message
      outgoingEnv.setBody(msgBody);
      // get the route from the action params and put it on the envelope
      outgoingEnv.setRoute(route);
      // and set the need reply to false
      outgoingEnv.setNeedsReply(false);
      
      // Sent with needsReply false, so nothing here waits for a response.
      mEventSender.sendOutgoingMessage(outgoingEnv);
    }
    catch (Exception ex) {
      // Send failures are printed to standard error and rethrown, so the engine reports the action
      // as failed instead of going on as if the message had been sent.
      ex.printStackTrace();
      throw new ProcessException("Unable to send event to " + route + ": " + ex);
    }
  } // end of executeAction()
  
  
} // end of class
