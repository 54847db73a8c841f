package atg.scenario.action;

import atg.service.webappregistry.WebAppRegistry;
import atg.userprofiling.email.TemplateEmailInfo;
import atg.userprofiling.email.TemplateEmailSender;

/**
 * This class provides a configuration object for the {@link atg.scenario.action.SendEmail} action. 
 */

public class SendEmailConfiguration {

//-----------------------------------
// STATIC MEMBERS	
//-----------------------------------

	/** Class version string */
	public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/scenario/action/SendEmailConfiguration.java#3 $$Change: 1174377 $";
	
//-----------------------------------
// MEMBERS	
//-----------------------------------
	/** Default TemplateEmailInfo object for the SendEmail action. */
	TemplateEmailInfo mDefaultEmailInfo;
	/** TemplateEmailSender for individual mailings. */
	TemplateEmailSender mIndividualEmailSender; 
	/** TemplateEmailSender for segment mailings. */
	TemplateEmailSender mCollectiveEmailSender;	
	/** String indicating the name of the individaul instance repository item to retrieve. */
	String mIndividualInstancesPropertyName;
	/** WebAppRegistry instance. */
	WebAppRegistry mWebAppRegistry;
	
//-----------------------------------
// PROPERTIES
//-----------------------------------

	//---------------------------------------
	/** 
	 * Set the property name for retrieving the related individual instance repository item 
	 * from a given scenario related repository item.
	 * @param pIndividualInstancesPropertyName  
	 */
	public void setIndividualInstancesPropertyName(String pIndividualInstancesPropertyName) {
		// This may stay null, in which case SendEmail.configure falls back to "scenarioInstances".
		mIndividualInstancesPropertyName = pIndividualInstancesPropertyName;
	}
	
	//---------------------------------------
	/**  
	 * Get the individual instance property name. 
	 */
	public String getIndividualInstancesPropertyName() {
		return mIndividualInstancesPropertyName;
	}
	
	//---------------------------------------
	/**
	 * Returns the default TemplateEmailInfo object for the action.
	 * @return the default TemplateEmailInfo.
	 */
	public TemplateEmailInfo getDefaultEmailInfo() { 

		// If this is null, SendEmail.configure throws a ProcessException.
		return mDefaultEmailInfo; 
	}
	
	//---------------------------------------
	/**
	 * Set the default TemplateEmailInfo object for the action.
	 * 
	 * @param 	pEmailInfo		The configured TemplateEmailInfo object for the action. 
	 */
	public void setDefaultEmailInfo(TemplateEmailInfo pEmailInfo) { 
		mDefaultEmailInfo = pEmailInfo; 
	}

	//---------------------------------------
	/**
	 * Returns the TemplateEmailSender object which will be used to send
	 * emails for individual messages.
	 * 
	 * @return the mEmailSender object
	 */
	public TemplateEmailSender getIndividualEmailSender() { return mIndividualEmailSender; }
	//---------------------------------------
	/**
	 * Sets the TemplateEmailSender object which will be used to send
	 * emails for individual messages.
	 * 
	 * @param pEmailSender TemplateEmailSender instance
	 */
	public void setIndividualEmailSender(TemplateEmailSender pEmailSender) { 
		// This is required. SendEmail uses it for single-subject sends, where transient profiles
		// are not persisted.
		mIndividualEmailSender = pEmailSender; 
	}

	//---------------------------------------
	/**
	 * Returns the TemplateEmailSender object which will be used to send
	 * emails for segment messages.
	 * 
	 * @return the mEmailSender object
	 */
	public TemplateEmailSender getCollectiveEmailSender() { return mCollectiveEmailSender; }
	//---------------------------------------
	/**
	 * Sets the TemplateEmailSender object which will be used to send
	 * emails for segment messages.
	 * 
	 * @param pEmailSender TemplateEmailSender instance
	 */
	public void setCollectiveEmailSender(TemplateEmailSender pEmailSender) { 
		// This is required. SendEmail uses it when several contexts are sent together as one
		// mailing.
		mCollectiveEmailSender = pEmailSender; 
	}

	//---------------------------------------
	/**
	 * Set the WebAppRegistry to be used to verify webApp names.
	 * @param pWebAppRegistry 
	 */
	public void setWebAppRegistry(WebAppRegistry pWebAppRegistry) {
		// This is required. SendEmail looks up web apps by name here to turn an "app:path"
		// template reference into a path under the app's context root.
		mWebAppRegistry = pWebAppRegistry;
	}

	//---------------------------------------
	/**
	 * Get the WebAppRegistry used to verify webApp names.
	 * @return the WebAppRegistry
	 */
	public WebAppRegistry getWebAppRegistry() {
		return mWebAppRegistry;
	}

}
