package atg.eai.framework.action;

import atg.eai.framework.EAIEnvelope;
import atg.eai.framework.EAIUtils;
import atg.nucleus.Nucleus;
import atg.process.ProcessException;
import atg.process.ProcessExecutionContext;
import atg.process.action.ActionImpl;
import atg.repository.Repository;
import atg.repository.RepositoryItem;

import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This is the abstract base implementation for a repository action.
 * Within this default implementation, the matching mecahnism will implement
 * the match based on the configured item properties.
 */
public abstract class RepositoryAction extends ActionImpl {

  /**
   * <code>CLASS_VERSION</code> is a string containing the
   * version and date of this class.
   */
  public static String CLASS_VERSION =
      "$Id: //product/DSS/version/11.2/Java/atg/eai/framework/action/RepositoryAction.java#3 $$Change: 1174377 $";


  /**
   * Delimiter to use in the attribute string to specify different items
   * to match for.
   */
  public static final String MATCH_PROPERTY_DELIMITER = ",";

  //---------------------------------------------------------------------------
  // Constructors
  //---------------------------------------------------------------------------

  /**
   * Empty Constructor
   */
  public RepositoryAction () {
    super();
  }


  //---------------------------------------------------------------------------
  // Methods
  //---------------------------------------------------------------------------

  /**
   * This method loads the properties of the parameter map into this action. The
   * method assumes the incoming parameter map satisfies the structure required
   * by the action:
   *  repository (required) - target repository name
   *  itemType (required) - target repository item descriptor name
   *  matchProperties (optional) - list of item attributes to match on
   *
   * @param pParameters the map of configured parameter values
   * @exception ProcessException in the case of a missing required parameter
   */
  public void initialize(Map pParameters)
      throws ProcessException {
    // Parameter validation
    storeRequiredParameter(pParameters, "repository", String.class);
    storeRequiredParameter(pParameters, "itemType", String.class);
    // matchProperties is optional; when it is absent, an empty list is handed to EAIUtils.match.
    storeOptionalParameter(pParameters, "matchProperties", String.class);
  } // end of initialize()



  /**
   * This method performs the pre-processing required to execute the specific
   * repository operation associated with the subclass implementation.
   *
   * @param pContext the process execution context to use when executing method
   */
  protected void executeAction(ProcessExecutionContext pContext)
    throws ProcessException {
    // Get the process parameters.
    String repNucleusRef = (String) getParameterValue ("repository", pContext);
    String itemType = (String) getParameterValue ("itemType", pContext);
    String matchProperties = (String) getParameterValue ("matchProperties", pContext);

    // Get the message body from process context.
    Object body = pContext.getMessage();
    // Matching and the subclass operation both see the carried body, not the envelope.
    if (body instanceof EAIEnvelope) {
      body = ((EAIEnvelope) body).getBody();
    }

    // Resolve the nucleus refences.
    atg.repository.Repository repository = (atg.repository.Repository) Nucleus.getGlobalNucleus().resolveName (repNucleusRef);
    // Comma-separated property names, so "login,email" gives ["login", "email"]. Empty tokens are
    // dropped and surrounding spaces are kept.
    List matchProperty = new Vector ();
    if (matchProperties != null) {
      StringTokenizer tokens = new StringTokenizer (matchProperties, MATCH_PROPERTY_DELIMITER);
      while (tokens.hasMoreTokens()) {
        matchProperty.add (tokens.nextToken ());
      }
    }

    // The repository component is looked up again for each message. Matching always runs before
    // operate, so subclasses receive the matched items along with the body they were matched
    // against.
    try {
      // Determine the repository items that match.
      RepositoryItem[] match = EAIUtils.match (repository, itemType, matchProperty, body);
      // Perform the appropriate repository action.
      operate (match, body, repository, itemType);

    } // end try
    catch (Exception ex) {
      // Failures in matching or in the subclass operation, including a ProcessException from a
      // subclass, are logged and swallowed. The process is not told that the action failed.
      EAIUtils.logError (ex);
    }
  } // end of executeAction()

  /**
   * Derived action must provide an implementation for the repository operation.
   *
   * @param pMatchingItems method parameter containing RepositoryItems that matched
   * target repository
   * @param pData method parameter containing filter data
   * @param pRepository target repository
   * @param pItemType method parameter containing target RepositoryItem name
   * @exception Exception may throw an exception for some items.
   */
  abstract public void operate (RepositoryItem[] pMatchingItems, Object pData, Repository pRepository, String pItemType)
    throws Exception;

} // end of class
