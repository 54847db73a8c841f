package atg.scenario;

import atg.multisite.Site;
import atg.nucleus.naming.ComponentName;
import atg.process.ProcessExecutionContext;
import atg.repository.RepositoryItem;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;

//------------------------------------------------------------------------------
/**
 * This class implements an adapter for the ScenarioExecutionContext that 
 * ScenarioManagerService uses to wrap the ProcessExecutionContext used by the 
 * shared ProcessManagerService.
 */
public class ScenarioWrapperExecutionContext 
  implements ScenarioExecutionContext {

  //--------------------------------------------------------------------------
  // CONSTANTS & STATICS
  //--------------------------------------------------------------------------
  /**
   * Class version string
   */
  public static String CLASS_VERSION = 
    "$Id: //product/DSS/version/11.2/Java/atg/scenario/ScenarioWrapperExecutionContext.java#3 $$Change: 1174377 $";
  
  //--------------------------------------------------------------------------
  /**
   * Constructor.  
   */
  public ScenarioWrapperExecutionContext(
      ProcessExecutionContext pProcessExecutionContext) {
    // Stored as given with no null check; every accessor delegates to it, so a null here makes
    // each call throw NullPointerException.
    mProcessExecutionContext = pProcessExecutionContext;
  }
    
  //--------------------------------------------------------------------------
  /**
   * returns the process execution context represented by this scenario
   * execution context.
   */
  public ProcessExecutionContext getProcessExecutionContext() {
    // ExecutionContextWrapperFactory unwraps through this, so it must return the exact object
    // given to the constructor for round trips to yield the original.
    return mProcessExecutionContext;
  }
  
  ProcessExecutionContext mProcessExecutionContext;
  
  //--------------------------------------------------------------------------
  /**
   * This method returns true if this execution context corresponds to an 
   * individual event.
   */
  @Override
  public boolean isIndividual() {
    return getProcessExecutionContext().isIndividual();
  }

  //--------------------------------------------------------------------------
  /**
   * This method returns the scenario instance for this execution.
   */
  @Override
  public RepositoryItem getScenarioInstance() {
    // Scenario terms map to process terms: the scenario instance is the process instance.
    return getProcessExecutionContext().getProcessInstance();
  }

  //--------------------------------------------------------------------------
  /**
   * This method returns the subject for this scenario instance.
   */
  @Override
  public RepositoryItem getProfile() {
    // The profile is the process subject; ProcessWrapperExecutionContext maps subject back to
    // profile, so the two must stay inverse.
    return getProcessExecutionContext().getSubject();
  }
    
  //--------------------------------------------------------------------------
  /**
   * This method returns the message type of the message that originated 
   * this execution, if applicable.  On individual events, returns null.
   */
  @Override
  public String getMessageType() {
    // Passed through unchanged, including the null returned on individual events.
    return getProcessExecutionContext().getMessageType();
  }
    
  //--------------------------------------------------------------------------
  /**
   * This method returns the message object that originated this 
   * execution, if applicable.  On individual events, returns null.
   */
  @Override
  public Object getMessage() {
    // Passed through unchanged, including the null returned on individual events.
    return getProcessExecutionContext().getMessage();
  }
    
  //--------------------------------------------------------------------------
  /**
   * This method returns the request context that this execution will be
   * run under.
   */
  @Override
  public DynamoHttpServletRequest getRequest() {
    return getProcessExecutionContext().getRequest();  
  }

  //--------------------------------------------------------------------------
  /**
   * This method returns the response context that this execution will be
   * run under.
   */
  @Override
  public DynamoHttpServletResponse getResponse() {
    return getProcessExecutionContext().getResponse();
  }
    
  //--------------------------------------------------------------------------
  /**
   * This method resolves the given string into a component, if possible.
   */
  @Override
  public Object resolveName(String pName) {
    return getProcessExecutionContext().resolveName(pName);
  }
    
  //--------------------------------------------------------------------------
  /**
   * This method resolves the given component name into a component, if
   * possible.
   */
  @Override
  public Object resolveName (ComponentName pName) {
    return getProcessExecutionContext().resolveName(pName);
  }
  
  //--------------------------------------------------------------------------
  /**
   * Produces a debugging string representing this object.
   * @see java.lang.Object#toString()
   */
  @Override
  public String toString() {
    // Delegates so that logs show the wrapped process context rather than this adapter.
    return getProcessExecutionContext().toString();
  }

  //--------------------------------------------------------------------------
  /**
   * Gets the site for this execution.
   * @return The site for this execution, or null if the current site 
   *         is not known.
   */
  @Override
  public Site getSite () {
    // May be null when the current site is not known; callers must handle that case.
    return getProcessExecutionContext().getSite();
  }
}
