package atg.scenario;

import atg.process.ProcessException;
import atg.process.SubjectFinderImpl;
import atg.repository.RepositoryItem;
import atg.service.dynamo.LangLicense;
import atg.servlet.ServletUtil;
import atg.userprofiling.Profile;

import java.util.ResourceBundle;

//------------------------------------------------------------------------------
/**
 * <p>This scenario specific subject finder enables the use of the current
 * profile, bound to the request rather than that registered with an event 
 * source.</p>
 * 
 * <p>When overrideRequestProfile is false, the profile bound to the current
 * request is used whenever one exists.  When it is true, the default subject
 * lookup is tried first and the request profile is only used when that lookup
 * yields no subject.</p>
 * 
 */
public class ScenarioSubjectFinder extends SubjectFinderImpl {
  
  /**
   * Class version string
   */
  public static String CLASS_VERSION = 
    "$Id: //product/DSS/version/11.2/Java/atg/scenario/ScenarioSubjectFinder.java#3 $$Change: 1174377 $";
    
  // Private constants
  static final String MY_RESOURCE_NAME = "atg.scenario.ScenarioResources";

  // Resources
  private static ResourceBundle sResourceBundle =
      ResourceBundle.getBundle(MY_RESOURCE_NAME, LangLicense.getLicensedDefault());

  //------------------------------------
  // member variables
  //------------------------------------
  boolean mOverrideRequestProfile;
  
  //------------------------------------
  // properties and accessors
  //------------------------------------
  
  /**
   * Property overrideRequestProfile.  When true, the subject is determined by
   * the default lookup first and the profile bound to the current request is
   * only used as a fallback.  When false, the request profile takes precedence
   * whenever one is bound.
   */
  public void setOverrideRequestProfile (boolean pOverrideRequestProfile) {
    mOverrideRequestProfile = pOverrideRequestProfile;
  }
  public boolean getOverrideRequestProfile () {
    return mOverrideRequestProfile;
  }
  
  //------------------------------------
  /**
   * Overriden method that checks the current request context before executing
   * the default logic.
   */
  @Override
  public RepositoryItem getSubject (
      String pMessageType, Object pMessageBean) throws ProcessException {
    RepositoryItem subject = null;
    
    // Order matters here. When the override is false, the assignment inside the condition runs and
    // stores the request profile. When it is true, the short-circuit skips that assignment and
    // subject stays null.
    if (getOverrideRequestProfile () || 
        (subject = ServletUtil.getCurrentUserProfile()) == null) {
      subject = super.getSubject (pMessageType, pMessageBean);
      
      // The request profile is a fallback only when the override is set. With the override off,
      // this branch was reached because the request profile was already found null.
      if (subject == null && getOverrideRequestProfile ()) {
      	// try to use the current profile if an event source wasn't bound, or
      	// it couldn't be resolved
        subject = ServletUtil.getCurrentUserProfile();
        
        if (subject != null && isLoggingDebug()) {
        	logDebug ("using subject " + subject + " associated with current request");
        }
      }
    }
    else {
    	// Reached only when the override is off and a profile is bound to the request; the default
    	// lookup is never consulted.
    	if (isLoggingDebug()) {
    		logDebug ("using subject " + subject + " associated with current request");
    	}
    }
    
    // Applies to whichever branch found the subject: a Profile is replaced by its data source, so
    // callers get the underlying item rather than the wrapper.
    if (subject instanceof Profile) {
      // filter out the profile wrapper if there is one
      subject = ((Profile) subject).getDataSource ();
    }
    
    return subject;
  }
}
