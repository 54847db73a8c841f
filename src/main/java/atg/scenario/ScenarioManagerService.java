/*
 * Runs scenarios on top of the generic process manager by mapping scenario and profile settings
 * onto the superclass's process and subject properties. It also hooks into the process lifecycle
 * to keep cross-reference (xref) repository items in step with each scenario's definition. Xref
 * items are built by parsing a scenario's definition bytes with the xref parser manager. They are
 * deleted before a modify or remove, recreated after an add or modify, and read back by reference
 * type inside REQUIRES_NEW transactions. When restriction and purging is on, new individual
 * instances get an expiration stamp, spawning is capped by a segment or process maximum, and a
 * scheduled job deletes expired instances in batches.
 */
package atg.scenario;

import atg.adapter.gsa.GSAItemDescriptor;
import atg.core.util.ResourceUtils;
import atg.core.util.StringUtils;
import atg.dtm.TransactionDemarcation;
import atg.dtm.TransactionDemarcationException;
import atg.nucleus.ServiceException;
import atg.process.ProcessException;
import atg.process.ProcessExecutionContextImpl;
import atg.process.ProcessInfo;
import atg.process.ProcessManagerService;
import atg.process.ProcessUtils;
import atg.process.configuration.GlobalServerConfiguration;
import atg.process.configuration.ProcessManagerConfigurationTagProcessor;
import atg.process.definition.Segment;
import atg.process.dms.BatchTimerMessage;
import atg.process.dms.InstanceTimerMessage;
import atg.process.dms.ProcessUpdateMessage;
import atg.process.statemachine.Transition;
import atg.repository.MutableRepository;
import atg.repository.MutableRepositoryItem;
import atg.repository.Query;
import atg.repository.QueryBuilder;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryView;
import atg.repository.rql.RqlStatement;
import atg.scenario.configuration.ScenarioGlobalServerConfiguration;
import atg.scenario.configuration.ScenarioManagerConfigurationTagProcessor;
import atg.scenario.definition.SDLParser;
import atg.scenario.dms.ScenarioUpdateMessage;
import atg.scenario.xref.ScenarioXrefInfo;
import atg.scenario.xref.XrefItem;
import atg.scenario.xref.XrefParserManager;
import atg.scenario.xref.converter.ReferenceTargetConverter;
import atg.service.dynamo.LangLicense;
import atg.service.registry.Registry;
import atg.service.registry.RegistryException;
import atg.service.scheduler.Schedule;
import atg.service.scheduler.ScheduledJob;
import atg.service.scheduler.Scheduler;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;

import javax.transaction.TransactionManager;

public class ScenarioManagerService
  extends ProcessManagerService
  implements ScenarioManager, ScenarioConstants
{
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/scenario/ScenarioManagerService.java#4 $$Change: 1179550 $";

  static final String MY_RESOURCE_NAME = "atg.scenario.ScenarioResources";

  private static ResourceBundle sResourceBundle =
    ResourceBundle.getBundle("atg.scenario.ScenarioResources", 
                             LangLicense.getLicensedDefault());

  public ScenarioManagerService()
  {
  }

  /**
   * Parses scenario definition bytes into xref info and supplies the per-reference-type converters
   * used when reading xrefs back; it must be set before any xref is created or converted.
   */
  XrefParserManager mXrefParserManager;

  public void setXrefParserManager(XrefParserManager pXrefParserManager)
  {
    mXrefParserManager = pXrefParserManager;
  }

  public XrefParserManager getXrefParserManager()
  {
    return mXrefParserManager;
  }

  /**
   * Gates only the creation of xref items in the post-initialize, post-add and post-modify hooks;
   * the pre-remove and pre-modify hooks delete xrefs whatever this flag says.
   */
  boolean mCreateXrefs = true;

  public void setCreateXrefs(boolean pCreateXrefs)
  {
    mCreateXrefs = pCreateXrefs;
  }

  public boolean isCreateXrefs()
  {
    return mCreateXrefs;
  }

  /**
   * Item descriptor name used both to create and remove xref items in the subject repository and
   * to look up the view that the find methods query.
   */
  String mXrefType;

  public void setXrefType(String pXrefType)
  {
    mXrefType = pXrefType;
  }

  public String getXrefType()
  {
    return mXrefType;
  }

  RepositoryView mXrefView = null;

  /**
   * The view is looked up once and cached, so changing xrefType after the first lookup does not
   * change which view the find methods query.
   */
  RepositoryView getXrefView()
    throws ProcessException
  {
    if (mXrefView == null)
      mXrefView = getView(getXrefType());

    return mXrefView;
  }

  /**
   * Copied into the subject finder when the service starts, so setting it after startup has no
   * effect on a finder that is already running.
   */
  boolean mOverrideRequestProfile = true;

  public void setOverrideRequestProfile(boolean pOverrideRequestProfile)
  {
    mOverrideRequestProfile = pOverrideRequestProfile;
  }

  public boolean getOverrideRequestProfile()
  {
    return mOverrideRequestProfile;
  }

  /** Hands overrideRequestProfile on to the scenario subject finder, then starts. */
  public void doStartService() throws ServiceException
  {
    // The flag is handed over only when the configured finder is a ScenarioSubjectFinder; any
    // other finder is left untouched.
    if (getSubjectFinder() instanceof ScenarioSubjectFinder)
      ((ScenarioSubjectFinder) getSubjectFinder()).setOverrideRequestProfile(getOverrideRequestProfile());
    super.doStartService();
  }

  boolean mUseEventRegistry = false;

  public void setUseEventRegistry(boolean pUseEventRegistry)
  {
    mUseEventRegistry = pUseEventRegistry;
  }

  public boolean isUseEventRegistry()
  {
    return mUseEventRegistry;
  }

  /**
   * This accessor and the ones below only rename scenario and profile settings onto the
   * superclass's process and subject properties, so both names read and write the same underlying
   * value.
   */
  public Registry getScenarioRegistry()
  {
    return getProcessRegistry();
  }

  public void setScenarioRegistry(Registry pRegistry)
  {
    setProcessRegistry(pRegistry);
  }

  public long getInitialScenarioTimeDelay()
  {
    return getInitialProcessTimeDelay();
  }

  public void setInitialScenarioTimeDelay(long pTimeDelay)
  {
    setInitialProcessTimeDelay(pTimeDelay);
  }

  public SDLParser getSDLParser()
  {
    // The stored parser is cast on each read, so a configured parser that is not an SDLParser
    // fails here with a ClassCastException.
    return (SDLParser) getPDLParser();
  }

  public void setSDLParser(SDLParser pSDLParser)
  {
    setPDLParser(pSDLParser);
  }

  public MutableRepository getProfileRepository()
  {
    return getSubjectRepository();
  }

  public void setProfileRepository(MutableRepository pProfileRepository)
  {
    setSubjectRepository(pProfileRepository);
  }

  public String getProfileType()
  {
    return getSubjectType();
  }

  public void setProfileType(String pType)
  {
    setSubjectType(pType);
  }

  public String getProfileIdProperty()
  {
    return getSubjectIdProperty();
  }

  public void setProfileIdProperty(String pProperty)
  {
    setSubjectIdProperty(pProperty);
  }

  public String getProfileScenarioInstancesProperty()
  {
    return getSubjectProcessInstancesProperty();
  }

  public void setProfileScenarioInstancesProperty(String pProperty)
  {
    setSubjectProcessInstancesProperty(pProperty);
  }

  public String getScenarioInfoItemType()
  {
    return getProcessInfoItemType();
  }

  public void setScenarioInfoItemType(String pType)
  {
    setProcessInfoItemType(pType);
  }

  public boolean isLoggingDebugScenarios()
  {
    return isLoggingDebugProcesses();
  }

  public void setLoggingDebugScenarios(boolean pLoggingDebugScenarios)
  {
    setLoggingDebugProcesses(pLoggingDebugScenarios);
  }

  public String[] getDebugScenarioNames()
  {
    return getDebugProcessNames();
  }

  public void setDebugScenarioNames(String[] pDebugScenarioNamesArray)
  {
    setDebugProcessNames(pDebugScenarioNamesArray);
  }

  public ScenarioClusterManager getScenarioClusterManager()
  {
    // The same cast-on-read rule applies here: a process cluster manager that is not a
    // ScenarioClusterManager fails with a ClassCastException.
    return (ScenarioClusterManager) getProcessClusterManager();
  }

  public void setScenarioClusterManager(ScenarioClusterManager pManager)
  {
    setProcessClusterManager(pManager);
  }
  
  /**
   * Master switch for expiration stamping, instance caps and subject truncation; the purging job
   * and the cache invalidation in deleteIndividualInstance also need mEnableScenarioPurgingJob.
   */
  private boolean mEnableScenarioRestrictionAndPurging = false;
  
  public boolean isEnableScenarioRestrictionAndPurging() {
    return mEnableScenarioRestrictionAndPurging;
  }
    
  public void setEnableScenarioRestrictionAndPurging(
      boolean pEnableScenarioRestrictionAndPurging) {
    mEnableScenarioRestrictionAndPurging = 
      pEnableScenarioRestrictionAndPurging;
  }

  private boolean mEnableScenarioPurgingJob = false;
  
  public boolean isEnableScenarioPurgingJob() {
    return mEnableScenarioPurgingJob;
  }
    
  public void setEnableScenarioPurgingJob(
      boolean pEnableScenarioPurgingJob) {
    mEnableScenarioPurgingJob = 
      pEnableScenarioPurgingJob;
  }
  
  private long mExpirationTimeInMins = -1;
  
  public long getExpirationTimeInMins() {
    return mExpirationTimeInMins;
  }
    
  public void setExpirationTimeInMins(long pExpirationTimeInMins) {
    mExpirationTimeInMins = pExpirationTimeInMins;
  } 
  
  /**
   * Becomes the RANGE limit of the purge query and the threshold that ends the purge loop: a batch
   * smaller than this means no more expired instances remain.
   */
  private int mPurgingBatchSize = 200;
  
  public int getPurgingBatchSize() {
    return mPurgingBatchSize;
  }
    
  public void setPurgingBatchSize(int pPurgingBatchSize) {
    mPurgingBatchSize = pPurgingBatchSize;
  }
  
  /**
   * The purging job is scheduled only when this is non-null and both enable flags are true.
   */
  private Schedule mScenarioInstancePurgingSchedule;
  
  public Schedule getScenarioInstancePurgingSchedule() {
    return mScenarioInstancePurgingSchedule;
  }
    
  public void setScenarioInstancePurgingSchedule(Schedule pSchedule) {
    mScenarioInstancePurgingSchedule = pSchedule;
  }
  
  private long mMaxInstances = -1;
  
  public long getMaxInstances() {
    return mMaxInstances;
  }
    
  public void setMaxInstances(long pMaxInstances) {
    mMaxInstances = pMaxInstances;
  }
  
  public boolean isScenarioEditorServer()
  {
    return isProcessEditorServer();
  }

  public String[] getAllScenarioNames()
  {
    return getAllProcessNames();
  }

  /**
   * Delegates to updateProcess and rethrows any ProcessException wrapped in a ScenarioException,
   * so callers deal only with the scenario exception type.
   */
  public boolean updateScenario(String pScenarioName)
    throws ScenarioException
  {
    try {
      return updateProcess(pScenarioName);
    }
    catch (ProcessException e) {
      throw new ScenarioException(e);
    }
  }

  public void updateAllScenarios()
    throws ScenarioException
  {
    try {
      updateAllProcesses();
    }
    catch (ProcessException e) {
      throw new ScenarioException(e);
    }
  }
  
  /**
   * This method schedules the ScenarioInstancePurging job.
   */
  protected void startScheduledJobs() {
    // The superclass jobs are started first and unconditionally; the checks below only decide
    // whether the extra purging job is added.
    super.startScheduledJobs();
    if (getScheduler() == null) {
      if (isLoggingDebug()) {
        logDebug("Cannot schedule scenario instance purging job since Scheduler" +
            " component is not configured.");
      }
      return;
    }
    
    // in edit-only mode, don't schedule the purging job
    if (isEditOnlyMode()) {
      logWarning(ResourceUtils.getMsgResource("scenarioManagerServiceEditOnlyModeWarning",
          MY_RESOURCE_NAME, sResourceBundle));
      return;
    }
    
    if (!isEnableScenarioRestrictionAndPurging() ||
        !isEnableScenarioPurgingJob() || getScenarioInstancePurgingSchedule() == null) {
      return;
    }
    // The job targets this component, so the scheduler calls back into performScheduledTask, which
    // recognises the job by the id stored just below.
    ScheduledJob job = new ScheduledJob("ScenarioInstancePurging",
        "Removes expired scenario instances from the repository",
        getAbsoluteName(), getScenarioInstancePurgingSchedule(),
        this, 2);
    
    // The returned id is kept so performScheduledTask can tell this job apart from the
    // superclass's jobs and stopScheduledJobs can remove it.
    mScenarioInstancePurgingJobId = getScheduler().addScheduledJob(job);
    
    if (isLoggingInfo()) {
      logInfo(ResourceUtils.getMsgResource("scenarioManagerServicePurgingJobScheduled",
          MY_RESOURCE_NAME, sResourceBundle));
    }
    
    if (isLoggingDebug()) {
      logDebug("Schedule of ScenarioInstancePurging job: " + 
          getScenarioInstancePurgingSchedule());
    }
    
  }
  
  /**
   * This method unschedules the ScenarioInstancePurging job.
   */
  protected void stopScheduledJobs() {
    // Without a scheduler this returns before the superclass jobs are stopped as well as before
    // the purging job is removed.
    if (getScheduler() == null) {
      return;
    }
    super.stopScheduledJobs();
    if (mScenarioInstancePurgingJobId != -1) {
      getScheduler().removeScheduledJob(mScenarioInstancePurgingJobId);
      // Resetting to -1 marks the purging job as not scheduled, so a later stop does not remove it
      // a second time.
      mScenarioInstancePurgingJobId = -1;
    }
  }
  
  /**
   * Holds the scheduler id of the purging job, or -1 while it is not scheduled.
   */
  private int mScenarioInstancePurgingJobId = -1;  
    
  public void performScheduledTask(Scheduler pScheduler,
      ScheduledJob pJob) {
    // The superclass handles its own jobs first; the purge runs only when the fired job's id
    // matches the stored purging job id.
    super.performScheduledTask(pScheduler, pJob);
    if (pJob.getJobId() == mScenarioInstancePurgingJobId) {
      try {
        purgeAllExpiredScenarioInstances();
      }
      catch (ProcessException e) {
        // A purge failure is logged rather than thrown, so the scheduler keeps the job and the
        // next run can try again.
        if (isLoggingError()) {
          logError(ResourceUtils.getMsgResource("scenarioManagerServiceErrorRunningPurgingJob",
              MY_RESOURCE_NAME, sResourceBundle), e);
        }
      }
    }
  }

  ScenarioXrefInfo getScenarioXrefInfo(byte[] pSDL, String pScenarioName)
    throws ProcessException
  {
    // Fails up front with a resource message instead of reaching the parse call without a parser
    // manager.
    if (mXrefParserManager == null)
      throw new ProcessException(ResourceUtils.getMsgResource("scenarioManagerServiceNoXrefParserManager",
                                                              MY_RESOURCE_NAME, sResourceBundle));

    InputStream in = null;

    try {
      in = new ByteArrayInputStream(pSDL);

      // The scenario name is passed to the parser together with the stream, and the stream is
      // closed in the finally block even when parsing throws.
      return mXrefParserManager.parse(in, pScenarioName);
    }
    finally {
      if (in != null) {
        try { in.close(); } catch (IOException ioexc) { }
        in = null;
      }
    }
  }

  RepositoryItem[] createXrefItems(ScenarioXrefInfo pInfo)
    throws ProcessException
  {
    if (isLoggingDebug()) {
      logDebug("Creating XrefItems for scenario: " + pInfo.getScenarioName());
    }

    // Items are created in the subject repository under the xref item type, not in a separate
    // repository.
    MutableRepository repository = getNonNullSubjectRepository();

    XrefItem[] items = pInfo.getXrefItems();

    // Returns null, not an empty array, when the parsed scenario has no references, so callers
    // must check for null.
    if (items == null || items.length == 0) {
      return null;
    }
    
    List createdItems = new ArrayList();

    try {
      for (int i = 0; i < items.length; i++) {
        XrefItem xrefItem = items[i];

        // Each parsed reference becomes one new item holding the process name, the reference type
        // and the database form of the target.
        MutableRepositoryItem repositoryItem = repository.createItem(getXrefType());

        String scenarioName = xrefItem.getScenarioName();
        String referenceType = xrefItem.getReferenceType();
        String referenceTarget = xrefItem.getDatabaseTarget();

        repositoryItem.setPropertyValue("processName", scenarioName);
        repositoryItem.setPropertyValue("referenceType", referenceType);
        repositoryItem.setPropertyValue("referenceTarget", referenceTarget);

        // The item returned by addItem is collected rather than the one that was built, so the
        // result holds the items as stored by the repository.
        createdItems.add(repository.addItem(repositoryItem));
      }

      RepositoryItem[] ret = new RepositoryItem[createdItems.size()];
      createdItems.toArray(ret);
      return ret;
    }
    catch (RepositoryException exc) {
      // A repository failure part way through is rethrown, and items added before the failure stay
      // added unless the surrounding transaction rolls back.
      throw new ProcessException(exc);
    }
  }

  void deleteXrefItems(String pScenarioName)
    throws ProcessException
  {
    if (isLoggingDebug()) {
      logDebug("Deleting XrefItems for scenario: " + pScenarioName);
    }

    // The lookup returns null when nothing matches, which this method treats as nothing to delete.
    RepositoryItem[] xrefItems = findCrossReferencesByName(pScenarioName);

    if (xrefItems != null) {
      for (int i = 0; i < xrefItems.length; i++) {
        deleteXrefItem(xrefItems[i]);
      }
    }
  }

  /**
   * A null item is ignored; otherwise the item is removed by its repository id under the xref item
   * type.
   */
  void deleteXrefItem(RepositoryItem pXrefItem)
    throws ProcessException
  {
    if (pXrefItem == null)
      return;

    MutableRepository repository = getNonNullSubjectRepository();

    try {
      repository.removeItem(pXrefItem.getRepositoryId(), getXrefType());
    }
    catch (RepositoryException e) {
      throw new ProcessException(e);
    }
  }

  /**
   * This finder and the three below share one pattern: build an EQUALS query on one or two xref
   * properties, run it on the cached view, return null for no match and otherwise pass the result
   * through excludeRemovedItems.
   */
  RepositoryItem[] findCrossReferencesByName(String pScenarioName)
    throws ProcessException
  {
    RepositoryView view = getXrefView();

    QueryBuilder queryBuilder = view.getQueryBuilder();

    try {
      Query query =
        ProcessUtils.createComparisonQuery("processName",
                                           pScenarioName, QueryBuilder.EQUALS,
                                           queryBuilder);

      RepositoryItem[] crossReferences = view.executeQuery(query);

      if (crossReferences == null || crossReferences.length == 0) {
        return null;
      }

      return excludeRemovedItems(crossReferences);
    }
    catch (RepositoryException exc) {
      throw new ProcessException(exc);
    }
  }

  RepositoryItem[] findCrossReferencesByType(String pReferenceType)
    throws ProcessException
  {
    RepositoryView view = getXrefView();

    QueryBuilder queryBuilder = view.getQueryBuilder();

    try {
      Query query =
        ProcessUtils.createComparisonQuery("referenceType",
                                           pReferenceType, QueryBuilder.EQUALS,
                                           queryBuilder);

      RepositoryItem[] crossReferences = view.executeQuery(query);

      if (crossReferences == null || crossReferences.length == 0) {
        return null;
      }

      return excludeRemovedItems(crossReferences);
    }
    catch (RepositoryException exc) {
      throw new ProcessException(exc);
    }
  }

  /**
   * Both the reference type and the target must match; for example, type "slot" with a given
   * target returns only xrefs that point at that one slot.
   */
  RepositoryItem[] findCrossReferencesByType(String pReferenceType,
                                             String pReferenceTarget)
    throws ProcessException
  {
    RepositoryView view = getXrefView();

    QueryBuilder queryBuilder = view.getQueryBuilder();

    try {
      Query query =
        ProcessUtils.createAndComparisonQuery(new String[] { "referenceType", "referenceTarget" },
                                              new Object[] { pReferenceType, pReferenceTarget }, QueryBuilder.EQUALS,
                                              queryBuilder);

      RepositoryItem[] crossReferences = view.executeQuery(query);

      if (crossReferences == null || crossReferences.length == 0) {
        return null;
      }

      return excludeRemovedItems(crossReferences);
    }
    catch (RepositoryException exc) {
      throw new ProcessException(exc);
    }
  }

  /**
   * Narrows the name lookup to one reference type by ANDing processName and referenceType.
   */
  RepositoryItem[] findCrossReferences(String pScenarioName,
                                       String pReferenceType)
    throws ProcessException
  {
    RepositoryView view = getXrefView();

    QueryBuilder queryBuilder = view.getQueryBuilder();

    try {
      Query query =
        ProcessUtils.createAndComparisonQuery(new String[] { "processName", "referenceType" },
                                              new Object[] { pScenarioName, pReferenceType }, QueryBuilder.EQUALS,
                                              queryBuilder);

      RepositoryItem[] crossReferences = view.executeQuery(query);

      if (crossReferences == null || crossReferences.length == 0) {
        return null;
      }

      return excludeRemovedItems(crossReferences);
    }
    catch (RepositoryException exc) {
      throw new ProcessException(exc);
    }
  }

  /**
   * Turns a stored xref item back into an XrefItem: the stored target string goes through the
   * converter registered for the reference type, or is used unchanged when no converter is
   * registered.
   */
  XrefItem copyRepositoryItemToXref(RepositoryItem pItem)
    throws ProcessException
  {
    String scenarioName = (String) pItem.getPropertyValue("processName");
    String xrefType = (String) pItem.getPropertyValue("referenceType");
    String referenceTarget = (String) pItem.getPropertyValue("referenceTarget");

    // An item with no stored target yields null, and every getXrefItems overload skips null
    // results.
    if (referenceTarget == null)
      return null;

    XrefItem xref = new XrefItem();
    xref.setScenarioName(scenarioName);
    xref.setReferenceType(xrefType);

    // This uses the xref parser manager field, so that manager must be set for xrefs to be read
    // back.
    ReferenceTargetConverter converter = mXrefParserManager.getConverter(xrefType);

    if (converter == null) {
      xref.setReferenceTarget(referenceTarget);
    }
    else {
      try {
        Object referenceTargetObject = converter.getXrefItemValue(referenceTarget);
        xref.setReferenceTarget(referenceTargetObject);
      }
      catch (ProcessException exc) {
        if (isLoggingWarning()) {
          Object[] args = { referenceTarget, converter.getClass().getName() };
          logWarning(ResourceUtils.getMsgResource("scenarioManagerServiceXrefConverterError",
                                                  MY_RESOURCE_NAME, sResourceBundle, args), exc);
        }

        // A conversion failure is logged as a warning and the single item is dropped instead of
        // failing the whole lookup.
        return null;
      }
    }

    return xref;
  }

  /**
   * Reads one fixed scenario definition from the scenario registry, runs findSlotConflicts on it,
   * and logs each conflicting xref's class, process name and target at debug level.
   */
  public void testFindSlotConflicts() throws ProcessException, RegistryException
  {
    Registry registry = getScenarioRegistry();
    String name = "/QuincyFunds/InvestorPromotions/PromoteSpecialSituations.sdl";
    byte[] scenario = (byte[]) registry.getItem(name);
    Object[] items = findSlotConflicts(scenario);
    
    if (null == items) {
      logDebug("testFindSlotConflictsByByteArray: NONE found");
      return;
    }
    
    for (int ii=0; ii<items.length; ++ii) {
      RepositoryItem item = (RepositoryItem) items[ii];
      logDebug("testFindSlotConflictsByByteArray: " + ii + ". "
               + item.getClass() + ", " 
               + item.getPropertyValue("processName") + ", "
               + item.getPropertyValue("referenceTarget"));
    }
      
    return;
  }
  
  /**
   * Finds stored slot xrefs that share a slot target with the given scenario definition; stored
   * xrefs of any scenario are compared, including the scenario's own if they are already stored.
   */
  public Object[] findSlotConflicts(byte[] pScenario)
    throws ProcessException
  {
    InputStream in = null;
    ScenarioXrefInfo xrefInfo = null;

    try {
      in = new ByteArrayInputStream(pScenario);
      // The bytes are parsed under the fixed name "test", because only the reference types and
      // targets are used from the result.
      xrefInfo = mXrefParserManager.parse(in,"test");
    }
    finally {
      if (in != null) {
        try { in.close(); } catch (IOException ioexc) { }
        in = null;
      }
    }
    
    XrefItem[] xrefItems = xrefInfo.getXrefItems();
    
    List slots = new ArrayList();
    
    // Collects the database form of every "slot" reference, the same form that createXrefItems
    // stores in referenceTarget, so the string comparison below lines up.
    for (int ii=0; ii<xrefItems.length; ++ii) {
      String type = xrefItems[ii].getReferenceType();
      if (type.equals("slot")) {
        String target = xrefItems[ii].getDatabaseTarget();
        slots.add(target);
      }
    }
    
    int numOfSlots = slots.size();
    // Returns null when the scenario references no slots or no slot xrefs are stored; otherwise it
    // returns an array, which may be empty.
    if (0 == numOfSlots) {
      return null;
    }
    
    RepositoryItem[] slotScenarios = findCrossReferencesByType("slot");
    if (slotScenarios == null) {
      return null;
    }
    List slotScenariosConflict = new ArrayList(slotScenarios.length -1);
    
    // each slot cross reference that targets one of the scenario's slots is added once
    for (int ii=0; ii<slotScenarios.length; ++ii) {
      for (int jj=0; jj<numOfSlots; ++jj) {
        String slot = (String) slots.get(jj);
        
        // The break stops after the first matching slot, so a stored xref is added only once. For
        // example, a stored xref with target A, checked against scenario slots A and B, is added
        // at the A check and B is never compared.
        if (slot.equals(slotScenarios[ii].getPropertyValue("referenceTarget"))) {
          slotScenariosConflict.add(slotScenarios[ii]);
          break;
        }
      }
    }
    
    return(slotScenariosConflict.toArray());
  }
  
  protected ProcessUpdateMessage getProcessUpdateMessage(Object pMessageBean)
  {
    // Messages already in process form pass through unchanged; anything else is assumed to be a
    // scenario update bean, and a bean of another type fails the cast.
    if (pMessageBean instanceof ProcessUpdateMessage)
      return (ProcessUpdateMessage) pMessageBean;

    ScenarioUpdateMessage bean = (ScenarioUpdateMessage) pMessageBean;
    String scenarioName = bean.getScenarioName();
    // The template flag is derived from the name's suffix; for example, a name ending in the
    // template file extension yields a template update message.
    boolean template = scenarioName.endsWith(getTemplateFileExtension());
    return new ProcessUpdateMessage(scenarioName, template);
  }

  protected InstanceTimerMessage getInstanceTimerMessage(Object pMessageBean)
  {
    if (pMessageBean instanceof InstanceTimerMessage)
      return (InstanceTimerMessage) pMessageBean;

    // Copies every field of the scenario timer bean into the process timer message, so the two
    // message forms carry the same scenario, segment, state, schedule, instance id and
    // segment-start flag.
    atg.scenario.dms.InstanceTimerMessage bean = (atg.scenario.dms.InstanceTimerMessage) pMessageBean;

    return new InstanceTimerMessage(bean.getScenarioName(),
                                    bean.getSegmentName(),
                                    bean.getState(),
                                    bean.getSchedule(),
                                    bean.getScenarioInstanceId(),
                                    bean.isSegmentStart());
  }

  protected BatchTimerMessage getBatchTimerMessage(Object pMessageBean)
  {
    if (pMessageBean instanceof BatchTimerMessage)
      return (BatchTimerMessage) pMessageBean;

    // Same adaptation as above for batch timers, carrying the list of instance ids instead of a
    // single id.
    atg.scenario.dms.BatchTimerMessage bean = (atg.scenario.dms.BatchTimerMessage) pMessageBean;

    return new BatchTimerMessage(bean.getScenarioName(),
        bean.getSegmentName(),
        bean.getState(),
        bean.getSchedule(),
        bean.getScenarioInstanceIds());
  }

  protected ProcessManagerConfigurationTagProcessor getProcessManagerConfigurationTagProcessor()
  {
    return ScenarioManagerConfigurationTagProcessor.SINGLETON2;
  }

  protected String getAdminServletResourceName()
  {
    return "atg.scenario.ScenarioAdminResources";
  }

  protected String getProcessTypeSpecificResourceName()
  {
    return "atg.scenario.ScenarioSpecificResources";
  }

  /**
   * Builds xrefs at initialization only when none exist yet for the process, so restarting does
   * not duplicate xrefs that are already stored.
   */
  protected void postInitializeProcessGlobal(ProcessInfo pProcessInfo)
    throws ProcessException
  {
    if (isCreateXrefs()) {
      String processName = pProcessInfo.getProcessName();
      atg.process.definition.Process process = pProcessInfo.getProcess();

      Object[] xrefs = findCrossReferencesByName(processName);

      if (xrefs == null || xrefs.length == 0) {
        try {
          byte[] PDL = process.getPDL();
          ScenarioXrefInfo xrefInfo = getScenarioXrefInfo(PDL, processName);
          createXrefItems(xrefInfo);
        }
        catch (ProcessException xrefExc) {
          // Failures while building xrefs are logged and not thrown, so initialization of the
          // process itself still completes.
          if (isLoggingError()) {
            logError(xrefExc);
          }
        }
      }
    }
  }
  
  /**
   * Unlike initialization, add and modify let xref failures propagate to the caller of the
   * lifecycle hook.
   */
  protected void postAddProcessGlobal(ProcessInfo pProcessInfo)
    throws ProcessException
  {
    if (isCreateXrefs()) {
      String processName = pProcessInfo.getProcessName();
      atg.process.definition.Process process = pProcessInfo.getProcess();
      byte[] PDL = process.getPDL();
      ScenarioXrefInfo xrefInfo = getScenarioXrefInfo(PDL, processName);
      createXrefItems(xrefInfo);
    }
  }

  protected void preRemoveProcessGlobal(ProcessInfo pProcessInfo)
    throws ProcessException
  {
    deleteXrefItems(pProcessInfo.getProcessName());
  }
  
  /**
   * Old xrefs are deleted before the modify and rebuilt from the new definition in
   * postModifyProcessGlobal, so the stored xrefs always follow the current definition.
   */
  protected void preModifyProcessGlobal(ProcessInfo pProcessInfo, atg.process.definition.Process pNewProcess)
    throws ProcessException
  {
    deleteXrefItems(pProcessInfo.getProcessName());
  }

  protected void postModifyProcessGlobal(ProcessInfo pProcessInfo)
    throws ProcessException
  {
    if (isCreateXrefs()) {
      String processName = pProcessInfo.getProcessName();
      atg.process.definition.Process process = pProcessInfo.getProcess();
      byte[] PDL = process.getPDL();
      ScenarioXrefInfo xrefInfo = getScenarioXrefInfo(PDL, processName);
      createXrefItems(xrefInfo);
    }
  }

  /**
   * Returns the converted xrefs for one reference type. It returns null for a null type, for no
   * matching items, or when the transaction cannot begin; it returns an empty array when every
   * item is dropped during conversion.
   */
  public XrefItem[] getXrefItems(String pReferenceType)
    throws ProcessException
  {
    if (pReferenceType == null)
      return null;

    TransactionManager tm = getNonNullTransactionManager();
    TransactionDemarcation td = new TransactionDemarcation();

    try {
      // REQUIRES_NEW runs the read in its own transaction, suspending any caller transaction; the
      // finally block ends it on every path, including the early returns.
      td.begin(tm, TransactionDemarcation.REQUIRES_NEW);

      RepositoryItem[] repositoryItems = findCrossReferencesByType(pReferenceType);

      if (repositoryItems == null) {
        return null;
      }
      
      ArrayList xrefList = new ArrayList(repositoryItems.length);
      
      for (int i = 0; i < repositoryItems.length; i++) {
        XrefItem item = copyRepositoryItemToXref(repositoryItems[i]);

        if (item != null) {
          xrefList.add(item);
        }
      }
      
      XrefItem[] ret = new XrefItem[xrefList.size()];
      xrefList.toArray(ret);
      return ret;
    }
    catch (TransactionDemarcationException exc) {
      // A failure to begin the transaction is reported as null, the same value as no results, so
      // callers cannot tell the two apart.
      return null;
    }
    finally {
      try {
        td.end();
      }
      catch (TransactionDemarcationException exc) {
      }
    }
  }

  /**
   * Same as the single-type lookup but also filters on the stored target string, which must be
   * given in its database form.
   */
  public XrefItem[] getXrefItems(String pReferenceType, String pReferenceTarget)
    throws ProcessException
  {
    if (pReferenceType == null)
      return null;

    TransactionManager tm = getNonNullTransactionManager();
    TransactionDemarcation td = new TransactionDemarcation();

    try {
      td.begin(tm, TransactionDemarcation.REQUIRES_NEW);

      RepositoryItem[] repositoryItems =
        findCrossReferencesByType(pReferenceType, pReferenceTarget);

      if (repositoryItems == null) {
        return null;
      }

      ArrayList xrefList = new ArrayList(repositoryItems.length);

      for (int i = 0; i < repositoryItems.length; i++) {
        XrefItem item = copyRepositoryItemToXref(repositoryItems[i]);

        if (item != null) {
          xrefList.add(item);
        }
      }

      XrefItem[] ret = new XrefItem[xrefList.size()];
      xrefList.toArray(ret);
      return ret;
    }
    catch (TransactionDemarcationException exc) {
      return null;
    }
    finally {
      try {
        td.end();
      }
      catch (TransactionDemarcationException exc) {
      }
    }
  }

  /**
   * Merges the xrefs of several types in one transaction. Unlike the other overloads, it returns
   * an empty array rather than null when no type has any match.
   */
  public XrefItem[] getXrefItems(String[] pReferenceTypes)
    throws ProcessException
  {
    if (pReferenceTypes == null)
      return null;

    TransactionManager tm = getNonNullTransactionManager();
    TransactionDemarcation td = new TransactionDemarcation();

    try {
      td.begin(tm, TransactionDemarcation.REQUIRES_NEW);

      ArrayList xrefItems = new ArrayList();

      for (int i = 0; i < pReferenceTypes.length; i++) {
        RepositoryItem[] repositoryItems = findCrossReferencesByType(pReferenceTypes[i]);

        if (repositoryItems != null) {
          for (int j = 0; j < repositoryItems.length; j++) {
            XrefItem item = copyRepositoryItemToXref(repositoryItems[j]);

            if (item != null) {
              xrefItems.add(item);
            }
          }
        }
      }

      xrefItems.trimToSize();

      XrefItem[] ret = new XrefItem[xrefItems.size()];
      xrefItems.toArray(ret);
      return ret;
    }
    catch (TransactionDemarcationException exc) {
      return null;
    }
    finally {
      try {
        td.end();
      }
      catch (TransactionDemarcationException exc) {
      }
    }
  }

  /**
   * Matches the server name against the scenario-specific list of global server names. The match
   * ignores case and skips empty entries; configurations of any other type are left to the
   * superclass.
   */
  public boolean isDeclaredGlobalServer(GlobalServerConfiguration pGlobalConfig,
                                        String pServerName)
  {
    // A null configuration or an empty server name is never a declared global server.
    if (pGlobalConfig == null || StringUtils.isEmpty(pServerName))
      return false;

    if (!(pGlobalConfig instanceof ScenarioGlobalServerConfiguration)) {
      return super.isDeclaredGlobalServer(pGlobalConfig, pServerName);
    }

    ScenarioGlobalServerConfiguration sgsConfig =
      (ScenarioGlobalServerConfiguration) pGlobalConfig;

    String[] globalServerNames = sgsConfig.getGlobalServerNames();

    if (globalServerNames == null)
      return false;

    for (int i = 0; i < globalServerNames.length; i++) {
      String globalServerName = globalServerNames[i];

      if (!StringUtils.isEmpty(globalServerName)) {
        if (globalServerName.equalsIgnoreCase(pServerName)) {
          return true;
        }
      }
    }

    return false;
  }

  protected void deleteIndividualInstance(RepositoryItem pIndividualInstance)
    throws ProcessException
  {
    // Removes an individual instance by taking it out of its subject's instance set. Persistent
    // subjects are loaded for update and saved; transient subjects are changed in memory only.
    if (isLoggingDebug() && isLoggingDebugProcess(pIndividualInstance)) {
      logDebugProcess(pIndividualInstance, "deleting process instance " +
                      pIndividualInstance);
    }
    MutableRepository repository = getNonNullSubjectRepository();
    MutableRepositoryItem mutableSubject;
    try {
      // get subject item for this individual instance
      RepositoryItem subject = getSubject(pIndividualInstance);

      // is the subject item transient?
      boolean transientSubject = subject.isTransient();

      if (transientSubject) {
        // subject item is transient so just cast to MutableRepositoryItem
        mutableSubject = (MutableRepositoryItem) subject;
      }
      else {
        if (isEnableScenarioRestrictionAndPurging() && isEnableScenarioPurgingJob()) {
          // invalidate the subject item in the cache so a fresh copy is loaded
          GSAItemDescriptor subjectItemDescriptor = (GSAItemDescriptor) subject.getItemDescriptor();
          // The cast requires the subject's item descriptor to be a GSAItemDescriptor, and the
          // invalidation runs only when both the restriction switch and the purging job switch are
          // on.
          subjectItemDescriptor.invalidateCachedItem(subject.getRepositoryId());
        }
        
        // subject is not transient so get an updateable copy of this item
        mutableSubject = repository.getItemForUpdate(subject.getRepositoryId(),
                                                     getSubjectType());
      }

      Set instances = getIndividualInstances(mutableSubject);

      // The instance must be in the subject's set; if it is not, a ProcessException is thrown
      // before anything is written.
      if (!instances.remove(pIndividualInstance)) {
        Object[] args = { pIndividualInstance.getRepositoryId(), subject };
        throw new ProcessException(ResourceUtils.getMsgResource("processManagerServiceCantRemoveInstance",
                                                                MY_RESOURCE_NAME, sResourceBundle, args));
      }
      // Only a persistent subject is written back; a transient subject keeps the change in memory
      // only.
      if (!transientSubject) {
        ProcessUtils.updateItem(mutableSubject, repository);
      }
    }
    catch (RepositoryException e) {
      throw new ProcessException(e);
    }
  }

  
  protected void addProcessSpecificPropertiesToInstance(
      MutableRepositoryItem pIndividualInstance) throws ProcessException { 
    
    // The superclass properties are always added; with restriction and purging off, no expiration
    // stamp is set.
    super.addProcessSpecificPropertiesToInstance(pIndividualInstance);
    if (!isEnableScenarioRestrictionAndPurging()) {
      return;
    }
    
    // compute the expiration time stamp for this individual Instance

    String processName = (String) pIndividualInstance.getPropertyValue("processName");
    String segmentName = (String) pIndividualInstance.getPropertyValue("segmentName");
    
    atg.process.definition.Process process = getProcessDefinition(processName);
    Segment segment = process.getSegment(segmentName);
    
    // A positive segment expiration wins, and the process value is used only when the segment has
    // none. The values are milliseconds: a segment value of 0 with a process value of 3600000
    // stamps the instance with the current time plus one hour.
    long expirationTime = segment.getExpirationTime();
    if (expirationTime <= 0 ) {
      // check process
      expirationTime = process.getExpirationTime();
    }
    
    // When neither the segment nor the process has a positive value, no expirationTime is set, so
    // the purge query never selects the instance.
    if(expirationTime > 0) {    
      long expirationTimeStamp = System.currentTimeMillis() + (expirationTime);
      pIndividualInstance.setPropertyValue("expirationTime", expirationTimeStamp);
      if (isLoggingDebug()) {
        logDebug("Setting expiration time stamp for instance: " + pIndividualInstance.getRepositoryId() +
       " as " + expirationTimeStamp + ", since the evaluated expirationTime value is " + expirationTime + 
       " mSecs");
      }
    }       
  }
  
   
  
  /**
   * Deletes expired individual instances in batches of purgingBatchSize, each batch in its own
   * REQUIRES_NEW transaction, until a batch comes back smaller than the batch size.
   */
  public void purgeAllExpiredScenarioInstances() throws ProcessException {
    try {

      if (isLoggingDebug()) {
        logDebug("The ScenarioInstancePurgingJob has started");
      }
      
      int purgingBatchSize = getPurgingBatchSize();
      RepositoryView view = getIndividualInstanceView();
      RqlStatement statement = RqlStatement.parseRqlStatement(
          "expirationTime <= ?0 RANGE +" + purgingBatchSize);
      Object[] params = new Object[1];
      // The cutoff is taken once before the loop, so instances that expire while the purge runs
      // wait for the next run.
      params[0] = new Long(System.currentTimeMillis());

      boolean done = false;
      TransactionManager tm = getNonNullTransactionManager();
      TransactionDemarcation td = new TransactionDemarcation();

      while (!done) {
        // rollback stays true unless the batch completes, so any exception makes the finally block
        // roll the batch back while earlier batches remain committed.
        boolean rollback = true;
        try {
          try {
            td.begin(tm, TransactionDemarcation.REQUIRES_NEW);

            RepositoryItem[] expiredIndividualInstances = statement.
              executeQuery(view, params);

            int numInstances = (expiredIndividualInstances == null) ? 0 :
              expiredIndividualInstances.length;

            if (numInstances > 0) {
              // Only the items that pass excludeRemovedItems are deleted, while the loop test
              // below still uses the count from before this filter.
              expiredIndividualInstances = 
                ProcessManagerService.excludeRemovedItems(
                    expiredIndividualInstances);
              if (expiredIndividualInstances != null) {
                deleteBatch(expiredIndividualInstances);
                if (isLoggingDebug()) {
                  logDebug("Deleted " + expiredIndividualInstances.length + 
                  " expired individual scenario instances");
                }
              }
            }

            // With a batch size of 200, a run that finds 450 expired instances deletes 200, 200,
            // then 50 and stops; with exactly 400 it needs a third, empty query to stop.
            if (numInstances < purgingBatchSize) {
              done = true;
            }

          }
          catch (TransactionDemarcationException tde) {
            throw new ProcessException(tde);
          }
          rollback = false;
        }
        finally {
          try { // Do commit/rollback
            td.end(rollback);
          }
          catch (TransactionDemarcationException e) {
          }
        }
      }

      if (isLoggingDebug()) {
        logDebug("The ScenarioInstancePurgingJob has completed");
      }       
    }
    catch (RepositoryException e) {
      throw new ProcessException(e);
    }
  }
  
  /**
   * With restriction on and the cap reached, the method returns without spawning, so this subject
   * does not take the transition at all.
   */
  protected void spawnAndTakeTransition(String pProcessName, String pSegmentName,
      RepositoryItem pInstance, RepositoryItem pSubject, boolean pRecurring,
      Transition pTransition, ProcessExecutionContextImpl pContext,
      String pState) throws ProcessException {
    if (isEnableScenarioRestrictionAndPurging() &&
        !allowIndividualInstance(pProcessName, pSegmentName)) {
      if (isLoggingDebug() && isLoggingDebugScenarios()) {
        logDebugProcess(pProcessName, pSegmentName, 
            "Cannot spawn a new scenario instance for user: " + 
            pSubject.getRepositoryId() + ", because maximum instance count is reached "
            );
      }
      return;
    }
    // spawn a new individual instance
    pInstance = spawnIndividualInstance(pInstance, pSubject, pRecurring);

    // take the transition on the newly created individual instance
    pContext.setProcessInstance(pInstance);
    takeIndividualTransition(pTransition, pContext, pState, null, 0);    
  }
    
  /**
   * Decides whether one more individual instance fits under the cap: a positive segment maximum
   * wins over the process maximum, and no positive maximum means no limit. For example, with a
   * maximum of 100, a count of 99 allows one more and a count of 100 refuses it.
   */
  public boolean allowIndividualInstance(String pProcessName, String pSegmentName) 
  throws ProcessException {    
    
    //compute the effective capacity of the process
    atg.process.definition.Process newProcess = getProcessDefinition(pProcessName);
    Segment segment = newProcess.getSegment(pSegmentName);    
    long maxInstances = segment.getMaxInstances(); // check segment
    if (maxInstances <= 0) { 
      maxInstances = newProcess.getMaxInstances();
    }
    
    if (maxInstances > 0) {
      // find out how many presently exist
      RepositoryItem[] collectiveInstance = findCollectiveInstances(pProcessName, pSegmentName);
      // The count is taken under the first collective instance returned for the process and
      // segment, whose id is matched against each individual instance's creatorId.
      String collInsId = (String) collectiveInstance[0].getPropertyValue("id");
      int individualInstancesCount = findIndividualInstancesCount(pProcessName, 
          pSegmentName, collInsId);
      return (maxInstances > individualInstancesCount);
    }
    return true;
  }

  /**
   * Counts individual instances by process name, segment name and creator id using a count query,
   * so no items are loaded.
   */
  private int findIndividualInstancesCount(String pProcessName, 
      String pSegmentName, String collectiveInstanceId) throws ProcessException {
    RepositoryView view = getIndividualInstanceView();

    QueryBuilder queryBuilder = view.getQueryBuilder();
    try {
      Query query =
        ProcessUtils.createAndComparisonQuery(new String[]{"processName", "segmentName", "creatorId"},
                                          new Object[]{pProcessName, pSegmentName, collectiveInstanceId}, QueryBuilder.EQUALS,
                                          queryBuilder);
      return view.executeCountQuery(query);
    } catch (RepositoryException e) {
      throw new ProcessException(e);
    }
  }
  
  /**
   * When the switch is on and the subjects exceed the segment or process maximum, it keeps only
   * the first maxInstances subjects in their given order. For example, 500 subjects with a maximum
   * of 200 yield subjects 0 to 199.
   */
  public RepositoryItem[] findNonRestrictableSubjects(RepositoryItem[] pSubjects, 
      String pProcessName, String pSegmentName) throws ProcessException {
    if (!isEnableScenarioRestrictionAndPurging()) {
      // With restriction off, the same array is returned unchanged, whatever its length.
      return pSubjects;
    }
        
    atg.process.definition.Process newProcess = getProcessDefinition(pProcessName);
    Segment segment = newProcess.getSegment(pSegmentName);  
    long maxInstances = segment.getMaxInstances(); // check segment
    if (maxInstances <= 0) { 
      maxInstances = newProcess.getMaxInstances();
    }
    
    if ((maxInstances > 0) && (pSubjects.length > maxInstances)) {
      if (isLoggingDebug() && isLoggingDebugProcesses()) {
        logDebugProcess(pProcessName, pSegmentName, 
            "Restricting the no. of scenario instances created, from " + pSubjects.length +
            " to maximum instances allowed: " + maxInstances);
      }
      RepositoryItem[] tempSubjects = pSubjects;
      pSubjects = new RepositoryItem[(int) maxInstances];      
      for (int k = 0; k < maxInstances; ++k) {
        pSubjects[k] = tempSubjects[k];
      }
    }
    
    return pSubjects;
  }
  
  
}
