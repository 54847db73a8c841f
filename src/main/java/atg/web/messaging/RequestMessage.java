package atg.web.messaging;

/**
 * A message shown to the user on the page of a request: a one-line summary, a type (one of the
 * MessageConstants types) and an optional detail.
 */
public class RequestMessage
{
  String mSummary;
  String mType;
  MessageDetail mDetail;

  /** Returns the one-line text of the message. */
  public String getSummary() {
    return mSummary;
  }

  /** Sets the one-line text of the message. */
  public void setSummary(String pSummary) {
    mSummary = pSummary;
  }

  /** Returns the message type, for example MessageConstants.TYPE_ERROR. */
  public String getType() {
    return mType;
  }

  /** Sets the message type. */
  public void setType(String pType) {
    mType = pType;
  }

  /** Returns the detail of the message, or null. */
  public MessageDetail getDetail() {
    return mDetail;
  }

  /** Sets the detail of the message. */
  public void setDetail(MessageDetail pDetail) {
    mDetail = pDetail;
  }

  /** Returns the type and the summary, for example "error: Not found". */
  public String toString() {
    return mType + ": " + mSummary;
  }
}
