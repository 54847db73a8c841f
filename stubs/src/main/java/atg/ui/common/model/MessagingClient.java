// Stand-in for the platform class atg.ui.common.model.MessagingClient: the admin client's view of the server's message types.
package atg.ui.common.model;

import atg.dms.registry.MessageType;
import atg.ui.component.model.ComponentClient;

/**
 * The message types of the server's message registry (/atg/dynamo/messaging/MessageRegistry),
 * read once through the component client.
 */
public class MessagingClient
{
  /** The message registry's path. */
  public static final String MESSAGE_REGISTRY = "/atg/dynamo/messaging/MessageRegistry";

  ComponentClient mComponentClient;
  MessageType[] mMessageTypes;

  /** Creates the client over the component client. */
  public MessagingClient(ComponentClient pComponentClient) {
    mComponentClient = pComponentClient;
  }

  /** The message types; none if the registry cannot be read. */
  public synchronized MessageType[] getMessageTypes() {
    if (mMessageTypes == null) {
      try {
        mMessageTypes = (MessageType[]) mComponentClient.invokeComponentMethod(MESSAGE_REGISTRY, "getMessageTypes", null, null, true);
      }
      catch (Exception exc) {
        exc.printStackTrace();
        mMessageTypes = new MessageType[0];
      }
    }
    return mMessageTypes;
  }

  /** The message type of a JMS type, or null. */
  public MessageType getMessageType(String pJMSType) {
    for (MessageType type : getMessageTypes()) {
      if (type.getJMSType().equals(pJMSType))
        return type;
    }
    return null;
  }
}
