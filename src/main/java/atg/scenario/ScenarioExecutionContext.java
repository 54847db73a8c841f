package atg.scenario;

import atg.multisite.Site;
import atg.nucleus.naming.ComponentNameResolver;
import atg.repository.RepositoryItem;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;

//------------------------------------------------------------------------------
/**
 * This interface is used to pass contextual information to scenario actions as
 * they are run. On individual event processing, there is no specific
 * message/event source, instead a pseudo message that identifies the fact that
 * the operation is being performed as an individual is passed along with the
 * context. The ScenarioWrapperExecutionContext class implements this 
 * interface by delegating to a ProcessExecutionContext.
 */
public interface ScenarioExecutionContext extends ComponentNameResolver {

  public static final String CLASS_VERSION = 
    "$Id: //product/DSS/version/11.2/Java/atg/scenario/ScenarioExecutionContext.java#3 $$Change: 1174377 $";
  
  /**
   * True when the run was not started by a real event; a pseudo message marks the individual
   * operation instead.
   */
  boolean isIndividual();
  /**
   * In the wrappers, the scenario instance maps to the process instance and the profile maps to
   * the process subject.
   */
  RepositoryItem getScenarioInstance();
  RepositoryItem getProfile();
  String getMessageType();
  Object getMessage();
  DynamoHttpServletRequest getRequest();
  DynamoHttpServletResponse getResponse();
  Site getSite();
}
