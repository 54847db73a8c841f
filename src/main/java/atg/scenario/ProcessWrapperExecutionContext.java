package atg.scenario;

import atg.multisite.Site;
import atg.nucleus.naming.ComponentName;
import atg.process.ProcessExecutionContext;
import atg.repository.RepositoryItem;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;

//------------------------------------------------------------------------------
/**
 * This class implements the ProcessExecutionContext that ProcessManagerService 
 * uses to obtain contextual information based on a ScenarioExecutionContext.
 */
public class ProcessWrapperExecutionContext implements ProcessExecutionContext {

  //---------------------------------------------------------------------------
  /**
   * Class version string
   */
  public static String CLASS_VERSION = 
    "$Id: //product/DSS/version/11.2/Java/atg/scenario/ProcessWrapperExecutionContext.java#3 $$Change: 1174377 $";
  
  //---------------------------------------------------------------------------
  /**
   * Constructor.
   */
  public ProcessWrapperExecutionContext(
      ScenarioExecutionContext pScenarioExecutionContext) {
     // Stored as given with no null check; every accessor below delegates to it, so a null here
     // makes each call throw NullPointerException.
     mScenarioExecutionContext = pScenarioExecutionContext;
  }

  //---------------------------------------------------------------------------
  /**
   * Returns the scenario execution context represented by this process
   * execution context.
   */
  public ScenarioExecutionContext getScenarioExecutionContext() {
    // ExecutionContextWrapperFactory calls this to unwrap instead of wrapping again, so it must
    // return the exact object passed to the constructor.
    return mScenarioExecutionContext;
  }

  ScenarioExecutionContext mScenarioExecutionContext;
   
  //---------------------------------------------------------------------------
  /**
   * True if this execution context corresponds to an individual event.
   */
  @Override
  public boolean isIndividual() {
    return getScenarioExecutionContext().isIndividual();
  }

  //---------------------------------------------------------------------------
  /**
   * Returns the process instance for this execution.
   */
  @Override
  public RepositoryItem getProcessInstance() {
    // Process terms map to scenario terms: the process instance is the scenario instance, and the
    // subject below is the profile.
    return getScenarioExecutionContext().getScenarioInstance();
  }

  //---------------------------------------------------------------------------
  /**
   * Returns the subject of this process execution.
   */
  @Override
  public RepositoryItem getSubject() {
    // The subject is the scenario profile; ScenarioWrapperExecutionContext maps the other way, so
    // the two mappings must stay inverse.
    return getScenarioExecutionContext().getProfile();
  }

  //---------------------------------------------------------------------------
  /**
   * Returns the message type of the message that initiated this execution, if
   * applicable.  Returns null on individual executions.
   */
  @Override
  public String getMessageType() {
    // Passed through unchanged, including the null returned on individual executions.
    return getScenarioExecutionContext().getMessageType();
  }

  //---------------------------------------------------------------------------
  /**
   * Returns the message that initiated this execution, if applicable.  Returns
   * null on individual executions.
   */
  @Override
  public Object getMessage() {
    return getScenarioExecutionContext().getMessage();
  }

  //---------------------------------------------------------------------------
  /**
   * Returns the request context that this execution will be run under.
   */
  @Override
  public DynamoHttpServletRequest getRequest() {
    return getScenarioExecutionContext().getRequest();  
  }

  //---------------------------------------------------------------------------
  /**
   * Returns the response context that this execution will be run under.
   */
  @Override
  public DynamoHttpServletResponse getResponse() {
    return getScenarioExecutionContext().getResponse();
  }

  //---------------------------------------------------------------------------
  /**
   * Resolves the given string into a component, if possible.
   */
  @Override
  public Object resolveName(String pName) {
    return getScenarioExecutionContext().resolveName(pName);
  }

  //---------------------------------------------------------------------------
  /**
   * Resolves the given component name into a component, if possible.
   */
  @Override
  public Object resolveName(ComponentName pComponentName) {
    return getScenarioExecutionContext().resolveName(pComponentName);
  }
  
  //---------------------------------------------------------------------------
  /**
   * Gets the site for this execution.
   * @return The site for this execution, or null if the current site 
   *         is not known.
   */
  @Override
  public Site getSite () {
    return getScenarioExecutionContext().getSite();
  }
  
  //---------------------------------------------------------------------------
  /**
   * Produces a debugging string representing this object.
   * @see java.lang.Object#toString()
   */
  @Override
  public String toString() {
    // Delegates so that logs show the wrapped scenario context itself rather than the wrapper.
    return getScenarioExecutionContext().toString();
  }
}
