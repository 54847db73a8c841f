package atg.markers.bp;

import atg.core.util.ResourceUtils;
import atg.dtm.TransactionDemarcation;
import atg.dtm.TransactionDemarcationException;
import atg.markers.MarkerException;
import atg.markers.MarkerMessageSource;
import atg.markers.RepositoryMarkerManager;
import atg.nucleus.GenericService;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;

import java.util.Map;

import javax.transaction.RollbackException;
import javax.transaction.SystemException;
import javax.transaction.TransactionManager;

/**
 * Keeps the stages business processes have reached as markers: the marker key is the business
 * process name and the value the stage. Each business process is described by one of the
 * configured business process configurations, found by name; it names the item to mark, the
 * marker manager, the marker property and item type, and the duplication mode the optional
 * arguments fall back to. A disabled process, or one whose item cannot be found, adds, finds and
 * removes nothing.
 * <p>
 * When the configuration generates events, adding a stage sends a BusinessProcessStageReached
 * event through the marker message source once the transaction commits.
 */
public class BusinessProcessManager extends GenericService implements BusinessProcessConstants {

  /** The JMS type of the event sent when a stage is reached. */
  public static final String STAGE_REACHED_EVENT_TYPE = "atg.markers.bp.BusinessProcessStageReached";

  ItemBasedProcessConfiguration[] mBusinessProcessConfigurations = new ItemBasedProcessConfiguration[0];

  /** Sets the configurations of the business processes. */
  public void setBusinessProcessConfigurations(ItemBasedProcessConfiguration[] pBusinessProcessConfigurations) {
    mBusinessProcessConfigurations = pBusinessProcessConfigurations;
  }

  /** The configurations of the business processes. */
  public ItemBasedProcessConfiguration[] getBusinessProcessConfigurations() {
    return mBusinessProcessConfigurations;
  }

  TransactionManager mTransactionManager;

  /** Sets the transaction manager stages are added in. */
  public void setTransactionManager(TransactionManager pTransactionManager) {
    mTransactionManager = pTransactionManager;
  }

  /** The transaction manager stages are added in. */
  public TransactionManager getTransactionManager() {
    return mTransactionManager;
  }

  MarkerMessageSource mMarkerMessageSource;

  /** Sets the source the stage events are sent through. */
  public void setMarkerMessageSource(MarkerMessageSource pMarkerMessageSource) {
    mMarkerMessageSource = pMarkerMessageSource;
  }

  /** The source the stage events are sent through. */
  public MarkerMessageSource getMarkerMessageSource() {
    return mMarkerMessageSource;
  }

  /**
   * Returns the configuration of the named business process.
   *
   * @exception BusinessProcessException if there is none
   */
  ItemBasedProcessConfiguration getBusinessProcessConfiguration(String pBusinessProcessName)
    throws BusinessProcessException
  {
    ItemBasedProcessConfiguration[] configurations = getBusinessProcessConfigurations();
    for (int i = 0; i < configurations.length; i++) {
      if (configurations[i].getBusinessProcessName().equals(pBusinessProcessName))
        return configurations[i];
    }
    String[] msgArgs = { pBusinessProcessName };
    throw new BusinessProcessException(ResourceUtils.getMsgResource("BUSINESSPROCESS_NOT_FOUND",
                                                                    BUSINESS_PROCESS_RESOURCE_NAME,
                                                                    sBusinessProcessResourceBundle, msgArgs));
  }

  /** The item the process marks, or null if the process is disabled or there is no item. */
  RepositoryItem findItem(ItemBasedProcessConfiguration pConfiguration) {
    return pConfiguration.isEnabled() ? pConfiguration.findItem() : null;
  }

  /** The given marker property name, or the configuration's for null. */
  static String markerPropertyName(ItemBasedProcessConfiguration pConfiguration, String pMarkerPropertyName) {
    return (pMarkerPropertyName == null) ? pConfiguration.getMarkerPropertyName() : pMarkerPropertyName;
  }

  //-------------------------------------
  // Adding

  /**
   * Records that a stage has been reached, with the configuration's defaults.
   *
   * @return the stage's marker, or null if none was added
   * @exception MarkerException if the process is unknown or the stage is not one of its stages
   */
  public RepositoryItem addBusinessProcessStage(String pBusinessProcessName, String pBusinessProcessStage)
    throws MarkerException
  {
    return addBusinessProcessStage(pBusinessProcessName, pBusinessProcessStage, null, null, null, null, null);
  }

  /**
   * Records that a stage has been reached.
   *
   * @param pBusinessProcessName the business process
   * @param pBusinessProcessStage the stage
   * @param pData data identifying this instance of the stage, may be null
   * @param pMarkerItemType the marker item type, null for the configuration's
   * @param pMarkerPropertyName the marker property of the item, null for the configuration's
   * @param pExtendedProperties more property values of the marker, may be null
   * @param pDuplicationMode the duplication mode, null for the configuration's
   * @return the stage's marker, or null if none was added
   * @exception MarkerException if the process is unknown, the stage is not one of its stages, or
   *   the marker cannot be added
   */
  public RepositoryItem addBusinessProcessStage(String pBusinessProcessName, String pBusinessProcessStage,
                                                String pData, String pMarkerItemType, String pMarkerPropertyName,
                                                Map pExtendedProperties, String pDuplicationMode)
    throws MarkerException
  {
    ItemBasedProcessConfiguration config = getBusinessProcessConfiguration(pBusinessProcessName);
    RepositoryItem item = findItem(config);
    if (item == null)
      return null;
    String propertyName = markerPropertyName(config, pMarkerPropertyName);
    TransactionDemarcation td = new TransactionDemarcation();
    boolean rollback = true;
    try {
      td.begin(getTransactionManager(), TransactionDemarcation.REQUIRED);
      RepositoryItem marker =
        config.getRepositoryMarkerManager().addMarker(item, pBusinessProcessName, pBusinessProcessStage, pData,
                                                      (pMarkerItemType == null) ? config.getMarkerItemType() : pMarkerItemType,
                                                      propertyName, pExtendedProperties,
                                                      (pDuplicationMode == null) ? config.getDuplicationMode() : pDuplicationMode);
      if (marker != null && config.isGenerateEvents()) {
        BusinessProcessEventMessage event = new BusinessProcessEventMessage();
        event.setBusinessProcessName(pBusinessProcessName);
        event.setBusinessProcessStage(pBusinessProcessStage);
        event.setMarkedItemId(item.getRepositoryId());
        event.setMarkedItemType(item.getItemDescriptor().getItemDescriptorName());
        event.setMarkerPropertyName(propertyName);
        event.setRepositoryName(item.getRepository().getRepositoryName());
        getTransactionManager().getTransaction().registerSynchronization(
          new BusinessProcessEventSynchronization(this, event, STAGE_REACHED_EVENT_TYPE));
      }
      if (isLoggingDebug())
        logDebug("business process " + pBusinessProcessName + " stage " + pBusinessProcessStage + ": " + marker);
      rollback = false;
      return marker;
    }
    catch (TransactionDemarcationException | RepositoryException | RollbackException | SystemException exc) {
      throw new BusinessProcessException(exc);
    }
    finally {
      try {
        td.end(rollback);
      }
      catch (TransactionDemarcationException exc) {
        if (!rollback)
          throw new BusinessProcessException(exc);
        if (isLoggingError())
          logError(exc);
      }
    }
  }

  //-------------------------------------
  // Removing

  /**
   * Removes the markers of a stage that have no data.
   *
   * @return the number of markers removed
   * @exception MarkerException if the process is unknown or the markers cannot be removed
   */
  public int removeBusinessProcessStage(String pBusinessProcessName, String pBusinessProcessStage)
    throws MarkerException
  {
    return removeBusinessProcessStage(pBusinessProcessName, pBusinessProcessStage, null, null, null);
  }

  /**
   * Removes the markers of a stage.
   *
   * @param pBusinessProcessName the business process
   * @param pBusinessProcessStage the stage, or ANY_VALUE for every stage
   * @param pData the data of the markers to remove, or ANY_VALUE for any
   * @param pMarkerPropertyName the marker property of the item, null for the configuration's
   * @param pExtendedProperties more property values the markers must have, may be null
   * @return the number of markers removed
   * @exception MarkerException if the process is unknown or the markers cannot be removed
   */
  public int removeBusinessProcessStage(String pBusinessProcessName, String pBusinessProcessStage, String pData,
                                        String pMarkerPropertyName, Map pExtendedProperties)
    throws MarkerException
  {
    ItemBasedProcessConfiguration config = getBusinessProcessConfiguration(pBusinessProcessName);
    RepositoryItem item = findItem(config);
    if (item == null)
      return 0;
    return config.getRepositoryMarkerManager().removeMarkers(item, pBusinessProcessName, pBusinessProcessStage, pData,
                                                             markerPropertyName(config, pMarkerPropertyName),
                                                             pExtendedProperties);
  }

  //-------------------------------------
  // Finding

  /**
   * Tells whether a stage without data has been reached.
   *
   * @exception MarkerException if the process is unknown
   */
  public boolean hasBusinessProcessStage(String pBusinessProcessName, String pBusinessProcessStage)
    throws MarkerException
  {
    return hasBusinessProcessStage(pBusinessProcessName, pBusinessProcessStage, null, null, null);
  }

  /**
   * Tells whether a stage has been reached.
   *
   * @param pBusinessProcessName the business process
   * @param pBusinessProcessStage the stage, or ANY_VALUE for any
   * @param pData the stage's data, or ANY_VALUE for any
   * @param pMarkerPropertyName the marker property of the item, null for the configuration's
   * @param pExtendedProperties more property values the marker must have, may be null
   * @return true if the item has a matching marker
   * @exception MarkerException if the process is unknown
   */
  public boolean hasBusinessProcessStage(String pBusinessProcessName, String pBusinessProcessStage, String pData,
                                         String pMarkerPropertyName, Map pExtendedProperties)
    throws MarkerException
  {
    ItemBasedProcessConfiguration config = getBusinessProcessConfiguration(pBusinessProcessName);
    RepositoryItem item = findItem(config);
    return item != null
      && !config.getRepositoryMarkerManager().findMarkers(item, pBusinessProcessName, pBusinessProcessStage, pData,
                                                          markerPropertyName(config, pMarkerPropertyName),
                                                          pExtendedProperties).isEmpty();
  }

  /**
   * Returns the most recent marker of a business process if it is of the given stage, without
   * data.
   *
   * @exception MarkerException if the process is unknown
   */
  public RepositoryItem matchMostRecentBusinessProcessStage(String pBusinessProcessName, String pBusinessProcessStage)
    throws MarkerException
  {
    return matchMostRecentBusinessProcessStage(pBusinessProcessName, pBusinessProcessStage, null, null, null);
  }

  /**
   * Returns the most recent marker of a business process if it matches the stage, data and
   * extended properties.
   *
   * @param pBusinessProcessName the business process
   * @param pBusinessProcessStage the stage, or ANY_VALUE for any
   * @param pData the stage's data, or ANY_VALUE for any
   * @param pMarkerPropertyName the marker property of the item, null for the configuration's
   * @param pExtendedProperties more property values the marker must have, may be null
   * @return the marker, or null if the most recent marker does not match or there is none
   * @exception MarkerException if the process is unknown
   */
  public RepositoryItem matchMostRecentBusinessProcessStage(String pBusinessProcessName, String pBusinessProcessStage,
                                                            String pData, String pMarkerPropertyName,
                                                            Map pExtendedProperties)
    throws MarkerException
  {
    ItemBasedProcessConfiguration config = getBusinessProcessConfiguration(pBusinessProcessName);
    RepositoryItem item = findItem(config);
    if (item == null)
      return null;
    RepositoryMarkerManager manager = config.getRepositoryMarkerManager();
    RepositoryItem last =
      manager.getLastMarker(item, pBusinessProcessName, markerPropertyName(config, pMarkerPropertyName));
    return manager.isMatch(last, pBusinessProcessName, pBusinessProcessStage, pData, pExtendedProperties) ? last : null;
  }
}
