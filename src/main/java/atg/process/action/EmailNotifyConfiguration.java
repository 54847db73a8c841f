/*
 * Holds the collaborators and the single flag that EmailNotify.configure copies into an action.
 * The default email info, email sender, profile repository and web app registry must all be set,
 * or configure throws a ProcessException. The flag defaults to false, and it switches EmailNotify
 * to one message per recipient, rendered with the process subject.
 */
package atg.process.action;

import atg.repository.Repository;
import atg.service.webappregistry.WebAppRegistry;
import atg.userprofiling.email.TemplateEmailInfo;
import atg.userprofiling.email.TemplateEmailSender;

/**
 * Configuration for EmailNotify
 **/

public class EmailNotifyConfiguration {
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/process/action/EmailNotifyConfiguration.java#3 $$Change: 1174377 $";

  
  //---------------------------------------------------------------
  // local member vars
  //---------------------------------------------------------------
  
  TemplateEmailInfo mDefaultEmailInfo;
  TemplateEmailSender mEmailSender;
  /**
   * Used only to look up profile items by user id, in the user-id recipient path.
   */
  Repository mProfileRepository;
  WebAppRegistry mWebAppRegistry;
  /**
   * Left unset, this is false, so each send goes out once to the whole recipient list.
   */
  boolean mRenderTemplateWithProcessSubject;

  //---------------------------------------------------------------

  // get/setDefaultEmailInfo
  public TemplateEmailInfo getDefaultEmailInfo() { return mDefaultEmailInfo; }
  public void setDefaultEmailInfo(TemplateEmailInfo pEmailInfo) { mDefaultEmailInfo = pEmailInfo; }

  // get/setEmailSender
  public TemplateEmailSender getEmailSender() { return mEmailSender; }
  public void setEmailSender(TemplateEmailSender pEmailSender) { mEmailSender = pEmailSender; }

  // get/setProfileRepository
  public Repository getProfileRepository() { return mProfileRepository; }
  public void setProfileRepository(Repository pRepository) { mProfileRepository = pRepository; }

  // get/setWebAppRegistry
  public void setWebAppRegistry(WebAppRegistry pWebAppRegistry) { mWebAppRegistry = pWebAppRegistry; }
  public WebAppRegistry getWebAppRegistry() { return mWebAppRegistry; }

  // get/setRenderTemplateWithProcessSubject
  public void setRenderTemplateWithProcessSubject(boolean pRenderTemplateWithProcessSubject) { mRenderTemplateWithProcessSubject = pRenderTemplateWithProcessSubject; }
  public boolean getRenderTemplateWithProcessSubject() { return mRenderTemplateWithProcessSubject; }
}
