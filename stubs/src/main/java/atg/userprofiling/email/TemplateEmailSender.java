// Stand-in for the platform class atg.userprofiling.email.TemplateEmailSender: composes templated mailings, here written to an outbox folder.
package atg.userprofiling.email;

import atg.nucleus.GenericService;
import atg.repository.RepositoryItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * Composes one message per recipient from a TemplateEmailInfo. A recipient is a profile
 * (its address is its emailAddressPropertyName property) or an e-mail address. No template is
 * rendered and nothing is sent: the body names the template and lists the parameters (the fixed
 * ones and those the parameter processors give for the recipient), and each message is written
 * as a .eml file to outboxFolder. Messages are written at once, whatever the separate-thread
 * flag says; the persist flag is not used, as no mailing records are kept.
 */
public class TemplateEmailSender extends GenericService
{
  String mEmailAddressPropertyName = "email";
  File mOutboxFolder = new File("outbox");

  /** The profile property that holds a recipient's e-mail address. */
  public String getEmailAddressPropertyName() {
    return mEmailAddressPropertyName;
  }

  public void setEmailAddressPropertyName(String pEmailAddressPropertyName) {
    mEmailAddressPropertyName = pEmailAddressPropertyName;
  }

  /** Sets the folder the messages are written to. */
  public void setOutboxFolder(File pOutboxFolder) {
    mOutboxFolder = pOutboxFolder;
  }

  /** Sends the mailing to a list of recipients (profiles or addresses). */
  public void sendEmailMessage(TemplateEmailInfo pInfo, List pRecipients, boolean pRunInSeparateThread,
                               boolean pPersist)
    throws TemplateEmailException
  {
    sendEmailMessage(pInfo, pRecipients.toArray(), pRunInSeparateThread, pPersist);
  }

  /** Sends the mailing to each recipient (a profile or an address). */
  public void sendEmailMessage(TemplateEmailInfo pInfo, Object[] pRecipients, boolean pRunInSeparateThread,
                               boolean pPersist)
    throws TemplateEmailException
  {
    for (Object recipient : pRecipients) {
      try {
        MimeMessage message = compose(pInfo, recipient);
        if (message == null) {
          if (isLoggingWarning())
            logWarning("No e-mail address for recipient " + recipient);
          continue;
        }
        mOutboxFolder.mkdirs();
        File file = File.createTempFile("mail", ".eml", mOutboxFolder);
        try (OutputStream out = new FileOutputStream(file)) {
          message.writeTo(out);
        }
        if (isLoggingDebug())
          logDebug("Wrote " + file);
      }
      catch (MessagingException | IOException exc) {
        throw new TemplateEmailException("Cannot write the message to " + recipient, exc);
      }
    }
  }

  /** The message for one recipient, or null if it has no address. */
  MimeMessage compose(TemplateEmailInfo pInfo, Object pRecipient) throws MessagingException, IOException {
    TemplateEmailInfoImpl headers = (pInfo instanceof TemplateEmailInfoImpl) ? (TemplateEmailInfoImpl) pInfo
      : new TemplateEmailInfoImpl();
    String to = headers.getMessageTo();
    if (to == null) {
      Object address = (pRecipient instanceof RepositoryItem)
        ? ((RepositoryItem) pRecipient).getPropertyValue(mEmailAddressPropertyName) : pRecipient;
      if (address == null || address.toString().trim().isEmpty())
        return null;
      to = address.toString();
    }
    MimeMessage message = new MimeMessage(Session.getInstance(new Properties()));
    if (headers.getMessageFrom() != null)
      message.setFrom(new InternetAddress(headers.getMessageFrom()));
    message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(to));
    if (headers.getMessageCc() != null)
      message.setRecipients(Message.RecipientType.CC, InternetAddress.parse(headers.getMessageCc()));
    if (headers.getMessageBcc() != null)
      message.setRecipients(Message.RecipientType.BCC, InternetAddress.parse(headers.getMessageBcc()));
    if (headers.getMessageReplyTo() != null)
      message.setReplyTo(InternetAddress.parse(headers.getMessageReplyTo()));
    message.setSubject(headers.getMessageSubject(), "UTF-8");
    message.setSentDate(new java.util.Date());

    Map<String, Object> parameters = new TreeMap<>();
    for (Object entry : pInfo.getTemplateParameters().entrySet())
      parameters.put(String.valueOf(((Map.Entry) entry).getKey()), ((Map.Entry) entry).getValue());
    for (ParameterProcessor processor : pInfo.getParameterProcessors()) {
      parameters.put(processor.getParameterName(), (pRecipient instanceof RepositoryItem)
                     ? processor.getParameterValue((RepositoryItem) pRecipient)
                     : processor.getParameterValue(String.valueOf(pRecipient)));
    }
    StringBuilder body = new StringBuilder("Template: ").append(pInfo.getTemplateURL()).append("\n");
    if (pInfo.getAltTemplateURL() != null)
      body.append("Alternate template: ").append(pInfo.getAltTemplateURL()).append("\n");
    for (Map.Entry<String, Object> parameter : parameters.entrySet())
      body.append(parameter.getKey()).append(" = ").append(parameter.getValue()).append("\n");

    File[] attachments = pInfo.getMessageAttachments();
    if (attachments == null || attachments.length == 0) {
      message.setText(body.toString(), "UTF-8");
    }
    else {
      Multipart parts = new MimeMultipart();
      MimeBodyPart text = new MimeBodyPart();
      text.setText(body.toString(), "UTF-8");
      parts.addBodyPart(text);
      for (File attachment : Arrays.asList(attachments)) {
        MimeBodyPart part = new MimeBodyPart();
        part.attachFile(attachment);
        parts.addBodyPart(part);
      }
      message.setContent(parts);
    }
    message.saveChanges();
    return message;
  }
}
