package atg.eai.framework;

import atg.nucleus.dms.DASMessageSource;

/**
 * Sends outgoing integration messages to its message sinks, on the port named by each
 * message's route.
 */
public class EAIEventSender extends DASMessageSource {

  /** The JMS type of outgoing messages. */
  public static final String OUTGOING_MESSAGE_TYPE = "atg.eai.Outgoing";

  /**
   * Sends an envelope on the port of its route.
   *
   * @param pEnvelope the outgoing message
   */
  public void sendOutgoingMessage(EAIEnvelope pEnvelope) {
    fireObjectMessage(pEnvelope, pEnvelope.getRoute(), OUTGOING_MESSAGE_TYPE);
  }
}
