package atg.process;

import atg.dtm.TransactionDemarcation;
import atg.dtm.TransactionDemarcationException;
import atg.nucleus.logging.LoggingSupport;
import atg.repository.MutableRepository;
import atg.repository.MutableRepositoryItem;
import atg.repository.Query;
import atg.repository.QueryBuilder;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryView;
import atg.service.dynamo.LangLicense;

import java.util.List;
import java.util.ResourceBundle;

import javax.transaction.TransactionManager;

/**
 * Implements the life cycle of a pending deletion.
 * 
 * 
 * @see PendingOperation
 */
public class PendingDeletion extends LoggingSupport implements
    PendingOperation, ProcessConstants {

  
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/process/PendingDeletion.java#3 $$Change: 1174377 $";

  //--------------------------------------------------
  // resources
  //--------------------------------------------------

  /** Name of resource bundle. */
  static final String MY_RESOURCE_NAME = "atg.process.ProcessResources";

  /** Resource bundle. */
  private static ResourceBundle sResourceBundle = ResourceBundle.getBundle(
      MY_RESOURCE_NAME, LangLicense.getLicensedDefault());

  //--------------------------------------------------
  // member variables
  //--------------------------------------------------

  /** Reference to ProcessManagerService. */
  ProcessManagerService mManager;

  /** Pending deletion. */
  RepositoryItem mPendingDeletion;

  /** Process name. */
  String mProcessName;

  /** Segment names. */
  List mSegmentNames;

  /** Modification time. */
  long mModificationTime;

  //--------------------------------------------------
  // constructors
  //--------------------------------------------------

  /** Constructor; creates the pending deletion item. */
  public PendingDeletion(ProcessManagerService pManager, String pProcessName,
      List pSegmentNames, long pModificationTime) throws ProcessException {

    super(pManager);

    setManager(pManager);
    setProcessName(pProcessName);
    setSegmentNames(pSegmentNames);
    setModificationTime(pModificationTime);
    // The manager must be set before this call, because creating the item reads the deletion type
    // and repository through it. The item is persisted here, and a repository failure surfaces as
    // ProcessException.
    setPendingDeletion(createPendingDeletion(pProcessName, pSegmentNames,
        pModificationTime));
  }

  /** Repository item constructor. */
  public PendingDeletion(ProcessManagerService pManager,
      RepositoryItem pPendingDeletion) throws ProcessException {

    super(pManager);
    setManager(pManager);

    List segmentNames = ProcessManagerService.getSegmentNames(pPendingDeletion);
    // An empty stored list becomes null, so createQuery adds no segment condition, the same as
    // when no segment names were given.
    if ((segmentNames != null) && segmentNames.isEmpty()) {
      segmentNames = null;
    }

    setProcessName(ProcessManagerService.getProcessName(pPendingDeletion));
    setSegmentNames(segmentNames);
    setModificationTime(ProcessManagerService.getModificationTime(pPendingDeletion));
    setPendingDeletion(pPendingDeletion);
  }

  //-------------------------------------
  // property: Manager
  //-------------------------------------

  /**
   * Returns the process manager.
   */
  public ProcessManagerService getManager() {
    return (mManager);
  }

  /**
   * Sets the process manager.
   */
  public void setManager(ProcessManagerService pManager) {
    mManager = pManager;
  }

  //-------------------------------------
  // property: PendingDeletion
  //-------------------------------------

  /**
   * Returns the pending deletion.
   */
  public RepositoryItem getPendingDeletion() {
    return (mPendingDeletion);
  }

  /**
   * Sets the pending deletion.
   */
  public void setPendingDeletion(RepositoryItem pPendingDeletion) {
    mPendingDeletion = pPendingDeletion;
  }

  //-------------------------------------
  // property: ProcessName
  //-------------------------------------

  /**
   * Returns the process name.
   */
  public String getProcessName() {
    return (mProcessName);
  }

  /**
   * Sets the process name.
   */
  public void setProcessName(String pProcessName) {
    mProcessName = pProcessName;
  }

  //-------------------------------------
  // property: SegmentNames
  //-------------------------------------

  /**
   * Returns the segment names.
   */
  public List getSegmentNames() {
    return (mSegmentNames);
  }

  /**
   * Sets the segment names.
   */
  public void setSegmentNames(List pSegmentNames) {
    mSegmentNames = pSegmentNames;
  }

  //-------------------------------------
  // property: ModificationTime
  //-------------------------------------

  /**
   * Returns the modification time.
   */
  public long getModificationTime() {
    return (mModificationTime);
  }

  /**
   * Sets the modification time.
   */
  public void setModificationTime(long pModificationTime) {
    mModificationTime = pModificationTime;
  }

  //-------------------------------------
  // methods
  //-------------------------------------

  /**
   * Returns max. batch size.
   */
  public int getMaxBatchSize() {
    return (getManager().getMaxBatchSize());
  }

  /**
   * Returns the transaction manager.
   * 
   * @return transaction manager (never null).
   * @throws ProcessException if the transaction manager is null.
   */
  TransactionManager getNonNullTransactionManager() throws ProcessException {
    return (getManager().getNonNullTransactionManager());
  }

  /**
   * Returns the subject repository.
   * 
   * @return subject repository (never null).
   * @throws ProcessException if the subject repository is null.
   */
  MutableRepository getNonNullSubjectRepository() throws ProcessException {
    return (getManager().getNonNullSubjectRepository());
  }

  /**
   * Returns the name of the repository item descriptor for pending deletions.
   * 
   * @return name of the repository item descriptor for pending deletions.
   */
  String getDeletionType() {
    return (getManager().getDeletionType());
  }

  /**
   * Returns the individual instance view.
   * 
   * @return individual instance view (never null).
   * @throws ProcessException if the individual instance view is null.
   */
  RepositoryView getIndividualInstanceView() throws ProcessException {
    return (getManager().getIndividualInstanceView());
  }

  //-------------------------------------
  // PendingOperation interface methods
  //-------------------------------------

  /**
   * Completes a pending deletion.
   */
  public void complete() throws ProcessException {

    // Log initial debugging message.

    if (isLoggingDebug() && isLoggingDebugProcess(getProcessName())) {
      logDebugProcess(getProcessName(), "completing pending deletion " + this);
    }

    // Local variables.

    ProcessManagerService manager = getManager();

    // These lookups throw ProcessException when a resource is missing, so such a failure occurs
    // before any transaction begins.
    TransactionManager transactionManager = getNonNullTransactionManager();

    TransactionDemarcation transactionDemarcation = new TransactionDemarcation();

    RepositoryView individualInstanceView = getIndividualInstanceView();

    Query query = createQuery(individualInstanceView);

    int batchSize = getMaxBatchSize();

    // Log debugging message.

    if (isLoggingDebug() && isLoggingDebugProcess(getProcessName())) {
      logDebugProcess(getProcessName(), "pending deletion " + this
          + " deleting all individual process instances "
          + "satisfying the query " + query);
    }

    // Do the work.

    boolean done = false;
    while (!done) {

      // Each batch runs in its own transaction, and end is called after every batch, including
      // when one fails.
      try {

        // Begin the transaction.

        transactionDemarcation.begin(transactionManager, TransactionDemarcation.REQUIRES_NEW);

        // Execute the query.

        RepositoryItem[] individualInstances;

        try {
          // The query always starts at index 0. Items deleted in earlier batches no longer match,
          // so each pass sees the next instances.
          individualInstances = individualInstanceView.executeQuery(query, 0,
              batchSize);
        } catch (RepositoryException exc) {
          throw new ProcessException(exc);
        }

        // Get the number of items actually returned.
        // (This number should be either batchSize, if there are more items to
        // get,
        // or less than batchSize otherwise.)

        int numInstances = (individualInstances == null) ? 0
            : individualInstances.length;

        // Delete the items.

        if (numInstances > 0) {

          // Log debugging message.

          if (isLoggingDebug() && isLoggingDebugProcess(getProcessName())) {
            logDebugProcess(getProcessName(), "pending deletion " + this
                + " deleting " + numInstances
                + " individual process instances");
          }

          // Exclude items that have already been removed.

          individualInstances = ProcessManagerService.excludeRemovedItems(individualInstances);

          // Delete the remaining items in the batch in a single operation.
          // Note that individualInstances may now be null.

          if (individualInstances != null) {
            // deleteBatch runs only when some items remain after excluding already-removed ones.
            manager.deleteBatch(individualInstances);
          }
        }

        // Are we done?

        if (numInstances < batchSize) {

          // The loop ends on the first short batch. With batchSize 100 and 250 instances, batches
          // of 100, 100 and 50 run. With exactly 200, a third query returns 0 and ends it.
          if (isLoggingDebug() && isLoggingDebugProcess(getProcessName())) {
            logDebugProcess(getProcessName(), "pending deletion " + this
                + " done deleting individual process instances");
          }

          // Remove the pending deletion itself and terminate the loop.

          deletePendingDeletion();

          done = true;
        }
      }

      // Clean up.
      catch (TransactionDemarcationException exc) {
        // A begin or commit failure ends the loop. Batches committed earlier stay deleted.
        throw new ProcessException(exc);
      } finally {
        try {
          transactionDemarcation.end();
        } catch (TransactionDemarcationException exc) {
          throw new ProcessException(exc);
        }
      }
    }
  }

  //-------------------------------------
  // other methods
  //-------------------------------------

  /**
   * Creates a new pending deletion.
   */
  RepositoryItem createPendingDeletion(String pProcessName,
      List pSegmentNames, long pModificationTime) throws ProcessException {

    // Log debugging message.

    if (isLoggingDebug() && isLoggingDebugProcess(pProcessName)) {
      logDebugProcess(pProcessName, "creating pending deletion");
    }

    // Local variables.

    MutableRepository repository = getNonNullSubjectRepository();

    // Create the new item.

    String deletionType = getDeletionType();

    // The primitive time is boxed because repository property values are objects.
    Long modificationTime = new Long(pModificationTime);

    try {
      MutableRepositoryItem pendingDeletion = repository
          .createItem(deletionType);
      pendingDeletion.setPropertyValue("processName", pProcessName);
      pendingDeletion.setPropertyValue("segmentNames", pSegmentNames);
      pendingDeletion.setPropertyValue("modificationTime", modificationTime);
      // The item returned by addItem is the one stored and later removed, not the mutable draft.
      return (repository.addItem(pendingDeletion, deletionType));
    }
    // Clean up.
    catch (RepositoryException exc) {
      throw new ProcessException(exc);
    }
  }

  /**
   * Deletes the pending deletion.
   */
  void deletePendingDeletion() throws ProcessException {

    // Log debugging message.

    if (isLoggingDebug() && isLoggingDebugProcess(getProcessName())) {
      logDebugProcess(getProcessName(), "deleting pending deletion "
          + getPendingDeletion());
    }

    // Local variables.

    MutableRepository repository = getNonNullSubjectRepository();

    // Remove the pending deletion item itself.

    try {
      // Requires a non-null pending deletion item. Both constructors set one or fail.
      repository.removeItem(getPendingDeletion().getRepositoryId(),
          getDeletionType());
    }
    // Clean up.
    catch (RepositoryException exc) {
      throw new ProcessException(exc);
    }
  }

  /**
   * Creates the repository query for listing the individual instances.
   */
  Query createQuery(RepositoryView pView) throws ProcessException {

    Query query = null;
    QueryBuilder builder = pView.getQueryBuilder();
    try {
      // A segment condition is built only when names exist. For example, ["a", "b"] restricts
      // instances to segmentName in {a, b}.
      Query segmentQuery = (getSegmentNames() == null) ? null : builder
          .createIncludesQuery(builder
              .createConstantQueryExpression(getSegmentNames()), builder
              .createPropertyQueryExpression("segmentName"));

      // Instances must match the process name and modification time, combined with the segment
      // condition when one is present.
      query = ProcessUtils.createAndComparisonQuery(segmentQuery, new String[] {
          "processName", "modificationTime" }, new Object[] { getProcessName(),
          new Long(getModificationTime()) }, QueryBuilder.EQUALS, builder);
    } catch (RepositoryException exc) {
      throw new ProcessException(exc);
    }

    return query;
  }

  // ------------------------------------
  // convenience methods
  // ------------------------------------

  /**
   * @see ProcessManagerService#isLoggingDebugProcess(String)
   */
  boolean isLoggingDebugProcess(String pProcessName) {
    return mManager.isLoggingDebugProcess(pProcessName);
  }

  /**
   * @see ProcessManagerService#logDebugProcess(String,String)
   */
  void logDebugProcess(String pProcessName, String pString) {
    mManager.logDebugProcess(pProcessName, pString);
  }

  // ------------------------------------
  // display
  // ------------------------------------

  /** For debugging. */
  public String toString() {
    StringBuffer buf = new StringBuffer();
    buf.append("PendingDeletion[");
    // The repository item is printed only when set.
    if (getPendingDeletion() != null) {
      buf.append(getPendingDeletion());
      buf.append(",");
    }
    buf.append(getProcessName());
    buf.append(",");
    buf.append(getSegmentNames());
    buf.append(",");
    buf.append(getModificationTime());
    buf.append("]");
    return (buf.toString());
  }
}
