package atg.scenario.action;

import atg.core.net.URLUtils;
import atg.core.util.ResourceUtils;
import atg.core.util.StringUtils;
import atg.multisite.Site;
import atg.process.ContextParameterProcessor;
import atg.process.ProcessException;
import atg.process.ProcessExecutionContext;
import atg.process.ProcessExecutionContextImpl;
import atg.process.action.ActionException;
import atg.process.action.ActionImpl;
import atg.process.action.FailedActionInfo;
import atg.repository.RepositoryItem;
import atg.service.dynamo.LangLicense;
import atg.service.webappregistry.WebApp;
import atg.service.webappregistry.WebAppRegistry;
import atg.userprofiling.email.TemplateEmailException;
import atg.userprofiling.email.TemplateEmailInfo;
import atg.userprofiling.email.TemplateEmailInfoImpl;
import atg.userprofiling.email.TemplateEmailSender;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.mail.internet.AddressException;

/**
 * This class defines a process.action.Action which is drivable within
 * a {@link atg.scenario.ScenarioManager Scenario}.  It enables scenarios
 * to send email by making use of a {@link TemplateEmailSender EmailSender} component. 
 *
 * <p>SendEmail must be configured by specifying its default
 * {@link TemplateEmailInfo EmailInfo} object, its 
 * {@link TemplateEmailSender EmailSender} used for individual mailings, and its 
 * {@link TemplateEmailSender EmailSender} used for calculated mailings.
 * 
 * <p>The SendEmail action supports the following parameters at the scenario XML level:
 *
 * <p><strong>template (Optional)</strong>: provides the location of the JSP template
 * to be used to construct the email content. This can be an absolute URL (i.e. starts with http)
 * or a URI relative to the Nucleus or an application that SendEmail has access to
 * 
 * <p><strong>attachments (Optional)</strong>:provides a comma-separated list of file
 * system attachment paths for use in the message. If none are specified no
 * attachments will be included in the emails.
 * 
 * <p><strong>persist (Optional)</strong>: provides a Boolean flag which will be used to
 * override the message's persistence policy where persist=true will force the email
 * to be persisted and persist=false will prevent persistence.
 * 
 * <p><strong>scenarioPathInfo (Optional)</strong>:provides the full name of the template.
 * This may provide an app to be used if the 'template' parameter is an xml
 * file (e.g. an ATG Control Center scenario.) If that's the case 'scenarioPathInfo 's value should be
 * the app name followed by a colon followed by the JSP template's URI.
 * If this property is included, 'template' is ignored 
 * <p>
 * <strong>altTemplate (Optional)</strong>:provides the location of the JSP template
 * to be used to construct the plain text version of the email content. This can be an absolute URL (i.e. starts with http)
 * or a URI relative to the Nucleus or an application that SendEmail has access to
 *
 * <p>
 * <strong>altScenarioPathInfo (Optional)</strong>:provides the full name of the plain text template.
 * This may provide an app to be used if the 'altTemplate' parameter is an xml
 * file (e.g. an ATG Control Center scenario.) If that's the case 'altScenarioPathInfo 's value should be
 * the app name followed by a colon followed by the JSP template's URI.
 * If this property is included, 'altTemplate' is ignored
 *
 * <p>
 * <strong>mailingName (Optional)</strong>:provides an option identifier used to specify an identifying string 
 * to distinguish this mailing from others. This may override any default mailing name value.
 * <p>
 * <strong>messageSubject (Optional)</strong>:provides an option String used to specify the 
 * subject of the email message. This may override any default message subject value.
 * 
 * <p>
 * <p>
 * <strong>messageFrom (Optional)</strong>:provides an option email address String used to specify the 
 * "from" address to be used for this mailing. This may override any default from value.
 * 
 * <p>
 * <p>
 * <strong>messageCc (Optional)</strong>:provides an option email address String used to specify the 
 * "cc" address to be used for this mailing. This may override any default cc value.
 * 
 * <p>
 * <p>
 * <strong>messageBcc (Optional)</strong>:provides an option email address String used to specify the 
 * "bcc" address to be used for this mailing. This may override any default bcc value.
 * 
 * <p>
 * <p>
 * <strong>messageReplyTo (Optional)</strong>:provides an option email address String used to specify the 
 * "reply-to" address to be used for this mailing. This may override any default reply-to value.
 * 
 * <p>
 * <p>
 * <strong>ignoreContactFatigue (Optional)</strong>:provides an option Boolean flag to ignore
 * user-based contact restrictions in order to send this message regardless of any history.
 *
 * <p>
 * <strong>site (Optional)</strong>: provides the site (a site repository item or a site id) which will be used
 * to determine any content to be used in the mailing. In particular, a specification might be provided to send
 * the mailing based on information for a given site/brand. If this parameter is not specified (i.e. null): 
 * <ul>
 *   <li>it is assumed that some other component (i.e. scenario action) has set the 
 *   correct sites field on the TemplateEmailInfo
 * 
 *   <li>nothing in the default or configured TemplateEmailInfo will be changed; if the template refers to this parameter for resolution 
 *		it will thus end up being null
 *
 * <li>if the parameter is set to the constant SITE_CHOICE_CURRENT_SITE defined in this class
 * 	 (i.e. "currentSite"), the current site will be used as the site to target for mailings
 *
 * <li>if the parameter is set to the constant SITE_CHOICE_NO_SITE defined in this class 
 * 	 (i.e. "noSite"), no site will be used for the mailing regardless of calling context
 * </ul>
 */
public class SendEmail extends ActionImpl {

	//-----------------------------------
	// STATIC MEMBERS
	//-----------------------------------

	/** Class version string */
	public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/scenario/action/SendEmail.java#3 $$Change: 1174377 $";
	
	/** Constant for retrieving the appropriate resources for exception generation */
	static final String MY_RESOURCE_NAME = "atg.scenario.ScenarioResources";

	/** Resource bundle for localizing messages */
	private static ResourceBundle sResourceBundle =
		ResourceBundle.getBundle(
			MY_RESOURCE_NAME,
			LangLicense.getLicensedDefault());

	/** Parameter name used for the message. */
	public static final String MESSAGE_PARAM_NAME = "message";

	/** Parameter name for the context. */
	public static final String CONTEXT_PARAM_NAME = "context";

	/** Parameter name for the JSP template resource string. */
	public static final String PARAM_TEMPLATE = "template";

	/** Parameter name for the comma-separated attachment paths. */
	public static final String PARAM_ATTACHMENTS = "attachments";

	/** Parameter name for the JSP template scenario path. */
	public static final String PARAM_SCENARIO_PATH_INFO = "scenarioPathInfo";

	/** Parameter name for the message persistence flag. */
	public static final String PARAM_PERSIST = "persist";
	
	/** Context root Web App property name */
	public static final String CONTEXT_ROOT_WEB_APP_PROPERTY = "context-root";
	
	/** Default individual message information repository ID property name */
	public static final String DEFAULT_IND_INSTANCE_PROP_NAME = "scenarioInstances";
	
	/** Parameter name for the alternate JSP template resource string. */
	public static final String PARAM_ALT_TEMPLATE = "altTemplate";
	
	/** Parameter name for the alternate JSP template scenario path. */
	public static final String PARAM_ALT_SCENARIO_PATH_INFO = "altScenarioPathInfo";

	/** Parameter name for the mailing name. */
	public static final String PARAM_MAILING_NAME = "mailingName";

	/** Parameter name for the message subject. */
	public static final String PARAM_MESSAGE_SUBJECT = "messageSubject";	
	
	/** Parameter name for the message "From" address. */
	public static final String PARAM_MESSAGE_FROM = "messageFrom";
	
	/** Parameter name for the message "CC" address. */	
	public static final String PARAM_MESSAGE_CC = "messageCc";	

	/** Parameter name for the message "BCC" address. */	
	public static final String PARAM_MESSAGE_BCC = "messageBcc";	
	
	/** Parameter name for the message "ReplyTo" address. */	
	public static final String PARAM_MESSAGE_REPLY_TO = "messageReplyTo";
	
	/** Parameter name for a boolean flag to bypass any appropriate contact fatigue/pacing restrictions. */	
	public static final String PARAM_IGNORE_CONTACT_FATIGUE = "ignoreContactFatigue";
	
	/** Parameter name for site to be used for constraints. */
	public static final String PARAM_SITE = "site";

	/** Parameter name for site id to be used for constraints. */
	public static final String PARAM_SITEID = "siteId";

	/** Constraint parameter value indicating user's current site should be used as constraint */
	public static final String SITE_CHOICE_CURRENT_SITE = "currentSite";
	
	/** Constraint parameter value indicating no site should be used for constraint query */
	public static final String SITE_CHOICE_NO_SITE = "noSite";
	
	/** Email address delimiter used with multiple addresses */
	protected static final String EMAIL_ADDRESS_DELIMITER = ", ";
	
	//-----------------------------------
	// MEMBERS
	//-----------------------------------

	/** Default TemplateEmailInfo object for this instance. */
	TemplateEmailInfo mDefaultEmailInfo;
	/** TemplateEmailSender instance for individual mailings. */
	TemplateEmailSender mIndividualEmailSender;
	/** TemplateEmailSender instance for mailings targeted at a segment. */
	TemplateEmailSender mCollectiveEmailSender;	
	/** WebAppRegistry instance. */
	WebAppRegistry mWebAppRegistry;
	/** String indicating the name of the individaul instance repository item to retrieve. */
	String mIndividualInstancesPropertyName;
	
//-------------------------------------
// PUBLIC METHODS
//-------------------------------------

	/**
	* Build the TemplateEmailInfo for the given context from a copy of the
	* default email info and the parameters of this action.
	* 
	* @exception	ProcessException	Thrown if a problem occurs
	*/
	protected TemplateEmailInfo createTemplateEmailInfo(
		ProcessExecutionContext pContext)
		throws ProcessException
	{
		// Every call starts from mDefaultEmailInfo.copy(). Each optional parameter below is
		// applied only when it is non-null, so unset parameters keep the configured defaults.
		TemplateEmailInfo emailInfo = mDefaultEmailInfo.copy();

		// If the context is a batch execution, get the batch execution id and add it to
		//	the email information.
		if (pContext instanceof ProcessExecutionContextImpl) {
			// Only a ProcessExecutionContextImpl carries a batch id, and a null id leaves the
			// default's value in place.
			String strBatchExecutionId = ((ProcessExecutionContextImpl) pContext).getBatchExecutionId();
			if (strBatchExecutionId != null) {
				emailInfo.setBatchExecutionId(strBatchExecutionId);
			}
		}

		// Resolve the template to a node-relative reference  ...
		String templateName = resolveTemplateURL((String)getParameterValue(PARAM_TEMPLATE, pContext), 
										(String)getParameterValue(PARAM_SCENARIO_PATH_INFO, pContext));		
		// The value is passed even when both template parameters are null. The alt template below,
		// by contrast, is set only when one was resolved.
		emailInfo.setTemplateURL(templateName);
		
		// alt template	
		String altTemplateName = resolveTemplateURL((String)getParameterValue(PARAM_ALT_TEMPLATE, pContext), 
									(String)getParameterValue(PARAM_ALT_SCENARIO_PATH_INFO, pContext));		
		
		if(altTemplateName != null) {
				emailInfo.setAltTemplateURL(altTemplateName);
		}
		
		// Set the attachments.
		{
			String attachmentsParam = (String) getParameterValue(PARAM_ATTACHMENTS, pContext);
			if (attachmentsParam != null) {
				// Each comma-separated piece becomes one File in the same order. For example,
				// "a.pdf,b.txt" gives two attachments.
				String[] attachments = StringUtils.splitStringAtCharacter(attachmentsParam, ',');
				File[] messageAttachments = new File[attachments.length];
				for (int ii = 0; ii < attachments.length; ii++) {
					messageAttachments[ii] = new File(attachments[ii]);
				}
				emailInfo.setMessageAttachments(messageAttachments);
			}
		}

		// Create parameters map  ...
		Map params = new HashMap();
		// ... always includes the message
		params.put(MESSAGE_PARAM_NAME, pContext.getMessage());

		// ... and context parameters
		ContextParameterProcessor paramProcessor =
			new ContextParameterProcessor(
				pContext.getProcessInstance(),
				pContext.isIndividual(),
				pContext.getMessageType());

		// The map holds only the message. Values taken from the process instance are supplied by
		// this processor.
		emailInfo.addParameterProcessor(paramProcessor);
		// ... and *now* set them on the EmailInfo.
		emailInfo.setTemplateParameters(params);
		
		//Set the TemplateEmailInfo mailing name, subject and email addresses
		if(emailInfo instanceof TemplateEmailInfoImpl){
			TemplateEmailInfoImpl emailInfoImpl = (TemplateEmailInfoImpl)emailInfo;
			
			{
				String mailingNameParam =
					(String) getParameterValue(PARAM_MAILING_NAME, pContext);

				if (mailingNameParam != null)
				{
					emailInfoImpl.setMailingName(mailingNameParam);
				}
			}
			{
				String subjectParam =
					(String) getParameterValue(PARAM_MESSAGE_SUBJECT, pContext);

				if (subjectParam != null)
				{
					emailInfoImpl.setMessageSubject(subjectParam);
				}
			}
			try
			{
				{
					String fromParam =
						(String) getParameterValue(PARAM_MESSAGE_FROM, pContext);

					if (fromParam != null)
					{
						// Each address parameter is encoded before it is set. Encoding failures
						// become a ProcessException, which execute reports as a failed action.
						String encodedFrom = URLUtils.encodeEmailAddresses(fromParam);
						
						emailInfoImpl.setMessageFrom(encodedFrom);
					}
				}
					
				{
					String ccParam =
						(String) getParameterValue(PARAM_MESSAGE_CC, pContext);

					if (ccParam != null)
					{
						String encodedCC = URLUtils.encodeEmailAddresses(ccParam);

						emailInfoImpl.setMessageCc(encodedCC);
					}
				}

				{
					String bccParam =
						(String) getParameterValue(PARAM_MESSAGE_BCC, pContext);

					if (bccParam != null)
					{
						String encodedBCC = URLUtils.encodeEmailAddresses(bccParam);

						emailInfoImpl.setMessageBcc(encodedBCC);
					}
				}
				
				{
					String replyToParam =
						(String) getParameterValue(PARAM_MESSAGE_REPLY_TO, pContext);

					if (replyToParam != null)
					{
						String encodedReplyTo = URLUtils.encodeEmailAddresses(replyToParam);

						emailInfoImpl.setMessageReplyTo(encodedReplyTo);
					}
				}
			}
			catch (AddressException e)
			{
				throw new ProcessException(e);
			}
			catch (UnsupportedEncodingException e)
			{
				throw new ProcessException(e);
			}
		}
		
		// A null site parameter leaves the default's site id alone. A repository item contributes
		// its id, a string is handled below, and any other type is ignored.
		Object site = getParameterValue(PARAM_SITE, pContext);
		if (site != null) {
			if (RepositoryItem.class.isInstance(site)) {
				emailInfo.setSiteId(((RepositoryItem)site).getRepositoryId());
			}
			if (String.class.isInstance(site)) {
				// These literals match SITE_CHOICE_CURRENT_SITE and SITE_CHOICE_NO_SITE.
				if ("currentSite".equals(site)) {
					Site siteContext = pContext.getSite();
					// If the context has no current site, the site id keeps its default value
					// rather than being cleared.
					if (siteContext!=null) {
						emailInfo.setSiteId(siteContext.getId());
					}
				} else if ("noSite".equals(site)) {
					emailInfo.setSiteId(null);
				} else {
					// Any other string is taken as a site id as it stands.
					emailInfo.setSiteId((String)site);
				}
			}
		}		
		
		// Attempt to set the ignore contact fatigue flag of the template
		Boolean ignoreContactFatigueParam =
			(Boolean) getParameterValue(PARAM_IGNORE_CONTACT_FATIGUE, pContext);
		// When the flag is absent, the default info's contact fatigue setting is kept.
		if(ignoreContactFatigueParam!=null)
		{
			emailInfo.setIgnoreContactFatigue(ignoreContactFatigueParam);
		}
		return emailInfo;
	}
	
	/**
	 * Return a node-relative url link to a jsp file. pTemplateName and pScenarioPathInfo
	 * are the two strings returned for the TEMPLATE and SCENARIO_PATH_INFO  
	 * parameter respectively. If pScenarioPathInfo is null, pTemplateName is
	 * returned. If pScenarioPathInfo does not contain a colon then
	 * it is assumed to contain a node-relative path string which we
	 * return. If it does contain a colon then we assume that what
	 * follows is a webapp-relative path reference that we need to split on the colon. We
	 * then retrieve the name of a web app from the string before the colon and
	 * then use it as a key in our WebAppRegistry component to assist us in
	 * transforming the string after the colon into an equivalent node-relative path
	 * this is then returned.
	 *
	 * @param	pTemplateName		The template URL as supplied by PARAM_TEMPLATE.
	 * @param	pScenarioPathInfo	The template URL as supplied by PARAM_SCENARIO_PATH_INFO. 
	 *	This is the title of a web app and a webapp-relative path to a jsp template.
	 *	e.g. "Store.Appeasement:/profilemessaging/Appeasement.jsp"
	 *			
	 * @return	A string that's likely to be a path that's relative to the webapp root
	 * 		directory, or null if both arguments are null.
	 * @exception	ProcessException	Thrown if the webAppName is not null and
	 * we cannot locate it.
	 */
	private String resolveTemplateURL(String pTemplateName, String pScenarioPathInfo)
		throws ProcessException
	{		
		// Returning null here lets the caller tell "no template given" apart from a resolved one.
		if(pTemplateName==null && pScenarioPathInfo==null) {
			return null;
		}
		
		String templateName =   pTemplateName;
		String scenarioPathInfo = pScenarioPathInfo;
		// Resolve the template URL ...
		if(scenarioPathInfo!=null) {
			// Does the scenarioPathInfo String contain a colon (:) 
			if(scenarioPathInfo.indexOf(":")==-1) {
				templateName = scenarioPathInfo;
			}
			else {
				String applicationName =
					scenarioPathInfo.substring(0, scenarioPathInfo.indexOf(":"));				
				// The path starts just after the first colon, and any later colons stay in it. For
				// example, "Store.Appeasement:/profilemessaging/Appeasement.jsp" gives the app
				// name "Store.Appeasement" and the path "/profilemessaging/Appeasement.jsp".
				String relativePath = 
					scenarioPathInfo.substring(scenarioPathInfo.indexOf(":") + ":".length(), 
							scenarioPathInfo.length());

				// Locate WebApp
				WebApp currentApp =
					mWebAppRegistry.getWebAppByName(applicationName);
				// An app name unknown to the registry stops the mailing with a ProcessException
				// naming both the app and the registry.
				if (currentApp == null) {
					Object[] args = {applicationName, mWebAppRegistry.getName()};
					throw new ProcessException(
						ResourceUtils.getMsgResource(
							"sendEmailCannotFindWebApp",
							MY_RESOURCE_NAME,
							sResourceBundle, args));
				}
				String contextRoot = currentApp.getProperty(CONTEXT_ROOT_WEB_APP_PROPERTY);
				String SLASH = "/";
				// A context root without a leading slash gets one, so the result is always
				// node-relative.
				if (!contextRoot.startsWith(SLASH)) {
					contextRoot = SLASH + contextRoot;
				}
	
				// relativePath is appended unchanged, so it has to start with "/" to stay separate
				// from the context root. For example, context root "store" and path
				// "/profilemessaging/Appeasement.jsp" give
				// "/store/profilemessaging/Appeasement.jsp".
				templateName = contextRoot + relativePath;
			}
		}
		return templateName;
	}

	/**
	* Configure the SendEmail action with the provided configuration
	* object.  Configuration object should be of type:
	* atg.scenario.action.SendEmailConfiguration.
	*
	* @exception	ProcessException	Thrown if a problem occurs while configuring
	*/
	@Override
	public void configure(Object pConfiguration)
		throws ProcessException
	{
		// A configuration of any other type makes this cast throw ClassCastException.
		SendEmailConfiguration config =
			(SendEmailConfiguration) pConfiguration;
		
		mDefaultEmailInfo = config.getDefaultEmailInfo();

		// The default info, both senders and the registry are required. Each missing one fails
		// configuration with a ProcessException that names this action.
		if (mDefaultEmailInfo == null)
		{
			Object[] args = { getActionName() };
			throw
				new ProcessException(
					ResourceUtils.getMsgResource(
					"sendEmailNoDefaultEmailInfo",
					MY_RESOURCE_NAME,
					sResourceBundle, args));
		}

		mIndividualEmailSender = config.getIndividualEmailSender();

		if (mIndividualEmailSender == null)
		{
			Object[] args = { getActionName() };
			throw
				new ProcessException(
					ResourceUtils.getMsgResource(
					"sendEmailNoIndividualEmailSender",
					MY_RESOURCE_NAME,
					sResourceBundle, args));
		}

		mCollectiveEmailSender = config.getCollectiveEmailSender();

		if (mCollectiveEmailSender == null)
		{
			Object[] args = { getActionName() };
			throw
				new ProcessException(
					ResourceUtils.getMsgResource(
					"sendEmailNoCollectiveEmailSender",
					MY_RESOURCE_NAME,
					sResourceBundle, args));
		}

		mWebAppRegistry = config.getWebAppRegistry();
		
		if (mWebAppRegistry == null)
		{
			Object[] args = { getActionName() };
			throw
				new ProcessException(
					ResourceUtils.getMsgResource(
					"sendEmailNoWebAppRegistry",
					MY_RESOURCE_NAME,
					sResourceBundle, args));
		}
		
		mIndividualInstancesPropertyName = config.getIndividualInstancesPropertyName();
		
		// If the name is not set, set it to the default property name
		if(mIndividualInstancesPropertyName==null) {
			// The fallback is "scenarioInstances".
			mIndividualInstancesPropertyName = DEFAULT_IND_INSTANCE_PROP_NAME;		
		}
	}

	/**
	 * Initialize the action -- check/extract necessary configuration parameters for this instance.
	 * 
	 */
	@Override
	public void initialize(Map pParameters)
		throws ProcessException
	{
		// Extract the template parameter
		storeOptionalParameter(pParameters, PARAM_TEMPLATE, String.class);

		// Extract the attachment parameter		
		storeOptionalParameter(pParameters, PARAM_ATTACHMENTS, String.class);

		// Extract the scenario path info parameter
		storeOptionalParameter(pParameters, PARAM_SCENARIO_PATH_INFO, String.class);
		
		// Try to extract the persist parameter
		storeOptionalParameter(pParameters, PARAM_PERSIST, Boolean.class);
		
		// Extract the alt template parameter
		storeOptionalParameter(pParameters, PARAM_ALT_TEMPLATE, String.class);
		
		// Extract the alt scenario path info parameter
		storeOptionalParameter(pParameters, PARAM_ALT_SCENARIO_PATH_INFO, String.class);		
		
		// Extract the site parameter (or null)
		storeOptionalParameter(pParameters, PARAM_SITE, null);

		// Extract the mailing name
		storeOptionalParameter(pParameters, PARAM_MAILING_NAME, String.class);
		
		// Extract the message subject
		storeOptionalParameter(pParameters, PARAM_MESSAGE_SUBJECT, String.class);
		
		// Extract the sender information
		storeOptionalParameter(pParameters, PARAM_MESSAGE_FROM, String.class);
		
		// Extract the cc information
		storeOptionalParameter(pParameters, PARAM_MESSAGE_CC, String.class);
		
		// Extract the bcc information
		storeOptionalParameter(pParameters, PARAM_MESSAGE_BCC, String.class);
		
		// Extract the replyTo information
		storeOptionalParameter(pParameters, PARAM_MESSAGE_REPLY_TO, String.class);	
		
		// Extract the ignore contact fatigue flag
		storeOptionalParameter(pParameters, PARAM_IGNORE_CONTACT_FATIGUE, Boolean.class);		
	}

	/**
	 * Execute an action.  Does nothing; the sending is done in the
	 * execute methods.
	 * 
	 * @param pContext the ProcessExecutionContext in which to execute.
	 * @exception ProcessException a problem executing the action.
	 */
	@Override
	protected void executeAction(ProcessExecutionContext pContext)
		throws ProcessException
	{
		// no op, we override execute(ProcessExecutionContext)
	}
	

	/**
	 * Execute this action in the specified context.
	 * 
	 * @param pContext the ProcessExecutionContext to be used during execution.
	 * @exception ActionException a problem occurred during execution.
	 */
	@Override
	public void execute(ProcessExecutionContext pContext)
		throws ActionException
	{
		try
		{
			TemplateEmailInfo emailInfo = createTemplateEmailInfo(pContext);
			RepositoryItem profile = pContext.getSubject();
			List recipients = new ArrayList();
			recipients.add(profile);
			
			// Look for the persist parameter. Set persistence to TRUE by default.
			boolean persistFlag = true;
			Boolean persistParam =
					(Boolean) getParameterValue(PARAM_PERSIST, pContext);
			if (persistParam != null) {
				persistFlag = persistParam.booleanValue();
			}
			// Do not persist transient users
			mIndividualEmailSender.sendEmailMessage(emailInfo, recipients, true,
					!(profile.isTransient()) && persistFlag);
		}
		catch (TemplateEmailException e)
		{
			throw
				new ActionException(new FailedActionInfo(pContext, e));
		}
		catch (ProcessException e)
		{
			throw
				new ActionException(new FailedActionInfo(pContext, e));
		}
	}

	/**
	* Execute this action in the specified context.  This operates
	* quite differently when multiple of these are coming through in
	* collective execution, vs. when they're coming through singularly.
	* This method, which represents the collective execution, will
	* send a single collective mailing to all the subjects.
	* 
	* @param pContexts an array of ProcessExecutionContexts each with the
	* same process instance and the same subject 
   *
	* @exception ActionException a problem occurred during execution  */
	@Override
	public void execute(ProcessExecutionContext[] pContexts)
		throws ActionException
	{
		// A single context goes through the individual path, so it uses the individual sender and
		// the transient-profile check. An empty array reaches pContexts[0] below and throws
		// ArrayIndexOutOfBoundsException, which is not wrapped in an ActionException.
		if (pContexts.length == 1) {
			execute (pContexts [0]);
			return;
		}

		try
		{
			// The template settings and the persist flag come from the first context only. This
			// relies on every context sharing one process instance, and no transient filtering is
			// applied to the other subjects.
			TemplateEmailInfo emailInfo = createTemplateEmailInfo(pContexts [0]);
			RepositoryItem[] recipients = new RepositoryItem [pContexts.length];
			for (int i = 0; i < pContexts.length; i++)
				recipients [i] = pContexts [i].getSubject();

			// Look for the persist parameter. Set persistence to TRUE by default.
			boolean persistFlag = true;
			Boolean persistParam =
					(Boolean) getParameterValue(PARAM_PERSIST, pContexts[0]);
			if (persistParam != null) {
				persistFlag = persistParam.booleanValue();
			}

			// Since an arbitrary instance from the list is processed to derive the template information and persistence setting
			//	for the collective send, there is no filtering on the persistence flag.
			mCollectiveEmailSender.sendEmailMessage(emailInfo, recipients, true, persistFlag);
		}
		catch (TemplateEmailException e)
		{
			// Every context gets its own FailedActionInfo carrying the same exception, so each
			// subject of the collective send is reported as failed.
			FailedActionInfo[] infos = new FailedActionInfo [pContexts.length];
			for (int i = 0; i < pContexts.length; i++)
				infos [i] = new FailedActionInfo(pContexts[i], e);
					
			throw
				new ActionException(infos);
		}
		catch (ProcessException e)
		{
			FailedActionInfo[] infos = new FailedActionInfo [pContexts.length];
			for (int i = 0; i < pContexts.length; i++)
				infos [i] = new FailedActionInfo(pContexts[i], e);

			throw
				new ActionException(infos);
		}
	}
	/**
	 * Returns the name of this Action.
	 * 
	 * @return the name of this Action.
	 */
	@Override
	public String getActionName()
	{
		// configure puts this name into its error messages.
		return "sendEmail";
	}
}
