package atg.web.messaging;

import atg.nucleus.GenericService;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.ServletUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the messages of the request being served: a list of RequestMessage in a request
 * attribute. Besides messages given as they are, it creates an error message for an
 * exception, and turns what other code stored in the request under the request keys of
 * MessageConstants (FAILURE_MESSAGE: an exception or a text; SUCCESS_MESSAGE: a text) into an
 * error or a confirmation message.
 */
public class MessageTools
  extends GenericService
{
  /** The request attribute holding the request's list of messages. */
  static final String MESSAGES_ATTRIBUTE = "atg.requestMessages";

  /**
   * Adds a message to the current request. Without a request being served the message is
   * dropped.
   */
  public void addMessage(RequestMessage pMessage) {
    DynamoHttpServletRequest request = ServletUtil.getCurrentRequest();
    if (request == null) {
      if (isLoggingDebug())
        logDebug("no request for message " + pMessage);
      return;
    }
    List messages = (List) request.getAttribute(MESSAGES_ATTRIBUTE);
    if (messages == null) {
      messages = new ArrayList();
      request.setAttribute(MESSAGES_ATTRIBUTE, messages);
    }
    messages.add(pMessage);
    if (isLoggingDebug())
      logDebug("added message " + pMessage);
  }

  /**
   * Adds an error message for an exception: its message (or, without one, the exception itself)
   * as summary, with a detail giving the exception and its cause.
   */
  public void createMessageForException(Throwable pException) {
    MessageDetail detail = new MessageDetail();
    detail.setDescription(pException.toString());
    detail.setSource(pException);
    detail.setCause(pException.getCause());
    RequestMessage message = createMessage(pException.getMessage() != null ? pException.getMessage()
                                           : pException.toString(), MessageConstants.TYPE_ERROR);
    message.setDetail(detail);
    addMessage(message);
  }

  /**
   * Adds an error message for the failure stored in the current request under
   * MessageConstants.FAILURE_MESSAGE, if there is one.
   * @return true if the request held a failure
   */
  public boolean createMessageForRequest() {
    DynamoHttpServletRequest request = ServletUtil.getCurrentRequest();
    Object failure = (request == null) ? null : request.getAttribute(MessageConstants.FAILURE_MESSAGE);
    if (failure == null)
      return false;
    if (failure instanceof Throwable)
      createMessageForException((Throwable) failure);
    else
      addMessage(createMessage(failure.toString(), MessageConstants.TYPE_ERROR));
    return true;
  }

  /**
   * Adds a confirmation message with the text stored in the current request under
   * MessageConstants.SUCCESS_MESSAGE, if there is one.
   */
  public void createConfirmationMessage() {
    DynamoHttpServletRequest request = ServletUtil.getCurrentRequest();
    Object success = (request == null) ? null : request.getAttribute(MessageConstants.SUCCESS_MESSAGE);
    if (success != null)
      addMessage(createMessage(success.toString(), MessageConstants.TYPE_CONFIRMATION));
  }

  /** A message with a summary and a type. */
  RequestMessage createMessage(String pSummary, String pType) {
    RequestMessage message = new RequestMessage();
    message.setSummary(pSummary);
    message.setType(pType);
    return message;
  }
}
