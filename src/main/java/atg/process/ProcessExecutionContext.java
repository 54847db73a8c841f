package atg.process;

import atg.multisite.Site;
import atg.nucleus.naming.ComponentNameResolver;
import atg.repository.RepositoryItem;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;

/**
 * The context needed to execute the actions specified by a process state.
 */

public interface ProcessExecutionContext
    extends ComponentNameResolver
{
  /**
   * Because this interface extends ComponentNameResolver, any context can be passed where a name
   * resolver is expected. Request and response may be null outside a servlet request, so callers
   * must check them before use.
   */
  static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/process/ProcessExecutionContext.java#3 $$Change: 1174377 $";

    /**
     * Whether or not this context is for an individual.
     * @return true if this context is for an individual
     */
    boolean isIndividual();

    /**
     * The process instance.
     * @return a process instance repository item
     */
    RepositoryItem getProcessInstance();

    /**
     * The message type.
     * @return a string indicating the type of the message (timer type
     * or event type)
     */
    String getMessageType();

    /**
     * The message to be delivered.
     * @return an object to be delivered to a process
     */
    Object getMessage();

    /**
     * The profile for whom to execute the action.
     * @return a repository item profile
     */

    RepositoryItem getSubject();


    /**
     * The current servlet request.  This may be null for executions
     * that are triggered by JMS messages or by batch processing.
     * @return the current servlet request
     */

    DynamoHttpServletRequest getRequest();

    /**
     * The current servlet response.  This may be null for executions
     * that are triggered by JMS messages or by batch processing.
     * @return the current servlet response
     */

    DynamoHttpServletResponse getResponse();

    /**
     * The site.
     * @return the site
     */
    atg.multisite.Site getSite();
}
