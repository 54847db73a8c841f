/*
 * Builds and sends template-based email for the emailNotify process action. configure must run
 * before execute: it copies the sender, default email info, profile repository and web app
 * registry from an EmailNotifyConfiguration, and throws if any of them is missing. For each
 * execution, createTemplateEmailInfo builds a fresh TemplateEmailInfo from the default copy, using
 * resolveTemplateURL to turn a webApp:path value into a context-root URL. execute then picks
 * recipients in a fixed order: explicit addresses first, then user ids looked up in the profile
 * repository, then recipient items. When mRenderTemplateWithProcessSubject is set, each recipient
 * gets its own message rendered with the process subject; otherwise one call sends to the whole
 * list, and any failure is wrapped as an ActionException carrying a FailedActionInfo.
 */
package atg.process.action;

import atg.core.net.URLUtils;
import atg.core.util.ResourceUtils;
import atg.multisite.Site;
import atg.process.ContextParameterProcessor;
import atg.process.ProcessException;
import atg.process.ProcessExecutionContext;
import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.service.dynamo.LangLicense;
import atg.service.webappregistry.WebApp;
import atg.service.webappregistry.WebAppRegistry;
import atg.userprofiling.email.TemplateEmailException;
import atg.userprofiling.email.TemplateEmailInfo;
import atg.userprofiling.email.TemplateEmailInfoImpl;
import atg.userprofiling.email.TemplateEmailSender;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.mail.internet.AddressException;

/**
 ** Implementation of the emailNotify action.
 **/

public class EmailNotify extends NotifyAction {
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/process/action/EmailNotify.java#3 $$Change: 1174377 $";

  static final String MY_RESOURCE_NAME = "atg.process.ProcessResources";
  /**
   * Loaded once per class for the licensed default locale, and used only to build the localized
   * error messages thrown from configure and resolveTemplateURL.
   */
  private static ResourceBundle sResourceBundle =
    ResourceBundle.getBundle(MY_RESOURCE_NAME, LangLicense.getLicensedDefault());

  /**
   * Template parameter names under which createTemplateEmailInfo exposes the triggering message
   * and the execution context to the template.
   */
  public static final String MESSAGE_PARAM_NAME = "message";
  public static final String CONTEXT_PARAM_NAME = "context";
  public static final String PARAM_TEMPLATE = "template";
  public static final String PARAM_SCENARIO_PATH_INFO = "scenarioPathInfo";
  /**
   * Property read from the WebApp found in the registry; its value is the prefix that
   * resolveTemplateURL puts in front of the relative template path.
   */
  public static final String CONTEXT_ROOT_WEB_APP_PROPERTY = "context-root";
  public static final String PARAM_ALT_TEMPLATE = "altTemplate";
  public static final String PARAM_ALT_SCENARIO_PATH_INFO = "altScenarioPathInfo";
  public static final String PARAM_MAILING_NAME = "mailingName";
  public static final String PARAM_MESSAGE_SUBJECT = "messageSubject";
  public static final String PARAM_MESSAGE_FROM = "messageFrom";
  public static final String PARAM_MESSAGE_CC = "messageCc";
  public static final String PARAM_MESSAGE_BCC = "messageBcc";
  public static final String PARAM_MESSAGE_REPLY_TO = "messageReplyTo";
  public static final String PARAM_IGNORE_CONTACT_FATIGUE = "ignoreContactFatigue";
  /**
   * Special string values of the "site" parameter: currentSite takes the context's site id, noSite
   * clears it, and any other string is used as the site id itself.
   */
  public static final String SITE_CHOICE_CURRENT_SITE = "currentSite";
  public static final String SITE_CHOICE_NO_SITE = "noSite";

  //---------------------------------------------------------------
  // local member vars
  TemplateEmailInfo mDefaultEmailInfo;
  /**
   * Sends every message; it also supplies the name of the profile property that holds an email
   * address in the per-recipient loops.
   */
  TemplateEmailSender mEmailSender;
  /**
   * Used only to turn user ids into profile items, using the repository's default view name.
   */
  Repository mProfileRepository;
  /**
   * Used only by resolveTemplateURL, to look up a web app by name.
   */
  WebAppRegistry mWebAppRegistry;
  /**
   * When true, every message is addressed to a single recipient and rendered with the process
   * subject; when false, one send covers all recipients. It is false until configure copies it
   * from the configuration.
   */
  boolean mRenderTemplateWithProcessSubject = false;

  //---------------------------------------------------------------
  // local methods
  //---------------------------------------------------------------
  protected TemplateEmailInfo createTemplateEmailInfo(ProcessExecutionContext pContext)
    throws ProcessException
  {
    // Each call starts from a copy of the configured default and sets its per-context values on
    // that copy, so later changes made with setMessageTo affect the copy and not
    // mDefaultEmailInfo.
    TemplateEmailInfo emailInfo = mDefaultEmailInfo.copy();
    // Unlike the alt template below, this is set even when resolveTemplateURL returns null, which
    // happens when neither template nor scenarioPathInfo is given.
    String templateName = resolveTemplateURL((String)getParameterValue(PARAM_TEMPLATE, pContext), (String)getParameterValue(PARAM_SCENARIO_PATH_INFO, pContext));
    emailInfo.setTemplateURL(templateName);
    String altTemplateName = resolveTemplateURL((String)getParameterValue(PARAM_ALT_TEMPLATE, pContext), (String)getParameterValue(PARAM_ALT_SCENARIO_PATH_INFO, pContext));
    // A null alt URL leaves whatever alt template the copied default already had.
    if(altTemplateName != null )
      emailInfo.setAltTemplateURL(altTemplateName);
    // Built from the process instance, the individual flag and the message type of this context,
    // and attached to the email info as a parameter processor.
    ContextParameterProcessor paramProcessor =
      new ContextParameterProcessor(pContext.getProcessInstance(),
                                    pContext.isIndividual(),
                                    pContext.getMessageType());
    emailInfo.addParameterProcessor(paramProcessor);

    // Add parameters for the template: the context and the message
    Map params = new HashMap();
    params.put(MESSAGE_PARAM_NAME, pContext.getMessage());
    emailInfo.setTemplateParameters(params);
    params.put(CONTEXT_PARAM_NAME, pContext);

    // Set additional parameters if using a TemplateEmailInfoImpl objec.  These
    // parameters are not part of the TemplateEmailInfo interface.
    if (emailInfo instanceof TemplateEmailInfoImpl) {
      // The mailing name, subject and address headers can only be set on TemplateEmailInfoImpl, so
      // other implementations skip this whole block and keep the default's values.
      TemplateEmailInfoImpl emailInfoImpl = (TemplateEmailInfoImpl)emailInfo;
      // Mailing name
      String mailingNameParam = (String)getParameterValue(PARAM_MAILING_NAME, pContext);
      if (mailingNameParam != null)
        emailInfoImpl.setMailingName(mailingNameParam);
      // Message subject
      String subjectParam = (String)getParameterValue(PARAM_MESSAGE_SUBJECT, pContext);
      if (subjectParam != null)
        emailInfoImpl.setMessageSubject(subjectParam);
      // Encoding failures in any of the four address headers abort the build with a
      // ProcessException, which both execute methods then wrap in an ActionException.
      try {
        // Message From address
        String fromParam = (String)getParameterValue(PARAM_MESSAGE_FROM, pContext);
        if (fromParam != null) {
          // fromParam may contain one or more email addresses.  Split
          // and encode the address or addresses prior to setting on
          // message, so that non-ascii characters are encoded.
          String encodedFrom = URLUtils.encodeEmailAddresses(fromParam);
          emailInfoImpl.setMessageFrom(encodedFrom);
        }
        // CC address
        String ccParam = (String)getParameterValue(PARAM_MESSAGE_CC, pContext);
        if (ccParam != null) {
          // ccParam may contain one or more email addresses.  Split
          // and encode the address or addresses prior to setting on
          // message, so that non-ascii characters are encoded.
          String encodedCC = URLUtils.encodeEmailAddresses(ccParam);
          emailInfoImpl.setMessageCc(encodedCC);
        }
        // BCC address
        String bccParam = (String)getParameterValue(PARAM_MESSAGE_BCC, pContext);
        if (bccParam != null) {
          // bccParam may contain one or more email addresses.  Split
          // and encode the address or addresses prior to setting on
          // message, so that non-ascii characters are encoded.
          String encodedBCC = URLUtils.encodeEmailAddresses(bccParam);
          emailInfoImpl.setMessageBcc(encodedBCC);
        }
        // ReplyTo address
        String replyToParam = (String)getParameterValue(PARAM_MESSAGE_REPLY_TO, pContext);
        if (replyToParam != null) {
          // ReplyTo may contain one or more email addresses.  Split
          // and encode the address or addresses prior to setting on
          // message, so that non-ascii characters are encoded.
          String encodedReplyTo = URLUtils.encodeEmailAddresses(replyToParam);
          emailInfoImpl.setMessageReplyTo(encodedReplyTo);
        }
      }
      catch (AddressException e) {
        throw new ProcessException(e);
      }
      catch (UnsupportedEncodingException e) {
        throw new ProcessException(e);
      }
    }
    // Only a RepositoryItem or a String site value changes the site id; a value of any other type
    // is ignored, as is a null value, and the copied default's site id stays.
    Object site = getParameterValue("site", pContext);
    if(site!=null){
      if(RepositoryItem.class.isInstance(site)){
        emailInfo.setSiteId(((RepositoryItem)site).getRepositoryId());
      }
      if(String.class.isInstance(site)){
        if( SITE_CHOICE_CURRENT_SITE.equals(site)){
          Site siteContext = pContext.getSite();
          // If the context has no current site, the site id stays as it was copied from the
          // default.
          if(siteContext != null) emailInfo.setSiteId(siteContext.getId());
        }
        else if( SITE_CHOICE_NO_SITE.equals(site)){
          emailInfo.setSiteId(null);
        }
        else {
          emailInfo.setSiteId((String)site);
        }
      }
    }
    // Specify if Contact Fatigue should be ignored
    Boolean ignoreContactFatigueParam = (Boolean)getParameterValue(PARAM_IGNORE_CONTACT_FATIGUE, pContext);
    // A null parameter keeps the default's contact-fatigue setting; a Boolean overrides it either
    // way.
    if (ignoreContactFatigueParam != null)
      emailInfo.setIgnoreContactFatigue(ignoreContactFatigueParam);

    return emailInfo;
  }

  // configure()
  public void configure(Object pConfiguration) throws ProcessException {
    // The configuration must be an EmailNotifyConfiguration; the cast throws ClassCastException
    // for any other type.
    EmailNotifyConfiguration config = (EmailNotifyConfiguration)pConfiguration;
    
    mDefaultEmailInfo = config.getDefaultEmailInfo();
    // The four collaborators are checked in order, and the first one that is null stops configure
    // with a localized message that names this action; fields already assigned before that point
    // keep their new values.
    if (mDefaultEmailInfo == null) {
      Object[] args = {getActionName()};
      throw new ProcessException(atg.core.util.ResourceUtils.getMsgResource("emailNotifyNoDefaultEmailInfo",
                                      MY_RESOURCE_NAME, sResourceBundle, args));
    }
    mEmailSender = config.getEmailSender();
    if (mEmailSender == null) {
      Object[] args = {getActionName()};
      throw new ProcessException(atg.core.util.ResourceUtils.getMsgResource("emailNotifyNoEmailSender",
                                      MY_RESOURCE_NAME, sResourceBundle, args));
    }
    mProfileRepository = config.getProfileRepository();
    if (mProfileRepository == null) {
      Object[] args = {getActionName()};
      throw new ProcessException(atg.core.util.ResourceUtils.getMsgResource("emailNotifyNoProfileRepository",
                                      MY_RESOURCE_NAME, sResourceBundle, args));
    }
    mWebAppRegistry = config.getWebAppRegistry();
    if (mWebAppRegistry == null) {
      Object[] args = {getActionName()};
      throw new ProcessException(atg.core.util.ResourceUtils.getMsgResource("emailNotifyNoWebAppRegistry",
                                      MY_RESOURCE_NAME, sResourceBundle, args));
    }
    // The flag is not validated; an unset configuration value yields false.
    mRenderTemplateWithProcessSubject = config.getRenderTemplateWithProcessSubject();
  }


  /**
   * Initialize the action.  This distinguishes requred and optional
   * parameters.
   **/
  public void initialize(Map pParameters) throws ProcessException {
    // Every parameter registered here is optional; String values are expected for all of them
    // except ignoreContactFatigue, which is a Boolean.
    super.initialize(pParameters);

    storeOptionalParameter(pParameters, PARAM_TEMPLATE, String.class);
    storeOptionalParameter(pParameters, PARAM_SCENARIO_PATH_INFO, String.class);
    storeOptionalParameter(pParameters, PARAM_ALT_TEMPLATE, String.class);
    storeOptionalParameter(pParameters, PARAM_ALT_SCENARIO_PATH_INFO, String.class);
    storeOptionalParameter(pParameters, PARAM_MAILING_NAME, String.class);
    storeOptionalParameter(pParameters, PARAM_MESSAGE_SUBJECT, String.class);
    storeOptionalParameter(pParameters, PARAM_MESSAGE_FROM, String.class);
    storeOptionalParameter(pParameters, PARAM_MESSAGE_CC, String.class);
    storeOptionalParameter(pParameters, PARAM_MESSAGE_BCC, String.class);
    storeOptionalParameter(pParameters, PARAM_MESSAGE_REPLY_TO, String.class);
    storeOptionalParameter(pParameters, PARAM_IGNORE_CONTACT_FATIGUE, Boolean.class);
  }

  //---------------------------------------------------------------------------
  // executeAction
  //---------------------------------------------------------------------------
  /**
   * This method does nothing; the email is sent from execute.
   * @param pContext the execution context
   * @throws ProcessException if an error specific to the process occurs
   * @see atg.process.ProcessExecutionContext
   */
  protected void executeAction(ProcessExecutionContext pContext)
    throws ProcessException
  {
  }

  /**
   * This distinguishes between sending email to addresses and sending them to
   * users with the use of three different calls to getRecipients, etc.
   * When the template is rendered with the process subject, one email is
   * sent to each recipient.
   * @param pContext the execution context
   * @throws ActionException if an error occurs
   * @see atg.process.ProcessExecutionContext
   **/
  public void execute(ProcessExecutionContext pContext)
    throws ActionException
  {
    // Recipient sources are tried in order, and only the first non-null source is used: addresses,
    // then user ids, then recipient items.
    try {
      // A single email info is shared by all sends below; the per-recipient loops overwrite its To
      // address on each pass.
      TemplateEmailInfo emailInfo = createTemplateEmailInfo(pContext);

      // case 1: we have an email address list
      String[] emailAddresses = getRecipientAddresses(pContext);
      if(emailAddresses!=null){
        if(mRenderTemplateWithProcessSubject){
          // For example, three addresses give three separate sends, each with the context subject
          // as the only recipient object; this path requires the email info to be a
          // TemplateEmailInfoImpl for the cast.
          for(int i=0;i<emailAddresses.length;i++){
            ((TemplateEmailInfoImpl)emailInfo).setMessageTo(emailAddresses[i]);
            mEmailSender.sendEmailMessage(emailInfo, new Object[]{pContext.getSubject()}, true, true);
          }
        }
        else{
          mEmailSender.sendEmailMessage(emailInfo, emailAddresses, true, false);
        }
        return;
      }

      // case 2: we have a user id list and need to get the repository items
      String[] userIds = getRecipientIds(pContext);
      // Ids with no matching profile are skipped without error, but a RepositoryException on any
      // id aborts the whole send before any email goes out.
      if(userIds!=null){
        List recipients = new ArrayList(userIds.length);
        boolean recipientsTransient = false;
        for(int i=0;i<userIds.length;i++){
	  RepositoryItem profile = null;
	  
	  try {
	    String defaultViewName =
	      mProfileRepository.getDefaultViewName();
	        
	    profile = mProfileRepository.getItem(userIds[i], defaultViewName);

            if (profile != null)
            {
              recipients.add(profile);

              // A single transient profile is enough to pass false as the last argument of the
              // bulk send below.
              if (profile.isTransient())
                recipientsTransient = true;
            }
	  }
          catch (RepositoryException e) {
            throw new ProcessException(e);
          }
        }
        if(mRenderTemplateWithProcessSubject){
          Iterator recipientIterator = recipients.iterator();
          while(recipientIterator.hasNext()){
            RepositoryItem recipient = (RepositoryItem)recipientIterator.next();
            ((TemplateEmailInfoImpl)emailInfo).setMessageTo((String)recipient.getPropertyValue(mEmailSender.getEmailAddressPropertyName()));
            mEmailSender.sendEmailMessage(emailInfo, new Object[]{pContext.getSubject()}, true, false);
          }
        }
        else{
          mEmailSender.sendEmailMessage(emailInfo, recipients, true, !recipientsTransient);
        }
        return;
      }

      // case 3: we use the Recipients included in the messageType
      RepositoryItem recipients[] = getRecipients(pContext);
      // No source of recipients means nothing is sent and no error is raised.
      if(recipients==null){
        return;
      }
      if(!mRenderTemplateWithProcessSubject){
        boolean recipientsTransient = false;
        for(int i=0; i < recipients.length; i++){
          // The scan stops at the first transient item, because that alone decides the last
          // argument of the send.
          if (recipients[i].isTransient()) {
            recipientsTransient = true;
            break;
          }
        }
        mEmailSender.sendEmailMessage(emailInfo, recipients, true, !recipientsTransient);
      } else
      {
        for(int i=0;i<recipients.length;i++){
          RepositoryItem recipient = recipients[i];
          ((TemplateEmailInfoImpl)emailInfo).setMessageTo((String)recipient.getPropertyValue(mEmailSender.getEmailAddressPropertyName()));
          mEmailSender.sendEmailMessage(emailInfo, new Object[]{pContext.getSubject()}, true, false);
        }
      }
    }
    catch (TemplateEmailException e) {
      // Both exception types are reported the same way: one FailedActionInfo for this context.
      throw new ActionException(new FailedActionInfo(pContext, e));
    }
    catch (ProcessException e) {
      throw new ActionException(new FailedActionInfo(pContext, e));
    }
  }

  /**
   * Sends an email to multiple users. Uses the email sender's
   * bulk mail support.
   *
   * @param pContexts the execution context objects
   * @throws ActionException if an error specific to the action occurs
   * @see atg.process.ProcessExecutionContext
   **/
  public void execute(ProcessExecutionContext pContexts[])
    throws ActionException
  {
    // A single context goes through the single-context execute, so its behavior and its failure
    // reporting are exactly those of that method; the array must hold at least one element,
    // because pContexts[0] is read below.
    if(pContexts.length==1){
      execute(pContexts[0]);
      return;
    }
    try {
      // The email info and all recipient sources come only from the first context; the other
      // contexts contribute only their subject or an extra repeat of the send.
      TemplateEmailInfo emailInfo = createTemplateEmailInfo(pContexts[0]);
      String emailAddresses[] = getRecipientAddresses(pContexts[0]);
      if(emailAddresses!=null){
        // Each context repeats the send: for example, 3 contexts and 2 addresses give 3 bulk
        // sends, or 6 single sends when rendering with the process subject.
        for(int i=0;i<pContexts.length;i++){
          if(mRenderTemplateWithProcessSubject){
            for(int t=0; t<emailAddresses.length; t++){
              ((TemplateEmailInfoImpl)emailInfo).setMessageTo(emailAddresses[t]);
              System.out.println("context subject: "+pContexts[i].getSubject());
              mEmailSender.sendEmailMessage(emailInfo, new Object[]{pContexts[i].getSubject()}, true, false);
            }
          }
          else{
            mEmailSender.sendEmailMessage(emailInfo, emailAddresses, true, true);
          }
        }
        return;
      }
      // case 2: we have a user id list
      String[] userIds = getRecipientIds(pContexts[0]);
      if(userIds!=null){
        List recipients = new ArrayList(userIds.length);
        boolean recipientsTransient = false;
        // Same lookup as in the single-context execute: missing profiles are dropped, and one
        // transient profile marks the whole list.
        for(int i=0;i<userIds.length;i++){
          RepositoryItem profile = null;
          try {
	    
	    String defaultViewName =
	      mProfileRepository.getDefaultViewName();
	        
	    profile = mProfileRepository.getItem(userIds[i], defaultViewName);

            if (profile != null && profile.isTransient())
              recipientsTransient = true;

          }
          catch (RepositoryException e) {
            throw new ProcessException(e);
          }
          if(profile != null){
            recipients.add(profile);
          }
        }
        if(mRenderTemplateWithProcessSubject){
          for(int i=0;i<pContexts.length;i++){
            Iterator recipientIterator = recipients.iterator();
            while(recipientIterator.hasNext()){
              RepositoryItem recipient = (RepositoryItem)recipientIterator.next();
              ((TemplateEmailInfoImpl)emailInfo).setMessageTo((String)recipient.getPropertyValue(mEmailSender.getEmailAddressPropertyName()));
              mEmailSender.sendEmailMessage(emailInfo, new Object[]{pContexts[i].getSubject()}, true, false);
            }
          }
        } else {

          // Without per-subject rendering, the same bulk message to the same list is sent once for
          // each context.
          for(int i=0;i<pContexts.length;i++){
            mEmailSender.sendEmailMessage(emailInfo, recipients, true,
                                          !recipientsTransient);
          }
        }
        return;
      }
      RepositoryItem recipients[] = getRecipients (pContexts[0]);
      if(recipients==null){
        return;
      }

      // The transient check is done once, before the loops, because the recipient array is the
      // same for every context.
      boolean recipientsTransient = false;
      for (int i=0;i<recipients.length;i++) {
	if (recipients[i].isTransient()) {
	  recipientsTransient = true;
	  break;
	}
      }

      if(!mRenderTemplateWithProcessSubject){
        for(int i=0;i<pContexts.length;i++){
          mEmailSender.sendEmailMessage(emailInfo, recipients, true, !recipientsTransient);
        }
      } else {
        for(int i=0;i<pContexts.length;i++){

          for(int j = 0;j<recipients.length;j++){
            RepositoryItem recipient = recipients[j];
            ((TemplateEmailInfoImpl)emailInfo).setMessageTo((String)recipient.getPropertyValue(mEmailSender.getEmailAddressPropertyName()));
            mEmailSender.sendEmailMessage(emailInfo, new Object[]{pContexts[i].getSubject()}, true, false);
          }
        }
      }
    }
    catch (TemplateEmailException e) {
      // Every context in the batch is reported as failed with the same exception, including
      // contexts whose emails were already sent before the failure.
      FailedActionInfo[] infos = new FailedActionInfo[pContexts.length];
      for(int i=0;i<pContexts.length;i++){
        infos[i] = new FailedActionInfo(pContexts[i], e);
      }
      throw new ActionException(infos);
    }
    catch (ProcessException e) {
      FailedActionInfo[] infos = new FailedActionInfo[pContexts.length];
      for(int i=0;i<pContexts.length;i++){
        infos[i] = new FailedActionInfo(pContexts[i], e);
      }
      throw new ActionException(infos);
    }
  }

  //---------------------------------------------------------------
  // methods
  //---------------------------------------------------------------

  // getActionName()
  public String getActionName(){ return "emailNotify"; }

  // Resolves the template URL.
  // A scenario path info of the form appName:/foo.jsp is resolved against
  // the context root of that web app; one without a colon is used as is.
  // Otherwise the template name is returned, which may be null.
  private String resolveTemplateURL(String pTemplateName, String pScenarioPathInfo) throws ProcessException{
    // Both inputs null gives null; createTemplateEmailInfo then sets a null template URL, but
    // leaves the alt template URL unchanged.
    if((pTemplateName==null)&&(pScenarioPathInfo==null)) return null;

    String templateName =  pTemplateName;
    String scenarioPathInfo = pScenarioPathInfo;

    // A non-null scenario path info always takes precedence over the template name.
    if( scenarioPathInfo != null ){

      // we have a plain old file name, no webapp name:context
      if(scenarioPathInfo.indexOf(":")==-1){
        templateName = scenarioPathInfo;
      }

      else{
        // The value is split at the first colon: "store:/mail/welcome.jsp" gives the application
        // "store" and the relative path "/mail/welcome.jsp".
        String applicationName = scenarioPathInfo.substring(0,scenarioPathInfo.indexOf(":"));
        String relativePath = scenarioPathInfo.substring(scenarioPathInfo.indexOf(":") + ":".length());

        // get context-root out of current application registry
        WebApp currentApp = mWebAppRegistry.getWebAppByName(applicationName);
        // An application name that the registry does not know, or a web app that has no
        // context-root property, is an error and not a fallback to the template name.
        if (currentApp == null) {
          Object[] args = {applicationName, mWebAppRegistry.getName()};
          throw new ProcessException(ResourceUtils.getMsgResource("emailNotifyCannotFindWebApp",
                                          MY_RESOURCE_NAME, sResourceBundle, args));
        }

        String contextRoot = currentApp.getProperty(CONTEXT_ROOT_WEB_APP_PROPERTY);

        if (null == contextRoot) {
          Object[] args = {applicationName, mWebAppRegistry.getName()};
          throw new ProcessException(
              atg.core.util.ResourceUtils.getMsgResource(
                    "emailNotifyCannotFindWebAppContextRoot", MY_RESOURCE_NAME,
                    sResourceBundle, args));
        }
        final String SLASH = "/";
        // A context root of "store" becomes "/store", so the example above resolves to
        // "/store/mail/welcome.jsp".
        if (! contextRoot.startsWith(SLASH)) {
          contextRoot = SLASH + contextRoot;
        }
        // No separator is inserted here, so the relative part must supply its own leading slash.
        templateName = contextRoot + relativePath;
      }
    }
    return templateName;
  }

}
