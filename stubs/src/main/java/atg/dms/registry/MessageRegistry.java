// Stand-in for the platform class atg.dms.registry.MessageRegistry: the configured message types, by JMS type.
package atg.dms.registry;

import atg.nucleus.GenericService;

/**
 * Lists the message types of the system (each a MessageType component) and finds them by
 * JMS type.
 */
public class MessageRegistry extends GenericService
{
  MessageType[] mMessageTypes = new MessageType[0];

  /** All message types. */
  public MessageType[] getMessageTypes() {
    return mMessageTypes;
  }

  /** Sets the message types. */
  public void setMessageTypes(MessageType[] pMessageTypes) {
    mMessageTypes = pMessageTypes;
  }

  /** The message type of a JMS type, or null if it is not registered. */
  public MessageType getMessageType(String pJMSType) {
    for (MessageType type : mMessageTypes) {
      if (type.getJMSType().equals(pJMSType))
        return type;
    }
    return null;
  }
}
