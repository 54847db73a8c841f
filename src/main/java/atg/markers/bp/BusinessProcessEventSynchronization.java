/*
 * Defers sending a business process event until the surrounding JTA transaction has finished. An
 * instance is registered as a transaction Synchronization and carries the manager, the event
 * message and its event type. beforeCompletion does nothing, and afterCompletion sends the event
 * only when the status is STATUS_COMMITTED, so a rolled-back marker change produces no event. The
 * send runs in a new transaction because the original one has already completed.
 */
package atg.markers.bp;

import atg.dtm.TransactionDemarcation;
import atg.dtm.TransactionDemarcationException;
import atg.markers.MarkerMessageSource;

import javax.transaction.Status;
import javax.transaction.Synchronization;

public class BusinessProcessEventSynchronization implements Synchronization {
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/markers/bp/BusinessProcessEventSynchronization.java#3 $$Change: 1174377 $";

  protected BusinessProcessEventMessage mBusinessProcessEvent;

  protected String mBusinessProcessEventType;

  protected BusinessProcessManager mBusinessProcessManager;

  public BusinessProcessEventSynchronization(BusinessProcessManager pBusinessProcessManager,
                                             BusinessProcessEventMessage pBusinessProcessEvent,
                                             String pBusinessProcessEventType) {
    setBusinessProcessManager(pBusinessProcessManager);
    setBusinessProcessEvent(pBusinessProcessEvent);
    setBusinessProcessEventType(pBusinessProcessEventType);
  }

  public void setBusinessProcessEvent(BusinessProcessEventMessage pBusinessProcessEvent) {
    mBusinessProcessEvent = pBusinessProcessEvent;
  }

  public BusinessProcessEventMessage getBusinessProcessEvent() {
    return mBusinessProcessEvent;
  }

  public void setBusinessProcessEventType(String pBusinessProcessEventType) {
    mBusinessProcessEventType = pBusinessProcessEventType;
  }

  public String getBusinessProcessEventType() {
    return mBusinessProcessEventType;
  }

  public void setBusinessProcessManager(BusinessProcessManager pBusinessProcessManager) {
    mBusinessProcessManager = pBusinessProcessManager;
  }

  public BusinessProcessManager getBusinessProcessManager() {
    return mBusinessProcessManager;
  }

  public void afterCompletion(int pStatus) {
    BusinessProcessManager manager = getBusinessProcessManager();
    MarkerMessageSource markerMessageSource = manager.getMarkerMessageSource();
    // With no message source configured there is nowhere to send, so the method returns without
    // logging anything.
    if (markerMessageSource == null)
      return;

    if (pStatus == Status.STATUS_COMMITTED) {
      if (manager.isLoggingDebug())
        manager.logDebug("BusinessProcessEventSynchronization: processing afterCompletion");

      TransactionDemarcation td = new TransactionDemarcation();
      try {
        // REQUIRES_NEW starts a fresh transaction, because the completed one cannot carry further
        // work inside afterCompletion.
        td.begin(manager.getTransactionManager(), TransactionDemarcation.REQUIRES_NEW);

        BusinessProcessEventMessage businessProcessEvent = getBusinessProcessEvent();
        // A null event is tolerated: the new transaction is still begun and ended, but nothing is
        // sent.
        if (businessProcessEvent != null) {
          if (manager.isLoggingDebug())
            manager.logDebug("BusinessProcessEventSynchronization: processing event stage reached for bpName: " +
                                             businessProcessEvent.getBusinessProcessName() + ", and stage: " +
                                             businessProcessEvent.getBusinessProcessStage());

          markerMessageSource.sendMarkerEventMessage(businessProcessEvent, getBusinessProcessEventType());
        }
      }
      catch (TransactionDemarcationException t) {
        if (manager.isLoggingError())
          manager.logError(t);
      }
      finally {
        try {
          // Ending in finally closes the new transaction even when the send throws.
          td.end();
        }
        catch (TransactionDemarcationException tde) {
          manager.logError(tde);
        }
      }
    }
    else {
      // Any other status, such as a rollback, is only logged at info level.
      if (manager.isLoggingInfo())
        manager.logInfo("BusinessProcessEventSynchronization: not processing status of : " + pStatus);
    }
  }

  public void beforeCompletion() {
  }
}
