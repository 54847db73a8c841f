// Stand-in for the platform class atg.userprofiling.email.TemplateEmailInfoImpl: a mailing's template with its message headers.
package atg.userprofiling.email;

/**
 * A TemplateEmailInfo with the headers of the messages: sender, subject, and the addresses
 * messages go to (messageTo, when set, replaces each recipient's own address), copy to, blind
 * copy to and reply to. Address values may hold several comma-separated addresses.
 */
public class TemplateEmailInfoImpl extends TemplateEmailInfo
{
  String mMailingName;
  String mMessageSubject;
  String mMessageFrom;
  String mMessageTo;
  String mMessageCc;
  String mMessageBcc;
  String mMessageReplyTo;

  public TemplateEmailInfo copy() {
    TemplateEmailInfoImpl copy = new TemplateEmailInfoImpl();
    copyTo(copy);
    copy.mMailingName = mMailingName;
    copy.mMessageSubject = mMessageSubject;
    copy.mMessageFrom = mMessageFrom;
    copy.mMessageTo = mMessageTo;
    copy.mMessageCc = mMessageCc;
    copy.mMessageBcc = mMessageBcc;
    copy.mMessageReplyTo = mMessageReplyTo;
    return copy;
  }

  /** Sets the name that identifies the mailing. */
  public void setMailingName(String pMailingName) {
    mMailingName = pMailingName;
  }

  public String getMessageSubject() {
    return mMessageSubject;
  }

  public void setMessageSubject(String pMessageSubject) {
    mMessageSubject = pMessageSubject;
  }

  public String getMessageFrom() {
    return mMessageFrom;
  }

  public void setMessageFrom(String pMessageFrom) {
    mMessageFrom = pMessageFrom;
  }

  /** The address every message goes to, or null for each recipient's own address. */
  public String getMessageTo() {
    return mMessageTo;
  }

  public void setMessageTo(String pMessageTo) {
    mMessageTo = pMessageTo;
  }

  public String getMessageCc() {
    return mMessageCc;
  }

  public void setMessageCc(String pMessageCc) {
    mMessageCc = pMessageCc;
  }

  public String getMessageBcc() {
    return mMessageBcc;
  }

  public void setMessageBcc(String pMessageBcc) {
    mMessageBcc = pMessageBcc;
  }

  public String getMessageReplyTo() {
    return mMessageReplyTo;
  }

  public void setMessageReplyTo(String pMessageReplyTo) {
    mMessageReplyTo = pMessageReplyTo;
  }
}
