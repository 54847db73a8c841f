// Stand-in for the platform's message-sink side: a component that receives the object messages a source fires.
package atg.nucleus.dms;

import java.io.Serializable;

/**
 * Receives object messages delivered by a {@link DASMessageSource}.
 */
public interface ObjectMessageSink
{
  /**
   * Receives one message.
   *
   * @param pPortName the port the message was fired on
   * @param pJMSType the message type
   * @param pMessage the message bean
   */
  void receiveObjectMessage(String pPortName, String pJMSType, Serializable pMessage);
}
