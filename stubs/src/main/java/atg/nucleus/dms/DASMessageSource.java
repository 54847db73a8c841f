// Stand-in for the platform class atg.nucleus.dms.DASMessageSource: delivers object messages synchronously to its sinks.
package atg.nucleus.dms;

import atg.nucleus.GenericService;

import java.io.Serializable;

/**
 * A message source: {@link #fireObjectMessage} hands each message, with its port and type, to
 * every configured message sink, in order, on the caller's thread.
 */
public class DASMessageSource extends GenericService
{
  ObjectMessageSink[] mMessageSinks = new ObjectMessageSink[0];

  /** Sets the components that receive the messages. */
  public void setMessageSinks(ObjectMessageSink[] pMessageSinks) {
    mMessageSinks = pMessageSinks;
  }

  /** The components that receive the messages. */
  public ObjectMessageSink[] getMessageSinks() {
    return mMessageSinks;
  }

  /**
   * Sends a message to the sinks.
   *
   * @param pMessage the message bean
   * @param pPortName the port it goes out on
   * @param pJMSType its type
   */
  public void fireObjectMessage(Serializable pMessage, String pPortName, String pJMSType) {
    if (isLoggingDebug())
      logDebug("fire " + pJMSType + " on " + pPortName + ": " + pMessage);
    for (ObjectMessageSink sink : mMessageSinks)
      sink.receiveObjectMessage(pPortName, pJMSType, pMessage);
  }
}
