package atg.scenario.userprofiling;

import atg.core.util.ResourceUtils;
import atg.core.util.StringUtils;
import atg.nucleus.Nucleus;
import atg.process.ProcessException;
import atg.process.ProcessManagerService;
import atg.process.ProcessUtils;
import atg.repository.MutableRepository;
import atg.repository.MutableRepositoryItem;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.scenario.ScenarioConstants;
import atg.scenario.ScenarioManagerService;
import atg.scenario.targeting.RepositoryItemSlot;
import atg.scenario.targeting.SlotConstants;
import atg.service.dynamo.LangLicense;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;
import atg.userprofiling.ProfileFormHandler;
import atg.userprofiling.ProfileRequestServlet;

import java.io.IOException;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Set;

import javax.servlet.ServletException;

/**
 * This is a form handler that extends the profile form handler
 * to merge transient user property values with persistent user
 * property values.
 * <p>
 * This profile form handler adds the following properties for
 * scenario and slot individual instances to a persistent user profile:
 * <ul>
 * <li> <b>scenarioInstances</b>     : The set of scenario instances
 * corresponding to a transient user.
 *
 * <li><b>slotInstances</b>          : The collection of slots for a transient
 * user.
 * </ul>
 *
 * @see atg.userprofiling.ProfileFormHandler
 */
public class ScenarioProfileFormHandler
  extends ProfileFormHandler
  implements ScenarioConstants, SlotConstants {

  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/scenario/userprofiling/ScenarioProfileFormHandler.java#4 $$Change: 1179550 $";

  //-------------------------------------
  // Class Attributes
  //-------------------------------------
  static final String MY_RESOURCE_NAME = "atg.scenario.ScenarioResources";
  /**
   * The bundle is loaded once, at class initialisation, in the licensed default locale, and is
   * shared by every localized error message here.
   */
  private static ResourceBundle sResourceBundle = ResourceBundle.getBundle(MY_RESOURCE_NAME, LangLicense.getLicensedDefault());

  //-------------------------------------
  // Properties
  //-------------------------------------

  //---------------------------------------------------------------------------
  // property: scenarioManager
  //---------------------------------------------------------------------------
  ScenarioManagerService mScenarioManager;
  public ScenarioManagerService getScenarioManager() { return mScenarioManager; }
  public void setScenarioManager(ScenarioManagerService pScenarioManager) { mScenarioManager = pScenarioManager; }

  //---------------------------------------------------------------------------
  // property: OverrideFormHandlerRedirect
  //---------------------------------------------------------------------------
  boolean mOverrideFormHandlerRedirect = true;

  /**
   * If this component is in a handleXXX method, and the component has set scenarioRedirect request variable,
   * and the form has no errors, then, depending on this property, we will redirect to this scenario redirect url.
   *
   * Setting this to false will not redirect, but instead return the original status.
   */
  public void setOverrideFormHandlerRedirect (boolean pOverrideFormHandlerRedirect) {
    mOverrideFormHandlerRedirect = pOverrideFormHandlerRedirect;
  }
  public boolean isOverrideFormHandlerRedirect () { return mOverrideFormHandlerRedirect; }
  

  //-------------------------------------
  // Methods:
  //-------------------------------------

  //---------------------------------------------------------------------------
  // Method: addProperty
  //---------------------------------------------------------------------------
  /**
   * Adds the value of a property to the corresponding property of
   * a persistent user. If the property is one of the scenario
   * instances or slot instances properties, the property will be
   * set accordingly.
   * <p>
   * @param pPropertyName  the name of the property to merge
   * @param pGuestUser the transient user
   * @param pAuthenticatedUser the persistent user
   *
   * @exception RepositoryException if there was an error in accessing the profile repository
   */
  protected void addProperty(String pPropertyName, RepositoryItem pGuestUser,
                             MutableRepositoryItem pAuthenticatedUser)
    throws RepositoryException {

    // See whether the property is a scenario or slot instances property
    String scenarioInstancesProperty = ((ScenarioPropertyManager)getProfileTools().
                  getPropertyManager()).getScenarioInstancesPropertyName();
    String slotInstancesProperty = ((ScenarioPropertyManager)getProfileTools().
                   getPropertyManager()).getSlotInstancesPropertyName();
    // Property names are matched case-insensitively. A null name from the property manager turns
    // off the special handling, and the property goes to the superclass.
    if ((scenarioInstancesProperty != null) && (pPropertyName.equalsIgnoreCase(scenarioInstancesProperty))) {
      addScenarioInstances(getScenarioManager(), pGuestUser, pAuthenticatedUser);
    } else if ((slotInstancesProperty != null) && (pPropertyName.equalsIgnoreCase(slotInstancesProperty))) {
      addSlotInstances(pGuestUser, pAuthenticatedUser, slotInstancesProperty);
    } else {
      // For properties other than the scenario instances or slot
      // instances property, we filter through the superclass
      super.addProperty(pPropertyName, pGuestUser, pAuthenticatedUser);
    }
  }


  //---------------------------------------------------------------------------
  // Method: addScenarioInstances
  //---------------------------------------------------------------------------
  /**
   * For an authenticated user, adds all scenario instances
   * belonging to the transient user to which the authenticated user
   * is related. Also modifies the repository and in-memory representation so that
   * whenever a scenario tracks its individuals, it will see the added instances corresponding
   * to the authenticated user.
   * <p>
   * The semantics of copying scenario instances relies on the creatorIds of the instances
   * copied. This does not apply to scenario instances created by recurring events though, such
   * instances are always copied. For transient user instances, their creatorIds
   * are compared against creatorIds of the authenticated user. If there is an instance
   * belonging to the authenticated user that has the same creatorId as the instance belonging to
   * the transient user, the transient instance will not be copied.
   * 
   * @param pScenarioManager scenario manager
   * @param pGuestUser the transient user
   * @param pAuthenticatedUser the authenticated user on which to set property
   */
  protected void addScenarioInstances(ScenarioManagerService pScenarioManager, RepositoryItem pGuestUser, 
                                      MutableRepositoryItem pAuthenticatedUser) throws RepositoryException {

      if (isLoggingDebug())
          logDebug("adding scenario instances " + " from transient user " + pGuestUser + " to persistent user " +
                   pAuthenticatedUser + " on login");
      
      // get scenario instancess for the transient user
      try {
          Set transientInstances = pScenarioManager.getIndividualInstances(pGuestUser);
          
          // return if the transient user has no scenario instances
          if (transientInstances.isEmpty()) {
              if (isLoggingDebug())
                  logDebug("transient user " + pGuestUser + " contains no scenario instances");
              return;
          }
          // A guest that is already persistent keeps its instances; copying applies only to
          // transient guests.
          if (! pGuestUser.isTransient()) {
              ProfileRequestServlet prs =
                  (ProfileRequestServlet) Nucleus.getGlobalNucleus().resolveName(getProfileRequestServletPath());
              // The error is logged only when guest and authenticated profiles differ, the request
              // servlet resolves, and persistent anonymous profiles are off. A persistent guest
              // that is the authenticated user itself therefore returns silently.
              if (!pGuestUser.getRepositoryId().equals(pAuthenticatedUser.getRepositoryId()) && prs != null && !prs.isPersistentAnonymousProfiles())
                  if (isLoggingError()) {
                      Object[] args = { pAuthenticatedUser, 
                                        pGuestUser};
                      logError(ResourceUtils.getMsgResource("scenarioProfileFormHandlerNonTransientGuestUserScenarios", MY_RESOURCE_NAME,
                                                            sResourceBundle, args));
                  }
              // This return runs for every non-transient guest, whether or not the error above was
              // logged, so scenario instances are never merged from a persistent guest profile.
              // The braceless if makes only the logging block conditional.
              return;
          }
          
          // get scenario repository items for the authenticated user 
          // which can be updated with new subject information
          Set persistentInstances = pScenarioManager.getIndividualInstances(pAuthenticatedUser);
          MutableRepository repository = getProfileTools().getProfileRepository();
          
          // copy all transient instances
          Iterator iter = transientInstances.iterator();
          while (iter.hasNext()) {
              RepositoryItem instance = (RepositoryItem) iter.next();
              // Removed items are skipped before any creatorId lookup or update fetch.
              if (ProcessUtils.isRemovedItem(instance))
                  continue;
              
              // Instances created by a recurring event skip the creatorId comparison and are
              // always copied, subject to the restriction check below.
              if (pScenarioManager.isCreatedByRecurringEvent(instance)) {
                  if (isLoggingDebug())
                      logDebug("copying scenario instance " + instance + " created by a recurring event from transient user " +
                               pGuestUser + " to persistent user " + pAuthenticatedUser);
              }
              else {
                  // get the creator id for the original transient process item
                  String creatorId = ProcessManagerService.getCreatorId(instance);

                  // see if there is a process item with this creator id for the persistent user
                  if( pScenarioManager.individualInstanceExists(pAuthenticatedUser, null, creatorId)) {
                      if (isLoggingDebug())
                          logDebug("not copying scenario instance " + instance + " from transient user " + pGuestUser +
                                   " to persistent user " + pAuthenticatedUser + " because an instance with creatorId " +
                                   creatorId + " already exists");
                      // The authenticated user already has an instance with this creatorId, so the
                      // transient one is left where it is.
                      continue;
                  }
                  
                  if (isLoggingDebug())
                      logDebug("copying scenario instance " + instance + " with creatorId " + creatorId + " from transient user " +
                               pGuestUser + " to persistent user " + pAuthenticatedUser);
              }
              
              // take a copy of the transient scenario instance,
              // copy the subject from transient user to the persistent user
              // add scenario instance to the possessed collection
              MutableRepositoryItem mutableInstance = repository.getItemForUpdate
                  (instance.getRepositoryId(), pScenarioManager.getIndividualInstanceType());
              
              String processName = (String) instance.getPropertyValue("processName");
              String segmentName = (String) instance.getPropertyValue("segmentName");
              // The restriction check runs after the item has been fetched for update, so it is
              // fetched even when it is then refused.
              if (pScenarioManager.isEnableScenarioRestrictionAndPurging() && 
                      !pScenarioManager.allowIndividualInstance(processName, segmentName)) {
                  if (pScenarioManager.isLoggingDebug() && pScenarioManager.isLoggingDebugScenarios())
                      pScenarioManager.logDebug("[process " + processName + ", segment " + segmentName + "]: " +
                              "Cannot persist a transient scenario instance " +
                              " for authenticated user: " + pAuthenticatedUser.getRepositoryId() +
                              " because maximum instance count is reached");
                  // This continues, so a refused instance is skipped and later instances are
                  // still examined. Instances already added to the persistent set in
                  // earlier iterations stay there.
                  continue;
              }
              
              // A null result from getItemForUpdate is skipped without logging, and the loop goes
              // on.
              if (mutableInstance != null)  {
                  mutableInstance.setPropertyValue("subject", pAuthenticatedUser);
                  persistentInstances.add(mutableInstance);
              }
          }
      }
      catch (ProcessException exc) {
          // Process errors are rethrown as repository errors so addProperty keeps its declared
          // signature.
          throw new RepositoryException(exc);
      }
  }


  //---------------------------------------------------------------------------
  // Method: addSlotInstances
  //---------------------------------------------------------------------------
  /**
   * For an authenticated user, adds all slot instances
   * encoded by the transient user to which the authenticated user
   * is related.
   * @param pGuestUser a transient user
   * @param pAuthenticatedUser an authenticated user 
   * @param pSlotInstancesProperty name of a slot instances property
   * @exception RepositoryException if a repository error occurs
   */
  protected void addSlotInstances(RepositoryItem pGuestUser, MutableRepositoryItem pAuthenticatedUser,
                                  String pSlotInstancesProperty) throws RepositoryException {

      if (isLoggingDebug())
          logDebug("adding property " + pSlotInstancesProperty + " from transient user " + pGuestUser +
                   " to persistent user " + pAuthenticatedUser + " on login");

      // get the slot-instances for the transient user
      Set transientInstances = (Set)pGuestUser.getPropertyValue(pSlotInstancesProperty);

      // return if the transient user has no slot instances
      if ((transientInstances == null) || (transientInstances.isEmpty())) {
          if (isLoggingDebug())
              logDebug("transient user " + pGuestUser + " contains no slot instances");
          return;
      }

      // As with scenario instances, slot instances of a non-transient guest are never merged. The
      // error is logged and the method returns.
      if (! pGuestUser.isTransient()) {
          if (isLoggingError())
              {
                  Object[] args = { pAuthenticatedUser, 
                                 pGuestUser};
                  logError(ResourceUtils.getMsgResource("scenarioProfileFormHandlerNonTransientGuestUserSlots", MY_RESOURCE_NAME,
                                                        sResourceBundle, args));
              }
          return;
      }

      MutableRepository profileRepository = getProfileTools().getProfileRepository();

      // get the set of persistent items which will be set
      Set persistentInstances = (Set)pAuthenticatedUser.getPropertyValue(pSlotInstancesProperty);
      // nothing to merge into if the persistent user has no slot instances
      if (persistentInstances == null) {
          if (isLoggingDebug())
              logDebug("persistent user " + pAuthenticatedUser + " has null slotInstances");
          return;
      }
              
      // iterate through the transient slots, if the slot is not already represented
      // for the persistent user, add it, otherwise replace the slot items
      Iterator tIter = transientInstances.iterator();
      // Each transient slot is matched to a persistent one by slotName. It is added when no match
      // exists; otherwise the persistent slot is kept and its component reloaded.
      while (tIter.hasNext()) {
          RepositoryItem tInstance = null;
          try {
              tInstance = (RepositoryItem)tIter.next();
          } catch (ClassCastException ce) {
              logError("ScenarioProfileFormHandler.addSlotInstances():" +  ce.getMessage());
              continue;
          }
          String tName = (String)tInstance.getPropertyValue("slotName");
          RepositoryItem persistentSlot = findSlotItem(tName, persistentInstances);
          if (persistentSlot == null) {
              addSlot(tInstance, pAuthenticatedUser, profileRepository, persistentInstances);
          } else {
              // In this branch the transient slot's contents are not copied; the persistent slot
              // item is what the component ends up holding.
              replaceSlotItems(tInstance, pAuthenticatedUser, persistentSlot);
          }
      }
  }


  /**
     * Returns the slot (RepositoryItem) corresponding to the name parameter.
     * @return null if this slot item was not found in the given set.
     */
    private RepositoryItem findSlotItem(String pName, Set pSlotSet) {
        Iterator iter = pSlotSet.iterator();
        while (iter.hasNext()) {
            RepositoryItem slotItem = null;
            try {
                slotItem = (RepositoryItem)iter.next();
            } catch (ClassCastException ce) {
                logError("ScenarioProfileFormHandler.findSlot():" + ce.getMessage());
                continue;
            }
            String slotName = (String)slotItem.getPropertyValue("slotName");
            // Slot names are compared with equals, so the match is case-sensitive, unlike the
            // property name match in addProperty.
            if (slotName.equals(pName))
                return slotItem;
        }
        // Null means no persistent slot carries this name, and the caller adds the transient slot
        // instead.
        return null;
    }

    
  
  //---------------------------------------------------------------------------
  // Method: addSlot
  //---------------------------------------------------------------------------
  /**
   * Adds a slot to the persistent user's profile and updates the profile
   * of the corresponding slot component.
   *
   * @param pSlot contains data for slot to be added
   * @param pAuthenticatedUser the user to which the slots will be assigned
   * @param profileRepository the profile repository
   * @param persistentInstances persistent slot items
   */
  private void addSlot(RepositoryItem pSlot, MutableRepositoryItem pAuthenticatedUser,
                         MutableRepository profileRepository, Set persistentInstances) {
      
      if (isLoggingDebug())
          logDebug("copying slot instance " + pSlot + " from transient user to persistent user " + pAuthenticatedUser);
      
      // Add a new slot item to the current set
      MutableRepositoryItem mutItem = null;
      try {
          // The transient slot item is fetched for update as a profileSlot and re-pointed at the
          // authenticated user through its user property, then added to the persistent set.
          mutItem = profileRepository.getItemForUpdate(pSlot.getRepositoryId(), "profileSlot");
          mutItem.setPropertyValue("user", pAuthenticatedUser);
          persistentInstances.add(mutItem);
      }
      catch (RepositoryException re) {
          // A repository failure is only logged. The slot component below is still resolved and
          // its profile updated.
          logError("ScenarioProfileFormHandler.mergeSlot(). " +  re.getMessage());
      }
      
      // Get the name of the slot that just changed
      String name = (String)pSlot.getPropertyValue("slotName");
      
      // Resolve the slot component
      RepositoryItemSlot slot = resolveRepositoryItemSlot(name);
      // A slot with no matching component is logged, and its profile update is skipped; the
      // repository change above is kept.
      if (slot == null) {
          if (isLoggingError())
              {
                  Object[] args = { name };
                  logError(ResourceUtils.getMsgResource("scenarioProfileFormHandlerNoSlotComponent", MY_RESOURCE_NAME,
                                                        sResourceBundle, args));
              }
      }
      else 
          slot.updateSlotProfile();
  }

  /**
     * Replaces the transient slot items contained in the session-scoped component
     * with persistent slot items.
     * @param pTransientSlot a transient slot item to be merged
     * @param pAuthenticatedUser the user to which the slots will be assigned
     * @param pPersistentSlot a persistent slot item that will be added to the component and persisted
     */
    private void replaceSlotItems(RepositoryItem pTransientSlot, MutableRepositoryItem pAuthenticatedUser,
                                  RepositoryItem pPersistentSlot) {
        if (isLoggingDebug())
            logDebug("Replace the transient slot items contained in the session-scoped component " +
                     "with persistent slot items.");
        String name = (String)pPersistentSlot.getPropertyValue("slotName");
        RepositoryItemSlot slotComponent = resolveRepositoryItemSlot(name);
        if (slotComponent == null) {
            if (isLoggingError())
                {
                    Object[] args = { name };
                    logError(ResourceUtils.getMsgResource("scenarioProfileFormHandlerNoSlotComponent", MY_RESOURCE_NAME,
                                                          sResourceBundle, args));
                }
        }
        else {
            // The component is reinitialised from the persistent slot item before its profile is
            // updated, so the update works from persistent contents. Reversing these two calls
            // would update from the component's transient state.
            slotComponent.initSlotFromRepositoryItem(pPersistentSlot);
            slotComponent.updateSlotProfile();
        }
    }
    
    /**
     * Attempts to resolve a String name to a RepositoryItemSlot component.
     * @param pSlotName the name of the slot
     * @return the slot component, or null if undefined
    */
    private RepositoryItemSlot resolveRepositoryItemSlot(String pSlotName) {
        RepositoryItemSlot slotComponent = null;
        try {
            // The slot name is resolved as a component name. A component of another type is logged
            // and yields null, which callers treat as no slot component.
            slotComponent = (RepositoryItemSlot)resolveName(pSlotName);
        }
        catch (ClassCastException e) {
            if (isLoggingError())
                logError("ScenarioProfileFormHandler.resolveRepositoryItemSlot(): " + e.getMessage());
        }
        return slotComponent;
    }
    
    
    /*------------------------------------------------------------------------
     *  Events
     *----------------------------------------------------------------------*/
    /*
     * Override all of the form handler events so that we can try resetting the
     * redirect.
     */
    
    public boolean handleLogin(DynamoHttpServletRequest pRequest,
                               DynamoHttpServletResponse pResponse)
      throws ServletException, IOException {
      
      // Each handler runs the superclass logic first; getRedirect can then replace its result with
      // a scenario redirect.
      boolean status = super.handleLogin (pRequest, pResponse);
      return getRedirect(status, pRequest, pResponse);
    }
    
    public boolean handleUpdate(DynamoHttpServletRequest pRequest, 
                                DynamoHttpServletResponse pResponse)
      throws ServletException, IOException {
      
      boolean status = super.handleUpdate(pRequest, pResponse);
      return getRedirect(status, pRequest, pResponse);
    }
    
    public boolean handleCreate(DynamoHttpServletRequest pRequest, 
                                DynamoHttpServletResponse pResponse)
      throws ServletException, IOException {
      
      boolean status = super.handleCreate(pRequest, pResponse);
      return getRedirect(status, pRequest, pResponse);
    }
    
    public boolean handleLogout(DynamoHttpServletRequest pRequest, 
                                DynamoHttpServletResponse pResponse)
      throws ServletException, IOException {
      
      boolean status = super.handleLogout(pRequest, pResponse);
      return getRedirect(status, pRequest, pResponse);
    }
    
    public boolean handleDelete(DynamoHttpServletRequest pRequest, 
                                DynamoHttpServletResponse pResponse)
      throws ServletException, IOException {
      
      boolean status = super.handleDelete(pRequest, pResponse);
      return getRedirect(status, pRequest, pResponse);
    }

    /*
     * Helper method for determining the redirect.
     */
    boolean getRedirect(boolean pOldStatus, DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse) {      
      // The scenarioRedirect attribute is read from the request after the superclass handler has
      // run, so anything set during login, update, create, logout or delete is seen.
      String scenarioRedirectPath = (String) pRequest.getAttribute("scenarioRedirect");
      if (isLoggingDebug()) logDebug ("Scenario redirect path is " + scenarioRedirectPath);      
      // A scenario redirect is sent only when the request attribute is non-empty, the form has no
      // errors, and overrideFormHandlerRedirect is true. In every other case the superclass status
      // is returned unchanged.
      if (!StringUtils.isEmpty(scenarioRedirectPath) && !getFormError() && isOverrideFormHandlerRedirect()) {
        try {
          pResponse.sendLocalRedirect(scenarioRedirectPath, pRequest);
          // False tells the form handler framework the response is already committed by the
          // redirect, so no further page processing or form redirect happens.
          return false;
        } catch (IOException exc) {
          if (isLoggingError()) logError(exc);
          // If the redirect cannot be sent, the original status is kept, so the superclass's own
          // redirect behaviour still applies.
          return pOldStatus;
        }
      } else
        return pOldStatus;
    }
}
