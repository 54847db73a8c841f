package atg.process;

import atg.beans.DynamicBeans;
import atg.beans.PropertyNotFoundException;
import atg.core.util.ResourceUtils;
import atg.dms.registry.MessageRegistry;
import atg.dtm.TransactionDemarcation;
import atg.dtm.TransactionDemarcationException;
import atg.nucleus.GenericService;
import atg.nucleus.ServiceAdminServlet;
import atg.nucleus.ServiceException;
import atg.nucleus.dms.ObjectMessageSink;
import atg.process.configuration.EventDescriptor;
import atg.process.configuration.GlobalServerConfiguration;
import atg.process.configuration.ProcessManagerConfiguration;
import atg.process.configuration.ProcessManagerConfigurationTagProcessor;
import atg.process.definition.PDLParser;
import atg.process.definition.Process;
import atg.process.definition.Segment;
import atg.process.dms.BatchTimerMessage;
import atg.process.dms.DisableProcessMessage;
import atg.process.dms.InstanceTimerMessage;
import atg.process.dms.ProcessMessageSource;
import atg.process.dms.ProcessUpdateMessage;
import atg.process.dms.TimerMessage;
import atg.process.expression.Expression;
import atg.process.expression.MessagePropertyExpression;
import atg.process.filter.CompoundFilter;
import atg.process.filter.ExpressionFilter;
import atg.process.filter.Filter;
import atg.process.statemachine.IntermediateState;
import atg.process.statemachine.State;
import atg.process.statemachine.StateMachine;
import atg.process.statemachine.Transition;
import atg.process.statemachine.WaitingState;
import atg.process.action.ActionException;
import atg.process.action.ActionImpl;
import atg.repository.MutableRepository;
import atg.repository.MutableRepositoryItem;
import atg.repository.Query;
import atg.repository.QueryBuilder;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryView;
import atg.service.dynamo.LangLicense;
import atg.service.registry.Descriptor;
import atg.service.registry.Registry;
import atg.service.registry.RegistryException;
import atg.service.scheduler.Schedulable;
import atg.service.scheduler.Schedule;
import atg.service.scheduler.ScheduledJob;
import atg.service.scheduler.Scheduler;
import atg.servlet.ServletUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.servlet.Servlet;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.transaction.TransactionManager;

/**
 * The process engine. At start it reads its configuration (events, actions, conditions), loads
 * every process definition in its registry folder and builds each segment's state machine. As a
 * message sink it receives events, timer, update and disable messages:
 * <ul>
 * <li>an event finds its subject through the subject finder; each segment whose collective
 *     instance waits for the event spawns an individual instance for the subject (one per
 *     segment unless the trigger recurs), and each individual instance of the subject that waits
 *     for it takes the first transition whose guard holds;
 * <li>taking a transition runs its actions, then moves the instance to the target state: a
 *     waiting state stores the state and schedules its timers, an intermediate state takes the
 *     first of its transitions whose guard holds (the otherwise branch when none does), and no
 *     state ends the instance;
 * <li>a timer takes the transition of its schedule if the instance still waits in that state;
 * <li>an update message reloads a definition: migratable segments keep their instances, the
 *     instances of the others are deleted in batches by a pending deletion.
 * </ul>
 * Instances are items of the subject repository: each subject lists its individual instances in
 * its process-instances property; each segment has one collective instance.
 */
public class ProcessManagerService
  extends GenericService
  implements ProcessService, ProcessManager, ProcessConstants, ObjectMessageSink, Schedulable
{
  static final String MY_RESOURCE_NAME = "atg.process.ProcessResources";

  private static ResourceBundle sResourceBundle =
    ResourceBundle.getBundle(MY_RESOURCE_NAME, LangLicense.getLicensedDefault());

  /** The deepest chain of intermediate states one transition may pass. */
  static final int MAX_TRANSITION_DEPTH = 100;

  //-------------------------------------
  // Properties

  Registry mProcessRegistry;

  /** Sets the registry holding the process definitions. */
  public void setProcessRegistry(Registry pProcessRegistry) {
    mProcessRegistry = pProcessRegistry;
  }

  /** The registry holding the process definitions. */
  public Registry getProcessRegistry() {
    return mProcessRegistry;
  }

  long mInitialProcessTimeDelay = DEFAULT_INITIAL_TIME_DELAY;

  /** Sets how long after start, in milliseconds, the definitions load; 0 loads them at start. */
  public void setInitialProcessTimeDelay(long pInitialProcessTimeDelay) {
    mInitialProcessTimeDelay = pInitialProcessTimeDelay;
  }

  /** How long after start the definitions load. */
  public long getInitialProcessTimeDelay() {
    return mInitialProcessTimeDelay;
  }

  PDLParser mPDLParser = new PDLParser();

  /** Sets the definition parser. */
  public void setPDLParser(PDLParser pPDLParser) {
    mPDLParser = pPDLParser;
  }

  /** The definition parser. */
  public PDLParser getPDLParser() {
    return mPDLParser;
  }

  MutableRepository mSubjectRepository;

  /** Sets the repository of the subjects and the process instances. */
  public void setSubjectRepository(MutableRepository pSubjectRepository) {
    mSubjectRepository = pSubjectRepository;
  }

  /** The repository of the subjects and the process instances. */
  public MutableRepository getSubjectRepository() {
    return mSubjectRepository;
  }

  String mSubjectType = "user";

  /** Sets the item type of the subjects. */
  public void setSubjectType(String pSubjectType) {
    mSubjectType = pSubjectType;
  }

  /** The item type of the subjects. */
  public String getSubjectType() {
    return mSubjectType;
  }

  String mSubjectIdProperty = "id";

  /** Sets the id property of the subjects. */
  public void setSubjectIdProperty(String pSubjectIdProperty) {
    mSubjectIdProperty = pSubjectIdProperty;
  }

  /** The id property of the subjects. */
  public String getSubjectIdProperty() {
    return mSubjectIdProperty;
  }

  String mSubjectProcessInstancesProperty = "processInstances";

  /** Sets the subject property that holds its individual instances. */
  public void setSubjectProcessInstancesProperty(String pProperty) {
    mSubjectProcessInstancesProperty = pProperty;
  }

  /** The subject property that holds its individual instances. */
  public String getSubjectProcessInstancesProperty() {
    return mSubjectProcessInstancesProperty;
  }

  String mProcessInfoItemType = "processInfo";

  /** Sets the item type that records each loaded definition. */
  public void setProcessInfoItemType(String pType) {
    mProcessInfoItemType = pType;
  }

  /** The item type that records each loaded definition. */
  public String getProcessInfoItemType() {
    return mProcessInfoItemType;
  }

  String mIndividualInstanceType = "individualProcess";

  /** Sets the item type of individual instances. */
  public void setIndividualInstanceType(String pType) {
    mIndividualInstanceType = pType;
  }

  /** The item type of individual instances. */
  public String getIndividualInstanceType() {
    return mIndividualInstanceType;
  }

  String mCollectiveInstanceType = "collectiveProcess";

  /** Sets the item type of collective instances. */
  public void setCollectiveInstanceType(String pType) {
    mCollectiveInstanceType = pType;
  }

  /** The item type of collective instances. */
  public String getCollectiveInstanceType() {
    return mCollectiveInstanceType;
  }

  String mDeletionType = "pendingDeletion";

  /** Sets the item type of pending deletions. */
  public void setDeletionType(String pType) {
    mDeletionType = pType;
  }

  /** The item type of pending deletions. */
  public String getDeletionType() {
    return mDeletionType;
  }

  String mProcessFileExtension = DEFAULT_PROCESS_FILE_EXTENSION;

  /** Sets the file extension of definitions. */
  public void setProcessFileExtension(String pExtension) {
    mProcessFileExtension = pExtension;
  }

  /** The file extension of definitions. */
  public String getProcessFileExtension() {
    return mProcessFileExtension;
  }

  String mTemplateFileExtension = DEFAULT_TEMPLATE_FILE_EXTENSION;

  /** Sets the file extension of templates. */
  public void setTemplateFileExtension(String pExtension) {
    mTemplateFileExtension = pExtension;
  }

  /** The file extension of templates. */
  public String getTemplateFileExtension() {
    return mTemplateFileExtension;
  }

  String mConfigurationFile;

  /** Sets the class path resource of the configuration document (events, actions, conditions). */
  public void setConfigurationFile(String pConfigurationFile) {
    mConfigurationFile = pConfigurationFile;
  }

  /** The class path resource of the configuration document. */
  public String getConfigurationFile() {
    return mConfigurationFile;
  }

  ProcessManagerConfiguration mProcessManagerConfiguration;

  /** The configuration read at start. */
  public ProcessManagerConfiguration getProcessManagerConfiguration() {
    return mProcessManagerConfiguration;
  }

  SubjectFinder mSubjectFinder;

  /** Sets the component that finds an event's subject. */
  public void setSubjectFinder(SubjectFinder pSubjectFinder) {
    mSubjectFinder = pSubjectFinder;
  }

  /** The component that finds an event's subject. */
  public SubjectFinder getSubjectFinder() {
    return mSubjectFinder;
  }

  TransactionManager mTransactionManager;

  /** Sets the transaction manager. */
  public void setTransactionManager(TransactionManager pTransactionManager) {
    mTransactionManager = pTransactionManager;
  }

  /** The transaction manager. */
  public TransactionManager getTransactionManager() {
    return mTransactionManager;
  }

  Scheduler mScheduler;

  /** Sets the scheduler that runs the timers. */
  public void setScheduler(Scheduler pScheduler) {
    mScheduler = pScheduler;
  }

  /** The scheduler that runs the timers. */
  public Scheduler getScheduler() {
    return mScheduler;
  }

  MessageRegistry mMessageRegistry;

  /** Sets the registry of message types. */
  public void setMessageRegistry(MessageRegistry pMessageRegistry) {
    mMessageRegistry = pMessageRegistry;
  }

  /** The registry of message types. */
  public MessageRegistry getMessageRegistry() {
    return mMessageRegistry;
  }

  ProcessMessageSource mProcessMessageSource;

  /** Sets the source of timer, disable and end messages; without one timers run directly. */
  public void setProcessMessageSource(ProcessMessageSource pSource) {
    mProcessMessageSource = pSource;
  }

  /** The source of timer, disable and end messages. */
  public ProcessMessageSource getProcessMessageSource() {
    return mProcessMessageSource;
  }

  ProcessClusterManager mProcessClusterManager;

  /** Sets the cluster manager that names the editor server. */
  public void setProcessClusterManager(ProcessClusterManager pManager) {
    mProcessClusterManager = pManager;
  }

  /** The cluster manager that names the editor server. */
  public ProcessClusterManager getProcessClusterManager() {
    return mProcessClusterManager;
  }

  boolean mEditOnlyMode;

  /** Sets whether definitions are only edited here and never run. */
  public void setEditOnlyMode(boolean pEditOnlyMode) {
    mEditOnlyMode = pEditOnlyMode;
  }

  /** True if definitions are only edited here and never run. */
  public boolean isEditOnlyMode() {
    return mEditOnlyMode;
  }

  int mMaxBatchSize = DEFAULT_MAX_BATCH_SIZE;

  /** Sets how many instances one batch deletes, or one batch timer message carries. */
  public void setMaxBatchSize(int pMaxBatchSize) {
    mMaxBatchSize = pMaxBatchSize;
  }

  /** How many instances one batch deletes. */
  public int getMaxBatchSize() {
    return mMaxBatchSize;
  }

  boolean mLoggingDebugMessages;

  /** Sets whether the messages received are logged as debug messages. */
  public void setLoggingDebugMessages(boolean pLogging) {
    mLoggingDebugMessages = pLogging;
  }

  /** True if the messages received are logged as debug messages. */
  public boolean isLoggingDebugMessages() {
    return mLoggingDebugMessages;
  }

  boolean mLoggingDebugUpdates;

  /** Sets whether the updates of definitions are logged as debug messages. */
  public void setLoggingDebugUpdates(boolean pLogging) {
    mLoggingDebugUpdates = pLogging;
  }

  /** True if the updates of definitions are logged as debug messages. */
  public boolean isLoggingDebugUpdates() {
    return mLoggingDebugUpdates;
  }

  boolean mLoggingDebugProcesses;

  /** Sets whether the processes log debug messages of their own. */
  public void setLoggingDebugProcesses(boolean pLogging) {
    mLoggingDebugProcesses = pLogging;
  }

  /** True if the processes log debug messages of their own. */
  public boolean isLoggingDebugProcesses() {
    return mLoggingDebugProcesses;
  }

  String[] mDebugProcessNames;

  /** Sets the processes that log debug messages; all when null. */
  public void setDebugProcessNames(String[] pNames) {
    mDebugProcessNames = pNames;
  }

  /** The processes that log debug messages; all when null. */
  public String[] getDebugProcessNames() {
    return mDebugProcessNames;
  }

  //-------------------------------------
  // State

  /** Process name to ProcessInfo, in load order. */
  Map mProcessInfos = new LinkedHashMap();

  /** Process name to a map of segment name to SegmentInfo. */
  Map mSegmentInfos = new HashMap();

  /** Template name to TemplateInfo. */
  Map mTemplateInfos = new HashMap();

  /** Processes disabled by a message until their next update. */
  Set mDisabledProcesses = Collections.synchronizedSet(new HashSet());

  /** Scheduler job id to the timer message it sends. */
  Map mTimerJobs = new HashMap();

  int mInitialLoadJobId = -1;

  //-------------------------------------
  // Life cycle

  /**
   * Reads the configuration, hands it to the parser, registers the test-message property mapper
   * and loads the definitions, now or after the initial delay.
   */
  public void doStartService() throws ServiceException {
    try {
      if (mConfigurationFile != null) {
        InputStream in = getClass().getResourceAsStream(mConfigurationFile);
        if (in == null)
          throw new ServiceException(message("processManagerServiceNoConfiguration", mConfigurationFile));
        try {
          mProcessManagerConfiguration = getProcessManagerConfigurationTagProcessor().read(in);
        }
        finally {
          in.close();
        }
        getPDLParser().setProcessManagerConfiguration(mProcessManagerConfiguration);
      }
      DynamicBeans.registerPropertyMapper(TestMessageBean.class, new TestMessageBeanPropertyMapper());
      if (isEditOnlyMode())
        return;
      if (mInitialProcessTimeDelay > 0 && mScheduler != null) {
        mInitialLoadJobId = mScheduler.addScheduledJob(new ScheduledJob(
          "InitialProcessLoad", "Loads the process definitions", getAbsoluteName(),
          new DelaySchedule(mInitialProcessTimeDelay), this, 0));
      }
      else {
        loadAllProcesses();
      }
      startScheduledJobs();
    }
    catch (ProcessException | IOException exc) {
      throw new ServiceException(exc);
    }
  }

  /** Stops the scheduled jobs. */
  public void doStopService() throws ServiceException {
    stopScheduledJobs();
  }

  /** Starts the manager's own scheduled jobs; subclasses add theirs. */
  protected void startScheduledJobs() {
  }

  /** Stops the timers this manager scheduled. */
  protected void stopScheduledJobs() {
    if (mScheduler == null)
      return;
    synchronized (mTimerJobs) {
      for (Object id : mTimerJobs.keySet())
        mScheduler.removeScheduledJob(((Integer) id).intValue());
      mTimerJobs.clear();
    }
  }

  /**
   * Runs a scheduled job: the initial load, or a timer, whose message goes out through the
   * message source (or straight to this manager without one).
   */
  public void performScheduledTask(Scheduler pScheduler, ScheduledJob pJob) {
    try {
      if (pJob.getJobId() == mInitialLoadJobId) {
        mInitialLoadJobId = -1;
        loadAllProcesses();
        return;
      }
      TimerMessage timer;
      synchronized (mTimerJobs) {
        timer = (TimerMessage) mTimerJobs.remove(Integer.valueOf(pJob.getJobId()));
      }
      if (timer == null)
        return;
      if (mProcessMessageSource != null)
        mProcessMessageSource.fireObjectMessage(timer, OUTPUT_PORT_INDIVIDUAL_TIMER, JMS_TYPE_INDIVIDUAL_TIMER);
      else
        receiveObjectMessage(INPUT_PORT_INDIVIDUAL_TIMER, JMS_TYPE_INDIVIDUAL_TIMER, timer);
    }
    catch (ProcessException exc) {
      if (isLoggingError())
        logError(exc);
    }
  }

  //-------------------------------------
  // Hooks of subclasses

  /** The reader of the configuration document. */
  protected ProcessManagerConfigurationTagProcessor getProcessManagerConfigurationTagProcessor() {
    return ProcessManagerConfigurationTagProcessor.SINGLETON;
  }

  /** The bundle of the admin page. */
  protected String getAdminServletResourceName() {
    return "atg.process.ProcessAdminResources";
  }

  /** The bundle of the messages that name the kind of process. */
  protected String getProcessTypeSpecificResourceName() {
    return "atg.process.ProcessSpecificResources";
  }

  /** Called after a definition is loaded at start. */
  protected void postInitializeProcessGlobal(ProcessInfo pProcessInfo) throws ProcessException {
  }

  /** Called after a new definition is added. */
  protected void postAddProcessGlobal(ProcessInfo pProcessInfo) throws ProcessException {
  }

  /** Called before a definition is removed. */
  protected void preRemoveProcessGlobal(ProcessInfo pProcessInfo) throws ProcessException {
  }

  /** Called before a definition is replaced by a new version. */
  protected void preModifyProcessGlobal(ProcessInfo pProcessInfo, Process pNewProcess) throws ProcessException {
  }

  /** Called after a definition was replaced by a new version. */
  protected void postModifyProcessGlobal(ProcessInfo pProcessInfo) throws ProcessException {
  }

  /** Adds the properties a kind of process keeps on a new individual instance. */
  protected void addProcessSpecificPropertiesToInstance(MutableRepositoryItem pIndividualInstance)
    throws ProcessException
  {
  }

  /**
   * Decides whether a changed definition replaces the loaded one.
   *
   * @param pProcess the new definition, null when it was removed
   * @param pOldProcessInfo the loaded one, null when it is new
   * @param pIndividualUpdate true for an update of this process alone
   */
  protected boolean shouldUpdateProcess(Process pProcess, ProcessInfo pOldProcessInfo,
                                        String pProcessName, boolean pIndividualUpdate)
  {
    return true;
  }

  /** Returns the update message a message bean stands for. */
  protected ProcessUpdateMessage getProcessUpdateMessage(Object pMessageBean) {
    return (ProcessUpdateMessage) pMessageBean;
  }

  /** Returns the instance timer message a message bean stands for. */
  protected InstanceTimerMessage getInstanceTimerMessage(Object pMessageBean) {
    return (InstanceTimerMessage) pMessageBean;
  }

  /** Returns the batch timer message a message bean stands for. */
  protected BatchTimerMessage getBatchTimerMessage(Object pMessageBean) {
    return (BatchTimerMessage) pMessageBean;
  }

  /**
   * True if the server of the given name is the global server the configuration declares.
   */
  public boolean isDeclaredGlobalServer(GlobalServerConfiguration pGlobalConfig, String pServerName) {
    return pGlobalConfig != null && pServerName != null
      && pServerName.equalsIgnoreCase(pGlobalConfig.getGlobalServerName());
  }

  /** True unless a cluster manager names another server as the editor server. */
  public boolean isProcessEditorServer() {
    return mProcessClusterManager == null || mProcessClusterManager.isProcessEditorServer();
  }

  //-------------------------------------
  // Loading definitions

  /** The names of the loaded processes. */
  public String[] getAllProcessNames() {
    synchronized (mProcessInfos) {
      return (String[]) mProcessInfos.keySet().toArray(new String[mProcessInfos.size()]);
    }
  }

  /** The loaded definition of a process, or null. */
  public Process getProcessDefinition(String pProcessName) {
    ProcessInfo info = getProcessInfo(pProcessName);
    return info == null ? null : info.getProcess();
  }

  /** The loaded record of a process, or null. */
  public ProcessInfo getProcessInfo(String pProcessName) {
    synchronized (mProcessInfos) {
      return (ProcessInfo) mProcessInfos.get(pProcessName);
    }
  }

  /** Records a loaded process. */
  public void addProcessInfo(String pProcessName, ProcessInfo pProcessInfo) {
    synchronized (mProcessInfos) {
      mProcessInfos.put(pProcessName, pProcessInfo);
    }
  }

  /** The names of the definitions in the registry: ids with the process file extension. */
  List getRegistryProcessNames() throws ProcessException {
    List names = new ArrayList();
    try {
      Descriptor[] descriptors = getNonNullProcessRegistry().getDescriptors("/");
      for (int i = 0; descriptors != null && i < descriptors.length; i++)
        if (descriptors[i].getID().endsWith(getProcessFileExtension()))
          names.add(descriptors[i].getID());
    }
    catch (RegistryException exc) {
      throw new ProcessException(exc);
    }
    return names;
  }

  /** Loads every definition of the registry. */
  void loadAllProcesses() throws ProcessException {
    for (Object name : getRegistryProcessNames()) {
      String processName = (String) name;
      try {
        Process process = getProcessFromByteArray(processName, readPDL(processName));
        ProcessInfo info = new ProcessInfo(processName, process, storeProcessInfoItem(processName, process));
        registerProcessSegments(info, process, true);
        addProcessInfo(processName, info);
        deleteStaleInstances(processName, process, null);
        postInitializeProcessGlobal(info);
        if (isLoggingInfo())
          logInfo(typeMessage("processLoaded", processName));
      }
      catch (ProcessException exc) {
        if (isLoggingError())
          logError(message("processManagerServiceCantLoad", processName), exc);
      }
    }
  }

  /** Reads a definition document from the registry, or returns null if there is none. */
  byte[] readPDL(String pProcessName) throws ProcessException {
    try {
      return (byte[]) getNonNullProcessRegistry().getItem(pProcessName);
    }
    catch (RegistryException exc) {
      throw new ProcessException(exc);
    }
  }

  /** Parses a definition document. */
  public Process getProcessFromByteArray(String pProcessName, byte[] pPDL) throws ProcessException {
    Process process = getPDLParser().parseProcess(pPDL, pProcessName);
    validateMessageProperties(process);
    return process;
  }

  /** The definition document stored in a process info item. */
  public byte[] getPDL(RepositoryItem pProcessInfoItem) {
    String pdl = (String) pProcessInfoItem.getPropertyValue(PROPERTY_PDL);
    return pdl == null ? null : pdl.getBytes(java.nio.charset.StandardCharsets.UTF_8);
  }

  /**
   * Records the loaded version of a definition in its process info item, creating it if needed.
   */
  RepositoryItem storeProcessInfoItem(String pProcessName, Process pProcess) throws ProcessException {
    MutableRepository repository = getNonNullSubjectRepository();
    try {
      RepositoryView view = getView(getProcessInfoItemType());
      RepositoryItem[] items = view.executeQuery(
        ProcessUtils.createComparisonQuery(PROPERTY_PROCESS_NAME, pProcessName, QueryBuilder.EQUALS, view.getQueryBuilder()));
      MutableRepositoryItem item = (items != null && items.length > 0)
        ? repository.getItemForUpdate(items[0].getRepositoryId(), getProcessInfoItemType())
        : repository.createItem(getProcessInfoItemType());
      item.setPropertyValue(PROPERTY_PROCESS_NAME, pProcessName);
      item.setPropertyValue(PROPERTY_MODIFICATION_TIME, Long.valueOf(pProcess.getModificationTime()));
      item.setPropertyValue(PROPERTY_PDL, new String(pProcess.getPDL(), java.nio.charset.StandardCharsets.UTF_8));
      if (items != null && items.length > 0) {
        ProcessUtils.updateItem(item, repository);
        return item;
      }
      return repository.addItem(item);
    }
    catch (RepositoryException exc) {
      throw new ProcessException(exc);
    }
  }

  /**
   * Checks each message property that an event's conditions read against the bean info of the
   * event, through a test message bean.
   */
  void validateMessageProperties(Process pProcess) throws ProcessException {
    if (mProcessManagerConfiguration == null || mProcessManagerConfiguration.getEventRegistry() == null)
      return;
    for (Object segment : pProcess.getSegments()) {
      for (Object state : ((Segment) segment).getStateMachine().getStates()) {
        if (!(state instanceof WaitingState))
          continue;
        for (Object eventType : ((WaitingState) state).getEventTypes()) {
          EventDescriptor event = findEvent((String) eventType);
          if (event == null || event.getMessageBeanClassName() == null)
            continue;
          try {
            TestMessageBean bean = new TestMessageBean((String) eventType, DynamicBeans.getBeanInfoFromType(
              Class.forName(event.getMessageBeanClassName())));
            for (Object transition : ((WaitingState) state).getEventTransitions((String) eventType))
              checkMessageProperties(((Transition) transition).getGuardCondition(), bean);
          }
          catch (ClassNotFoundException | java.beans.IntrospectionException exc) {
            throw new ProcessException(exc);
          }
        }
      }
    }
  }

  /** Reads, on a test bean, every message property a filter uses. */
  void checkMessageProperties(Filter pFilter, TestMessageBean pBean) throws ProcessException {
    if (pFilter instanceof CompoundFilter) {
      for (Filter filter : ((CompoundFilter) pFilter).getFilters())
        checkMessageProperties(filter, pBean);
    }
    else if (pFilter instanceof ExpressionFilter) {
      for (Expression operand : ((ExpressionFilter) pFilter).getOperands()) {
        if (operand instanceof MessagePropertyExpression) {
          try {
            DynamicBeans.getSubPropertyValue(pBean, ((MessagePropertyExpression) operand).getPropertyPath());
          }
          catch (PropertyNotFoundException exc) {
            throw new ProcessException(exc.getMessage(), exc);
          }
        }
      }
    }
  }

  /** The configured event of a message type, or null. */
  EventDescriptor findEvent(String pMessageType) {
    EventDescriptor[] events = mProcessManagerConfiguration.getEventRegistry().getEvents();
    for (int i = 0; events != null && i < events.length; i++)
      if (pMessageType.equals(events[i].getName()))
        return events[i];
    return null;
  }

  /**
   * Builds the segment infos of a definition and makes sure each segment has its collective
   * instance; with pStart, takes the immediate transitions of segments that start without a
   * trigger and schedules the timers of segments that start with one.
   */
  public void registerProcessSegments(ProcessInfo pProcessInfo, Process pProcess, boolean pStart)
    throws ProcessException
  {
    Map segmentInfos = new LinkedHashMap();
    for (Object each : pProcess.getSegments()) {
      Segment segment = (Segment) each;
      StateMachine machine = segment.getStateMachine();
      SegmentInfo info = new SegmentInfo(segment.getName(), segment.getPriority(), segment.getMaxInstances(),
                                         segment.getExpirationTime(), segment.isRetainAfterStop(),
                                         segment.isMigrateSubjects(), segment.getMigrateFrom(), machine);
      for (Object state : machine.getStates()) {
        State s = (State) state;
        if (s == machine.getInitialState())
          info.addCollectiveState(s.getId());
        else
          info.addIndividualState(s.getId());
        if (s instanceof WaitingState) {
          List transitions = s.getTransitions();
          ProcessElementInfo[] elements = new ProcessElementInfo[transitions.size()];
          for (int i = 0; i < elements.length; i++)
            elements[i] = new ProcessElementInfo(((Transition) transitions.get(i)).getElementId(),
                                                 ProcessElementInfo.WAITING);
          info.addElementInfos(s.getId(), elements);
        }
      }
      segmentInfos.put(segment.getName(), info);
    }
    synchronized (mSegmentInfos) {
      mSegmentInfos.put(pProcessInfo.getProcessName(), segmentInfos);
    }
    for (Object each : pProcess.getSegments()) {
      Segment segment = (Segment) each;
      RepositoryItem collective = findOrCreateCollectiveInstance(pProcessInfo.getProcessName(), pProcess, segment);
      if (pStart && pProcess.isEnabled() && !isEditOnlyMode())
        startCollective(pProcessInfo.getProcessName(), segment, collective);
    }
  }

  /** The segment info of a loaded segment. */
  public SegmentInfo getSegmentInfo(String pProcessName, String pSegmentName) throws ProcessException {
    Map infos;
    synchronized (mSegmentInfos) {
      infos = (Map) mSegmentInfos.get(pProcessName);
    }
    SegmentInfo info = (infos == null) ? null : (SegmentInfo) infos.get(pSegmentName);
    if (info == null)
      throw new ProcessException(message("processManagerServiceUnknownSegment", pProcessName + "/" + pSegmentName));
    return info;
  }

  /** Returns the collective instance of a segment, creating it in the initial state if needed. */
  RepositoryItem findOrCreateCollectiveInstance(String pProcessName, Process pProcess, Segment pSegment)
    throws ProcessException
  {
    RepositoryItem[] collectives = findCollectiveInstances(pProcessName, pSegment.getName());
    MutableRepository repository = getNonNullSubjectRepository();
    try {
      MutableRepositoryItem collective = (collectives != null && collectives.length > 0)
        ? repository.getItemForUpdate(collectives[0].getRepositoryId(), getCollectiveInstanceType())
        : repository.createItem(getCollectiveInstanceType());
      collective.setPropertyValue(PROPERTY_PROCESS_NAME, pProcessName);
      collective.setPropertyValue(PROPERTY_SEGMENT_NAME, pSegment.getName());
      collective.setPropertyValue(PROPERTY_MODIFICATION_TIME, Long.valueOf(pProcess.getModificationTime()));
      State initial = pSegment.getStateMachine().getInitialState();
      if (collectives == null || collectives.length == 0 || (collective.getPropertyValue(PROPERTY_STATE) != null
          && pSegment.getStateMachine().getState((String) collective.getPropertyValue(PROPERTY_STATE)) == null))
        collective.setPropertyValue(PROPERTY_STATE, initial == null ? null : initial.getId());
      if (collectives != null && collectives.length > 0) {
        ProcessUtils.updateItem(collective, repository);
        return collective;
      }
      return repository.addItem(collective);
    }
    catch (RepositoryException exc) {
      throw new ProcessException(exc);
    }
  }

  /** The collective instances of a segment. */
  public RepositoryItem[] findCollectiveInstances(String pProcessName, String pSegmentName)
    throws ProcessException
  {
    RepositoryView view = getView(getCollectiveInstanceType());
    try {
      return view.executeQuery(ProcessUtils.createAndComparisonQuery(
        new String[] { PROPERTY_PROCESS_NAME, PROPERTY_SEGMENT_NAME },
        new Object[] { pProcessName, pSegmentName }, QueryBuilder.EQUALS, view.getQueryBuilder()));
    }
    catch (RepositoryException exc) {
      throw new ProcessException(exc);
    }
  }

  /**
   * Starts a segment's collective instance: takes its immediate transition or schedules the
   * timers of its initial state.
   */
  void startCollective(String pProcessName, Segment pSegment, RepositoryItem pCollective)
    throws ProcessException
  {
    State state = pSegment.getStateMachine().getState((String) pCollective.getPropertyValue(PROPERTY_STATE));
    if (!(state instanceof WaitingState))
      return;
    for (Object each : state.getTransitions()) {
      Transition transition = (Transition) each;
      if (transition.getEventType() == null && transition.getSchedule() == null) {
        takeCollectiveTransition(transition, pCollective, state.getId(),
                                 createContext(false, pCollective, null, null, null));
        return;
      }
    }
    scheduleTimers(pProcessName, pSegment.getName(), (WaitingState) state, pCollective, true);
  }

  //-------------------------------------
  // Updating definitions

  /**
   * Reloads one definition from the registry: adds it, replaces the loaded version, or removes
   * it when the registry no longer holds it.
   *
   * @return true if the loaded definitions changed
   */
  public boolean updateProcess(String pProcessName) throws ProcessException {
    if (isLoggingDebug() && isLoggingDebugUpdates())
      logDebug(message("processManagerServiceUpdating", pProcessName));
    byte[] pdl = readPDL(pProcessName);
    Process process = (pdl == null) ? null : getProcessFromByteArray(pProcessName, pdl);
    return updateProcess(pProcessName, process, true);
  }

  /** Reloads every definition, adding, replacing and removing as the registry now has them. */
  public void updateAllProcesses() throws ProcessException {
    Set names = new HashSet(getRegistryProcessNames());
    names.addAll(java.util.Arrays.asList(getAllProcessNames()));
    for (Object name : names) {
      byte[] pdl = readPDL((String) name);
      updateProcess((String) name, pdl == null ? null : getProcessFromByteArray((String) name, pdl), false);
    }
  }

  synchronized boolean updateProcess(String pProcessName, Process pProcess, boolean pIndividualUpdate)
    throws ProcessException
  {
    ProcessInfo old = getProcessInfo(pProcessName);
    if (old != null && pProcess != null && old.getProcess() != null
        && old.getProcess().getModificationTime() == pProcess.getModificationTime()
        && java.util.Arrays.equals(old.getProcess().getPDL(), pProcess.getPDL()))
      return false;
    if (old == null && pProcess == null)
      return false;
    if (!shouldUpdateProcess(pProcess, old, pProcessName, pIndividualUpdate))
      return false;
    mDisabledProcesses.remove(pProcessName);
    if (pProcess == null) {
      preRemoveProcessGlobal(old);
      deleteStaleInstances(pProcessName, null, old.getProcess());
      synchronized (mProcessInfos) {
        mProcessInfos.remove(pProcessName);
      }
      synchronized (mSegmentInfos) {
        mSegmentInfos.remove(pProcessName);
      }
      if (isLoggingInfo())
        logInfo(typeMessage("processRemoved", pProcessName));
      return true;
    }
    ProcessInfo info = new ProcessInfo(pProcessName, pProcess, storeProcessInfoItem(pProcessName, pProcess));
    if (old == null) {
      registerProcessSegments(info, pProcess, true);
      addProcessInfo(pProcessName, info);
      postAddProcessGlobal(info);
      if (isLoggingInfo())
        logInfo(typeMessage("processAdded", pProcessName));
      return true;
    }
    preModifyProcessGlobal(old, pProcess);
    registerProcessSegments(info, pProcess, true);
    addProcessInfo(pProcessName, info);
    deleteStaleInstances(pProcessName, pProcess, old.getProcess());
    postModifyProcessGlobal(info);
    if (isLoggingInfo())
      logInfo(typeMessage("processUpdated", pProcessName));
    return true;
  }

  /**
   * After a definition changes, moves the individual instances of migratable segments to the
   * new version and deletes, in batches, those of the other segments and of older versions.
   */
  void deleteStaleInstances(String pProcessName, Process pNew, Process pOld) throws ProcessException {
    RepositoryView view = getIndividualInstanceView();
    RepositoryItem[] instances;
    try {
      instances = view.executeQuery(ProcessUtils.createComparisonQuery(
        PROPERTY_PROCESS_NAME, pProcessName, QueryBuilder.EQUALS, view.getQueryBuilder()));
    }
    catch (RepositoryException exc) {
      throw new ProcessException(exc);
    }
    Map migratable = (pNew == null || pOld == null) ? new HashMap()
      : ProcessUtils.isMigratable(pOld.getPDL(), pNew.getPDL(), pProcessName, this);
    Set stale = new java.util.TreeSet();
    MutableRepository repository = getNonNullSubjectRepository();
    try {
      for (int i = 0; instances != null && i < instances.length; i++) {
        RepositoryItem instance = instances[i];
        String segmentName = (String) instance.getPropertyValue(PROPERTY_SEGMENT_NAME);
        long version = getModificationTime(instance);
        Segment segment = (pNew == null) ? null : pNew.getSegment(segmentName);
        if (segment != null && version == pNew.getModificationTime()) {
          State current = segment.getStateMachine().getState((String) instance.getPropertyValue(PROPERTY_STATE));
          if (pOld == null && current instanceof WaitingState)
            scheduleTimers(pProcessName, segmentName, (WaitingState) current, instance, false);
          continue;
        }
        if (segment != null && segment.isMigrateSubjects() && Boolean.TRUE.equals(migratable.get(segmentName))
            && pOld != null && version == pOld.getModificationTime()) {
          MutableRepositoryItem moved = repository.getItemForUpdate(instance.getRepositoryId(),
                                                                    getIndividualInstanceType());
          State oldState = pOld.getSegment(segmentName).getStateMachine()
            .getState((String) moved.getPropertyValue(PROPERTY_STATE));
          State state = (oldState == null) ? null
            : (State) segment.getStateMachine().getStateNameMap().get(oldState.getName());
          moved.setPropertyValue(PROPERTY_STATE, oldState == null ? null : state.getId());
          moved.setPropertyValue(PROPERTY_MODIFICATION_TIME, Long.valueOf(pNew.getModificationTime()));
          ProcessUtils.updateItem(moved, repository);
          if (state instanceof WaitingState)
            scheduleTimers(pProcessName, segmentName, (WaitingState) state, moved, false);
          continue;
        }
        stale.add(Long.valueOf(version));
      }
    }
    catch (RepositoryException exc) {
      throw new ProcessException(exc);
    }
    for (Object version : stale)
      new PendingDeletion(this, pProcessName, null, ((Long) version).longValue()).complete();
  }

  /** Reloads a template from the registry. */
  public boolean updateTemplate(String pTemplateName) throws ProcessException {
    byte[] pdl = readPDL(pTemplateName);
    synchronized (mTemplateInfos) {
      if (pdl == null)
        return mTemplateInfos.remove(pTemplateName) != null;
      Process template = getProcessFromByteArray(pTemplateName, pdl);
      TemplateInfo info = new TemplateInfo();
      info.setTemplateName(pTemplateName);
      info.setTemplate(template);
      info.setModificationTime(template.getModificationTime());
      info.setCreationTime(template.getCreationTime());
      info.setAuthor(template.getAuthor());
      info.setLastModifiedBy(template.getLastModifiedBy());
      mTemplateInfos.put(pTemplateName, info);
      return true;
    }
  }

  /** Sends a process end message of the given type for a process. */
  public void sendProcessUpdateEvent(String pProcessName, int pType, Map pAttributes) {
    if (mProcessMessageSource != null)
      mProcessMessageSource.fireProcessEndMessage(pProcessName, pType, pAttributes, "atg.dss.ProcessEnd");
  }

  //-------------------------------------
  // Messages

  /**
   * Receives a message: an update or disable message, a timer, or an event about a subject.
   */
  public void receiveObjectMessage(String pPortName, String pJMSType, Serializable pMessage) {
    if (isLoggingDebug() && isLoggingDebugMessages())
      logDebug(message("processManagerServiceReceived", pJMSType + " (" + pPortName + ")"));
    TransactionDemarcation demarcation = new TransactionDemarcation();
    try {
      demarcation.begin(getNonNullTransactionManager(), TransactionDemarcation.REQUIRED);
      if (JMS_TYPE_PROCESS_UPDATE.equals(pJMSType) || INPUT_PORT_PROCESS_UPDATE.equals(pPortName)) {
        ProcessUpdateMessage update = getProcessUpdateMessage(pMessage);
        if (update.isTemplate())
          updateTemplate(update.getProcessName());
        else
          updateProcess(update.getProcessName());
      }
      else if (pMessage instanceof DisableProcessMessage) {
        disableProcess(((DisableProcessMessage) pMessage).getProcessName());
      }
      else if (JMS_TYPE_BATCH_TIMER.equals(pJMSType)) {
        BatchTimerMessage batch = getBatchTimerMessage(pMessage);
        for (String id : batch.getProcessInstanceIds())
          handleTimer(new InstanceTimerMessage(batch.getProcessName(), batch.getSegmentName(), batch.getState(),
                                               batch.getSchedule(), id));
      }
      else if (JMS_TYPE_INDIVIDUAL_TIMER.equals(pJMSType) || JMS_TYPE_COLLECTIVE_TIMER.equals(pJMSType)) {
        handleTimer(getInstanceTimerMessage(pMessage));
      }
      else if (!isEditOnlyMode()) {
        handleEvent(pPortName, pJMSType, pMessage);
      }
    }
    catch (ProcessException | TransactionDemarcationException exc) {
      if (isLoggingError())
        logError(message("processManagerServiceMessageFailed", pJMSType), exc);
    }
    finally {
      try {
        demarcation.end();
      }
      catch (TransactionDemarcationException exc) {
        if (isLoggingError())
          logError(message("processManagerServiceMessageFailed", pJMSType), exc);
      }
    }
  }

  /** Stops a process from running until its next update, and announces it. */
  void disableProcess(String pProcessName) {
    mDisabledProcesses.add(pProcessName);
    Process process = getProcessDefinition(pProcessName);
    sendProcessUpdateEvent(pProcessName, atg.process.dms.ProcessEndMessage.DISABLE,
                           process == null ? null : process.getAttributes());
  }

  /** True if a loaded process runs. */
  boolean isRunning(Process pProcess) {
    return pProcess.isEnabled() && !mDisabledProcesses.contains(pProcess.getName());
  }

  /**
   * Runs an event for its subject, or with none, through every running process; the segments
   * of a process that wait for it take it in the order of their priority. A process that fails
   * is logged, and the next one takes the event. An individual profile event whose subject is
   * not found runs nothing.
   */
  synchronized void handleEvent(String pPortName, String pMessageType, Object pMessage) throws ProcessException {
    RepositoryItem subject = (mSubjectFinder == null) ? null : mSubjectFinder.getSubject(pMessageType, pMessage);
    if (subject == null && INPUT_PORT_INDIVIDUAL_EVENT.equals(pPortName)) {
      if (isLoggingDebug())
        logDebug(message("processManagerServiceNoSubject", pMessageType));
      return;
    }
    for (Object name : getAllProcessNames()) {
      Process process = getProcessDefinition((String) name);
      if (process == null || !isRunning(process))
        continue;
      try {
        List states = new ArrayList();
        for (Object each : process.getSegments()) {
          FilterStates segmentStates = filterStates(process, (Segment) each, pMessageType);
          if (!segmentStates.getFilters().isEmpty())
            states.add(segmentStates);
        }
        states.sort(new FilterStatesSorter(process.getName(), this));
        for (Object each : states)
          handleSegmentEvent(process, process.getSegment(((FilterStates) each).getSegmentName()),
                             (FilterStates) each, subject, pMessageType, pMessage);
      }
      catch (ProcessException exc) {
        if (isLoggingError())
          logError(message("processManagerServiceMessageFailed", pMessageType + " (" + name + ")"), exc);
      }
    }
  }

  /**
   * The states of a segment that wait for an event type, by the guards of their transitions:
   * the initial state is the collective instance's, the others are individual instances'.
   */
  FilterStates filterStates(Process pProcess, Segment pSegment, String pMessageType) {
    FilterStates states = new FilterStates(pProcess.getName(), pProcess.getModificationTime(), pSegment.getName());
    StateMachine machine = pSegment.getStateMachine();
    for (Object state : machine.getStates()) {
      if (!(state instanceof WaitingState))
        continue;
      for (Object each : ((WaitingState) state).getEventTransitions(pMessageType)) {
        Filter guard = ((Transition) each).getGuardCondition();
        if (state == machine.getInitialState())
          states.addCollectiveState(guard, ((State) state).getId());
        else
          states.addIndividualState(guard, ((State) state).getId());
      }
    }
    return states;
  }

  /**
   * The individual instances of a segment waiting in the individual states of each filter
   * (and, where the filter has a query form, for which it holds).
   */
  Set findWaitingInstances(FilterStates pStates) throws ProcessException {
    RepositoryView view = getIndividualInstanceView();
    QueryBuilder builder = view.getQueryBuilder();
    Set instances = new java.util.LinkedHashSet();
    try {
      for (Object filter : pStates.getFilters(true, false)) {
        WaitStateQueryInfo wait = new WaitStateQueryInfo(pStates.getProcessName(), pStates.getSegmentName());
        wait.addStates(pStates.getIndividualStates((Filter) filter));
        Query query = wait.createQuery(builder);
        Query holds = ((Filter) filter).createProcessInstanceQuery(getView(getSubjectType()).getQueryBuilder(), builder);
        RepositoryItem[] items = view.executeQuery(holds == null ? query
                                                   : builder.createAndQuery(new Query[] { query, holds }));
        for (int i = 0; items != null && i < items.length; i++)
          instances.add(items[i]);
      }
    }
    catch (RepositoryException exc) {
      throw new ProcessException(exc);
    }
    return instances;
  }

  /**
   * Advances a segment's instances waiting for the event: the subject's, or, for an event with
   * no subject, those the wait-state query finds. Spawns one for the subject if the segment
   * starts here (a failed start leaves no instance); with no subject, the collective instance
   * takes the event and stays in the state it spawns from.
   */
  void handleSegmentEvent(Process pProcess, Segment pSegment, FilterStates pStates, RepositoryItem pSubject,
                          String pMessageType, Object pMessage)
    throws ProcessException
  {
    StateMachine machine = pSegment.getStateMachine();
    List waiting = new ArrayList();
    boolean inSegment = false;
    for (Object each : pSubject == null ? findWaitingInstances(pStates) : getIndividualInstances(pSubject)) {
      RepositoryItem instance = (RepositoryItem) each;
      if (pProcess.getName().equals(instance.getPropertyValue(PROPERTY_PROCESS_NAME))
          && pSegment.getName().equals(instance.getPropertyValue(PROPERTY_SEGMENT_NAME))) {
        inSegment = true;
        waiting.add(instance);
      }
    }
    for (Object each : waiting) {
      RepositoryItem instance = (RepositoryItem) each;
      String stateId = (String) instance.getPropertyValue(PROPERTY_STATE);
      State state = machine.getState(stateId);
      if (!(state instanceof WaitingState))
        continue;
      ProcessExecutionContextImpl context = createContext(true, instance,
        pSubject == null ? getSubject(instance) : pSubject, pMessageType, pMessage);
      Transition transition = firstTransition(((WaitingState) state).getEventTransitions(pMessageType), context);
      if (transition != null)
        takeIndividualTransition(transition, context, stateId, null, 0);
    }
    RepositoryItem[] collectives = findCollectiveInstances(pProcess.getName(), pSegment.getName());
    if (collectives == null || collectives.length == 0)
      return;
    State start = machine.getState((String) collectives[0].getPropertyValue(PROPERTY_STATE));
    if (!(start instanceof WaitingState))
      return;
    ProcessExecutionContextImpl context = createContext(pSubject != null, collectives[0], pSubject, pMessageType,
                                                        pMessage);
    Transition transition = firstTransition(((WaitingState) start).getEventTransitions(pMessageType), context);
    if (transition != null && pSubject == null) {
      takeCollectiveTransition(transition, collectives[0], start.getId(), context);
      setCollectiveState(collectives[0], start.getId());
    }
    else if (transition != null && (!inSegment || transition.isRecurring())) {
      try {
        spawnAndTakeTransition(pProcess.getName(), pSegment.getName(), collectives[0], pSubject,
                               transition.isRecurring(), transition, context, start.getId());
      }
      catch (ProcessException exc) {
        if (context.getProcessInstance() != collectives[0])
          deleteBatch(new RepositoryItem[] { context.getProcessInstance() });
        throw exc;
      }
    }
  }

  /** The first transition whose guard holds in the context, or null. */
  Transition firstTransition(List pTransitions, ProcessExecutionContextImpl pContext) throws ProcessException {
    for (Object each : pTransitions)
      if (((Transition) each).getGuardCondition().isTrue(pContext))
        return (Transition) each;
    return null;
  }

  /** Creates the execution context of a step, with the current request and response. */
  ProcessExecutionContextImpl createContext(boolean pIndividual, RepositoryItem pInstance, RepositoryItem pSubject,
                                            String pMessageType, Object pMessage)
  {
    return new ProcessExecutionContextImpl(pIndividual, pInstance, pSubject, pMessageType, pMessage,
                                           ServletUtil.getCurrentRequest(), ServletUtil.getCurrentResponse(),
                                           this, null);
  }

  /**
   * Spawns an individual instance from a segment's collective instance and takes the
   * transition on it.
   */
  protected void spawnAndTakeTransition(String pProcessName, String pSegmentName, RepositoryItem pInstance,
                                        RepositoryItem pSubject, boolean pRecurring, Transition pTransition,
                                        ProcessExecutionContextImpl pContext, String pState)
    throws ProcessException
  {
    RepositoryItem instance = spawnIndividualInstance(pInstance, pSubject, pRecurring);
    pContext.setProcessInstance(instance);
    takeIndividualTransition(pTransition, pContext, pState, null, 0);
  }

  /**
   * Creates an individual instance for a subject from a collective instance, and adds it to the
   * subject's instances.
   */
  public RepositoryItem spawnIndividualInstance(RepositoryItem pCollectiveInstance, RepositoryItem pSubject,
                                                boolean pRecurring)
    throws ProcessException
  {
    MutableRepository repository = getNonNullSubjectRepository();
    try {
      MutableRepositoryItem instance = repository.createItem(getIndividualInstanceType());
      for (String property : COLLECTIVE_CLONE_PROPERTIES)
        instance.setPropertyValue(property, pCollectiveInstance.getPropertyValue(property));
      instance.setPropertyValue(PROPERTY_SUBJECT, pSubject);
      instance.setPropertyValue(PROPERTY_CREATOR_ID, pCollectiveInstance.getRepositoryId());
      instance.setPropertyValue(PROPERTY_CREATED_BY_RECURRING_EVENT, Boolean.valueOf(pRecurring));
      addProcessSpecificPropertiesToInstance(instance);
      RepositoryItem added = repository.addItem(instance);
      MutableRepositoryItem subject = (MutableRepositoryItem) pSubject;
      getIndividualInstances(subject).add(added);
      if (!pSubject.isTransient())
        ProcessUtils.updateItem(subject, repository);
      if (isLoggingDebug() && isLoggingDebugProcess(added))
        logDebugProcess(added, "spawned for " + pSubject.getRepositoryId());
      return added;
    }
    catch (RepositoryException exc) {
      throw new ProcessException(exc);
    }
  }

  /**
   * Takes a transition on an individual instance: runs its actions, then moves to the target
   * state, through intermediate states, until a waiting state or the end.
   *
   * @param pTransition the transition
   * @param pContext the context, whose process instance is the individual instance
   * @param pState the state the transition leaves
   * @param pCollectiveInfo unused here; the step of a collective transition in progress
   * @param pDepth how many intermediate states this step has passed
   */
  public void takeIndividualTransition(Transition pTransition, ProcessExecutionContextImpl pContext,
                                       String pState, CollectiveTransitionInfo pCollectiveInfo, int pDepth)
    throws ProcessException
  {
    RepositoryItem instance = pContext.getProcessInstance();
    String processName = (String) instance.getPropertyValue(PROPERTY_PROCESS_NAME);
    String segmentName = (String) instance.getPropertyValue(PROPERTY_SEGMENT_NAME);
    if (pDepth > MAX_TRANSITION_DEPTH)
      throw new InfiniteLoopException(message("processManagerServiceInfiniteLoop", processName + "/" + segmentName));
    if (isLoggingDebug() && isLoggingDebugProcess(instance))
      logDebugProcess(instance, "state " + pState + ": " + pTransition);
    runActions(pTransition, pContext);
    State target = pTransition.getTargetState();
    if (target instanceof IntermediateState) {
      IntermediateState intermediate = (IntermediateState) target;
      Transition next = null;
      Transition otherwise = null;
      for (int i = 0; i < intermediate.getNumTransitions() && next == null; i++) {
        Transition candidate = intermediate.getTransition(i);
        if (candidate.isOtherwise())
          otherwise = candidate;
        else if (candidate.getGuardCondition().isTrue(pContext))
          next = candidate;
      }
      if (next == null)
        next = otherwise;
      if (next != null) {
        takeIndividualTransition(next, pContext, target.getId(), pCollectiveInfo, pDepth + 1);
        return;
      }
      target = null;
    }
    if (target == null) {
      SegmentInfo info = getSegmentInfo(processName, segmentName);
      if (info.getRetainAfterStop())
        setInstanceState(instance, null);
      else
        deleteBatch(new RepositoryItem[] { instance });
      return;
    }
    setInstanceState(instance, target.getId());
    scheduleTimers(processName, segmentName, (WaitingState) target, instance, false);
  }

  /**
   * Takes a transition on a segment's collective instance, if its guard holds: its actions run
   * with no subject. When the conditions right after a timer have a subject query, the segment
   * instead goes on for each subject they select (see {@link #goOnForSubjects}).
   */
  void takeCollectiveTransition(Transition pTransition, RepositoryItem pCollective, String pState,
                                ProcessExecutionContextImpl pContext)
    throws ProcessException
  {
    Filter conditions = pTransition.getGuardCondition();
    State after = pTransition.getTargetState();
    if (pTransition.getActions().isEmpty() && after instanceof IntermediateState && after.getTransitions().size() == 1)
      conditions = ((Transition) after.getTransitions().get(0)).getGuardCondition();
    Query query;
    try {
      query = (pTransition.getSchedule() == null || conditions == Filter.TRUE) ? null
        : conditions.createSubjectQuery(getView(getSubjectType()).getQueryBuilder());
    }
    catch (RepositoryException exc) {
      throw new ProcessException(exc);
    }
    if (query != null) {
      goOnForSubjects(pTransition, query, pCollective, pState);
      return;
    }
    if (!pTransition.getGuardCondition().isTrue(pContext))
      return;
    runActions(pTransition, pContext);
    State target = pTransition.getTargetState();
    int depth = 0;
    while (target instanceof IntermediateState) {
      if (++depth > MAX_TRANSITION_DEPTH)
        throw new InfiniteLoopException(message("processManagerServiceInfiniteLoop", getProcessName(pCollective)
                                                + "/" + pCollective.getPropertyValue(PROPERTY_SEGMENT_NAME)));
      Transition next = firstTransition(target.getTransitions(), pContext);
      if (next == null) {
        target = null;
        break;
      }
      runActions(next, pContext);
      target = next.getTargetState();
    }
    setCollectiveState(pCollective, target == null ? null : target.getId());
    if (target != null)
      scheduleTimers((String) pCollective.getPropertyValue(PROPERTY_PROCESS_NAME),
                     (String) pCollective.getPropertyValue(PROPERTY_SEGMENT_NAME), (WaitingState) target,
                     pCollective, true);
  }

  /**
   * Goes on with a collective timer's segment for each subject the query selects (as many as
   * the segment may have instances): spawns its individual instance, waiting in the timer's
   * state, and sends the timer for them in batch timer messages of at most maxBatchSize ids,
   * stepping through them from the collective transition's initial step to its count.
   */
  void goOnForSubjects(Transition pTransition, Query pQuery, RepositoryItem pCollective, String pState)
    throws ProcessException
  {
    String processName = getProcessName(pCollective);
    String segmentName = (String) pCollective.getPropertyValue(PROPERTY_SEGMENT_NAME);
    RepositoryItem[] subjects;
    try {
      subjects = findNonRestrictableSubjects(getView(getSubjectType()).executeQuery(pQuery), processName, segmentName);
    }
    catch (RepositoryException exc) {
      throw new ProcessException(exc);
    }
    List ids = new ArrayList();
    for (int i = 0; subjects != null && i < subjects.length; i++)
      if (!individualInstanceExists(subjects[i], processName, pCollective.getRepositoryId()))
        ids.add(spawnIndividualInstance(pCollective, subjects[i], false).getRepositoryId());
    CollectiveTransitionInfo info = new CollectiveTransitionInfo(pTransition, pState, 0, ids.size());
    for (int i = info.getInitialStep(); i < info.getInitialCount(); i += getMaxBatchSize()) {
      BatchTimerMessage batch = new BatchTimerMessage(processName, segmentName, info.getState(),
        info.getTransition().getSchedule(),
        (String[]) ids.subList(i, Math.min(ids.size(), i + getMaxBatchSize())).toArray(new String[0]));
      if (mProcessMessageSource != null)
        mProcessMessageSource.fireObjectMessage(batch, OUTPUT_PORT_BATCH_TIMER, JMS_TYPE_BATCH_TIMER);
      else
        receiveObjectMessage(INPUT_PORT_BATCH_TIMER, JMS_TYPE_BATCH_TIMER, batch);
    }
  }

  /**
   * The subjects, of those given, that a segment may start for; all of them here, subclasses
   * restrict them to the segment's instance limit.
   */
  public RepositoryItem[] findNonRestrictableSubjects(RepositoryItem[] pSubjects, String pProcessName,
                                                      String pSegmentName)
    throws ProcessException
  {
    return pSubjects;
  }

  /** Runs a transition's actions, logging the ones that fail. */
  void runActions(Transition pTransition, ProcessExecutionContextImpl pContext) {
    for (Object action : pTransition.getActions()) {
      try {
        ((ActionImpl) action).execute(pContext);
      }
      catch (ActionException exc) {
        if (isLoggingError())
          logError(message("processManagerServiceActionFailed", ((ActionImpl) action).getActionName()), exc);
      }
    }
  }

  /** Stores the state of an individual instance. */
  void setInstanceState(RepositoryItem pInstance, String pState) throws ProcessException {
    setState(pInstance, pState, getIndividualInstanceType());
  }

  /** Stores the state of a collective instance. */
  void setCollectiveState(RepositoryItem pInstance, String pState) throws ProcessException {
    setState(pInstance, pState, getCollectiveInstanceType());
  }

  void setState(RepositoryItem pInstance, String pState, String pType) throws ProcessException {
    MutableRepository repository = getNonNullSubjectRepository();
    try {
      MutableRepositoryItem item = repository.getItemForUpdate(pInstance.getRepositoryId(), pType);
      item.setPropertyValue(PROPERTY_STATE, pState);
      ProcessUtils.updateItem(item, repository);
    }
    catch (RepositoryException exc) {
      throw new ProcessException(exc);
    }
  }

  /** Schedules the timers of a waiting state for an instance. */
  void scheduleTimers(String pProcessName, String pSegmentName, WaitingState pState, RepositoryItem pInstance,
                      boolean pCollective)
  {
    if (mScheduler == null)
      return;
    for (Object each : pState.getSchedules()) {
      Schedule schedule = (Schedule) each;
      InstanceTimerMessage timer = new InstanceTimerMessage(pProcessName, pSegmentName, pState.getId(), schedule,
                                                            pInstance.getRepositoryId(), pCollective);
      synchronized (mTimerJobs) {
        int id = mScheduler.addScheduledJob(new ScheduledJob("ProcessTimer", timer.toString(), getAbsoluteName(),
                                                             schedule, this, 0));
        mTimerJobs.put(Integer.valueOf(id), timer);
      }
    }
  }

  /**
   * Runs a timer: takes the transition of its schedule if the instance still waits in the state
   * the timer was set in.
   */
  synchronized void handleTimer(InstanceTimerMessage pTimer) throws ProcessException {
    Process process = getProcessDefinition(pTimer.getProcessName());
    if (process == null || !isRunning(process) || process.getSegment(pTimer.getSegmentName()) == null)
      return;
    String type = pTimer.isSegmentStart() ? getCollectiveInstanceType() : getIndividualInstanceType();
    RepositoryItem instance;
    try {
      instance = getNonNullSubjectRepository().getItem(pTimer.getProcessInstanceId(), type);
    }
    catch (RepositoryException exc) {
      throw new ProcessException(exc);
    }
    if (instance == null || !pTimer.getState().equals(instance.getPropertyValue(PROPERTY_STATE)))
      return;
    State state = process.getSegment(pTimer.getSegmentName()).getStateMachine().getState(pTimer.getState());
    if (!(state instanceof WaitingState))
      return;
    Transition transition = null;
    for (Object schedule : ((WaitingState) state).getSchedules())
      if (schedule.equals(pTimer.getSchedule()))
        transition = ((WaitingState) state).getScheduleTransition((Schedule) schedule);
    if (transition == null)
      return;
    if (pTimer.isSegmentStart()) {
      takeCollectiveTransition(transition, instance, state.getId(), createContext(false, instance, null, null, null));
      return;
    }
    ProcessExecutionContextImpl context = createContext(true, instance, getSubject(instance), null, null);
    if (transition.getGuardCondition().isTrue(context))
      takeIndividualTransition(transition, context, state.getId(), null, 0);
  }

  //-------------------------------------
  // Instances

  /** The subject of an individual instance. */
  public RepositoryItem getSubject(RepositoryItem pIndividualInstance) {
    return (RepositoryItem) pIndividualInstance.getPropertyValue(PROPERTY_SUBJECT);
  }

  /** The individual instances of a subject: the live set of its process-instances property. */
  public Set getIndividualInstances(RepositoryItem pSubject) {
    Set instances = (Set) pSubject.getPropertyValue(getSubjectProcessInstancesProperty());
    if (instances == null) {
      instances = new HashSet();
      ((MutableRepositoryItem) pSubject).setPropertyValue(getSubjectProcessInstancesProperty(), instances);
    }
    return instances;
  }

  /** True if the individual instance was spawned by a recurring trigger. */
  public boolean isCreatedByRecurringEvent(RepositoryItem pIndividualInstance) {
    return Boolean.TRUE.equals(pIndividualInstance.getPropertyValue(PROPERTY_CREATED_BY_RECURRING_EVENT));
  }

  /**
   * True if the subject has an individual instance spawned by the given collective instance
   * (creator id), of the given process unless pProcessName is null.
   */
  public boolean individualInstanceExists(RepositoryItem pSubject, String pProcessName, String pCreatorId) {
    for (Object each : getIndividualInstances(pSubject)) {
      RepositoryItem instance = (RepositoryItem) each;
      if ((pProcessName == null || pProcessName.equals(instance.getPropertyValue(PROPERTY_PROCESS_NAME)))
          && pCreatorId.equals(getCreatorId(instance)))
        return true;
    }
    return false;
  }

  /** True if any subject has an individual instance of the process. */
  public boolean processHasIndividualInstances(String pProcessName) throws ProcessException {
    RepositoryView view = getIndividualInstanceView();
    try {
      return view.executeCountQuery(ProcessUtils.createComparisonQuery(
        PROPERTY_PROCESS_NAME, pProcessName, QueryBuilder.EQUALS, view.getQueryBuilder())) > 0;
    }
    catch (RepositoryException exc) {
      throw new ProcessException(exc);
    }
  }

  /**
   * Deletes individual instances: each leaves its subject's instances and the repository.
   */
  public void deleteBatch(RepositoryItem[] pIndividualInstances) throws ProcessException {
    MutableRepository repository = getNonNullSubjectRepository();
    for (RepositoryItem instance : pIndividualInstances) {
      deleteIndividualInstance(instance);
      try {
        repository.removeItem(instance.getRepositoryId(), getIndividualInstanceType());
      }
      catch (RepositoryException exc) {
        throw new ProcessException(exc);
      }
    }
  }

  /** Takes an individual instance out of its subject's instances. */
  protected void deleteIndividualInstance(RepositoryItem pIndividualInstance) throws ProcessException {
    RepositoryItem subject = getSubject(pIndividualInstance);
    if (subject == null)
      return;
    getIndividualInstances(subject).remove(pIndividualInstance);
    if (!subject.isTransient()) {
      try {
        ProcessUtils.updateItem((MutableRepositoryItem) subject, getNonNullSubjectRepository());
      }
      catch (RepositoryException exc) {
        throw new ProcessException(exc);
      }
    }
  }

  /** The instances of a subject as instance infos. */
  public Collection getProcessInstanceInfos(String pSubjectId) throws ProcessException {
    return getProcessInstanceInfos(pSubjectId, null, null);
  }

  /** The instances of a subject in a segment as instance infos. */
  public Collection getProcessInstanceInfos(String pSubjectId, String pProcessName, String pSegmentName)
    throws ProcessException
  {
    List infos = new ArrayList();
    RepositoryItem subject;
    try {
      subject = getNonNullSubjectRepository().getItem(pSubjectId, getSubjectType());
    }
    catch (RepositoryException exc) {
      throw new ProcessException(exc);
    }
    if (subject == null)
      return infos;
    for (Object each : getIndividualInstances(subject)) {
      ProcessInstanceInfo info = instanceInfo((RepositoryItem) each, pSubjectId);
      if (info != null && (pProcessName == null || pProcessName.equals(info.getProcessName()))
          && (pSegmentName == null || pSegmentName.equals(info.getSegmentName())))
        infos.add(info);
    }
    return infos;
  }

  /** The instances of a subject that wait in one of the given wait states. */
  public Collection getProcessInstanceInfos(String pSubjectId, ProcessWaitState[] pWaitStates)
    throws ProcessException
  {
    List infos = new ArrayList();
    for (Object each : getProcessInstanceInfos(pSubjectId))
      if (ProcessUtils.contains(pWaitStates, waitState((ProcessInstanceInfo) each)))
        infos.add(each);
    return infos;
  }

  /** The instances, of any subject, that wait in one of the given wait states. */
  public Collection getProcessInstanceInfos(ProcessWaitState[] pWaitStates, boolean pIncludeIndividualInstances,
                                            boolean pIncludeCollectiveInstances)
    throws ProcessException
  {
    List infos = new ArrayList();
    try {
      if (pIncludeIndividualInstances) {
        RepositoryView view = getIndividualInstanceView();
        RepositoryItem[] items = view.executeQuery(view.getQueryBuilder().createUnconstrainedQuery());
        for (int i = 0; items != null && i < items.length; i++) {
          RepositoryItem subject = getSubject(items[i]);
          ProcessInstanceInfo info = instanceInfo(items[i], subject == null ? null : subject.getRepositoryId());
          if (info != null && ProcessUtils.contains(pWaitStates, waitState(info)))
            infos.add(info);
        }
      }
      if (pIncludeCollectiveInstances) {
        RepositoryView view = getView(getCollectiveInstanceType());
        RepositoryItem[] items = view.executeQuery(view.getQueryBuilder().createUnconstrainedQuery());
        for (int i = 0; items != null && i < items.length; i++) {
          ProcessInstanceInfo info = instanceInfo(items[i], null);
          if (info != null && ProcessUtils.contains(pWaitStates, waitState(info)))
            infos.add(info);
        }
      }
    }
    catch (RepositoryException exc) {
      throw new ProcessException(exc);
    }
    return infos;
  }

  /** The instance info of an instance item, or null if its segment is not loaded. */
  ProcessInstanceInfo instanceInfo(RepositoryItem pInstance, String pSubjectId) throws ProcessException {
    String processName = getProcessName(pInstance);
    String segmentName = (String) pInstance.getPropertyValue(PROPERTY_SEGMENT_NAME);
    Process process = getProcessDefinition(processName);
    if (process == null || process.getSegment(segmentName) == null)
      return null;
    return new ProcessInstanceInfo(processName, segmentName, pSubjectId,
      getSegmentInfo(processName, segmentName).getElementInfos((String) pInstance.getPropertyValue(PROPERTY_STATE)));
  }

  ProcessWaitState waitState(ProcessInstanceInfo pInfo) {
    return new ProcessWaitState(pInfo.getProcessName(), pInfo.getSegmentName(), pInfo.getElementInfos());
  }

  //-------------------------------------
  // Repository access

  /** The view of an item type of the subject repository. */
  public RepositoryView getView(String pItemType) throws ProcessException {
    try {
      return getNonNullSubjectRepository().getView(pItemType);
    }
    catch (RepositoryException exc) {
      throw new ProcessException(exc);
    }
  }

  /** The view of individual instances. */
  public RepositoryView getIndividualInstanceView() throws ProcessException {
    return getView(getIndividualInstanceType());
  }

  /** The subject repository; fails if none is configured. */
  public MutableRepository getNonNullSubjectRepository() throws ProcessException {
    if (mSubjectRepository == null)
      throw new ProcessException(message("processManagerServiceNoProperty", "subjectRepository"));
    return mSubjectRepository;
  }

  /** The transaction manager; fails if none is configured. */
  public TransactionManager getNonNullTransactionManager() throws ProcessException {
    if (mTransactionManager == null)
      throw new ProcessException(message("processManagerServiceNoProperty", "transactionManager"));
    return mTransactionManager;
  }

  Registry getNonNullProcessRegistry() throws ProcessException {
    if (mProcessRegistry == null)
      throw new ProcessException(message("processManagerServiceNoProperty", "processRegistry"));
    return mProcessRegistry;
  }

  /** The id of the collective instance an individual instance was spawned from. */
  public static String getCreatorId(RepositoryItem pInstance) {
    return (String) pInstance.getPropertyValue(PROPERTY_CREATOR_ID);
  }

  /** The process name of an instance or pending deletion. */
  public static String getProcessName(RepositoryItem pItem) {
    return (String) pItem.getPropertyValue(PROPERTY_PROCESS_NAME);
  }

  /** The segment names of a pending deletion. */
  public static List getSegmentNames(RepositoryItem pItem) {
    Object names = pItem.getPropertyValue(PROPERTY_SEGMENT_NAMES);
    return (names == null) ? null : new ArrayList((Collection) names);
  }

  /** The process version of an instance or pending deletion. */
  public static long getModificationTime(RepositoryItem pItem) {
    Object time = pItem.getPropertyValue(PROPERTY_MODIFICATION_TIME);
    return (time == null) ? 0 : ((Number) time).longValue();
  }

  /** The items that are not removed, or null if none is left. */
  public static RepositoryItem[] excludeRemovedItems(RepositoryItem[] pItems) {
    List kept = new ArrayList();
    for (int i = 0; pItems != null && i < pItems.length; i++)
      if (!ProcessUtils.isRemovedItem(pItems[i]))
        kept.add(pItems[i]);
    return kept.isEmpty() ? null : (RepositoryItem[]) kept.toArray(new RepositoryItem[kept.size()]);
  }

  //-------------------------------------
  // Logging

  /** True if the process logs debug messages of its own. */
  public boolean isLoggingDebugProcess(String pProcessName) {
    if (!isLoggingDebugProcesses())
      return false;
    if (mDebugProcessNames == null)
      return true;
    for (String name : mDebugProcessNames)
      if (name.equals(pProcessName))
        return true;
    return false;
  }

  /** True if the process of an instance logs debug messages of its own. */
  public boolean isLoggingDebugProcess(RepositoryItem pInstance) {
    return isLoggingDebugProcess(getProcessName(pInstance));
  }

  /** Logs a debug message of a process. */
  public void logDebugProcess(String pProcessName, String pMessage) {
    logDebug(pProcessName + ": " + pMessage);
  }

  /** Logs a debug message of a segment. */
  public void logDebugProcess(String pProcessName, String pSegmentName, String pMessage) {
    logDebug(pProcessName + "/" + pSegmentName + ": " + pMessage);
  }

  /** Logs a debug message of an instance. */
  public void logDebugProcess(RepositoryItem pInstance, String pMessage) {
    logDebugProcess(getProcessName(pInstance), (String) pInstance.getPropertyValue(PROPERTY_SEGMENT_NAME),
                    pInstance.getRepositoryId() + " " + pMessage);
  }

  /** A message of the process bundle. */
  static String message(String pKey, Object pArg) {
    return ResourceUtils.getMsgResource(pKey, MY_RESOURCE_NAME, sResourceBundle, new Object[] { pArg });
  }

  /** A message of the bundle that names the kind of process. */
  String typeMessage(String pKey, Object pArg) {
    return ResourceUtils.getMsgResource(pKey, getProcessTypeSpecificResourceName(),
      ResourceBundle.getBundle(getProcessTypeSpecificResourceName(), LangLicense.getLicensedDefault()),
      new Object[] { pArg });
  }

  //-------------------------------------
  // Admin page

  /** The admin page: the loaded processes, their segments' state machines and instance counts. */
  protected Servlet createAdminServlet() {
    return new ServiceAdminServlet(this, getNucleus()) {
      protected void printAdmin(HttpServletRequest pRequest, HttpServletResponse pResponse,
                                ServletOutputStream pOut)
        throws ServletException, IOException
      {
        ResourceBundle bundle = ResourceBundle.getBundle(getAdminServletResourceName(),
                                                         LangLicense.getLicensedDefault());
        pOut.println("<h2>" + bundle.getString("adminProcessesHeading") + "</h2>");
        pOut.println("<table><tr><th>" + bundle.getString("adminProcessColumn") + "</th><th>"
                     + bundle.getString("adminEnabledColumn") + "</th><th>"
                     + bundle.getString("adminSegmentsColumn") + "</th></tr>");
        for (String name : getAllProcessNames()) {
          Process process = getProcessDefinition(name);
          pOut.println("<tr><td>" + name + "</td><td>" + isRunning(process) + "</td><td><pre>");
          for (Object segment : process.getSegments())
            pOut.println(String.valueOf(((Segment) segment).getStateMachine()));
          pOut.println("</pre></td></tr>");
        }
        pOut.println("</table>");
        super.printAdmin(pRequest, pResponse, pOut);
      }
    };
  }

  /**
   * The schedule of the initial load: once, a delay after it is scheduled.
   */
  static class DelaySchedule
    implements Schedule
  {
    private static final long serialVersionUID = 1L;

    long mDelay;

    DelaySchedule(long pDelay) {
      mDelay = pDelay;
    }

    public long getNextTime(long pLastTime, long pCurrentTime) {
      return pLastTime >= 0 ? -1 : pCurrentTime + mDelay;
    }
  }
}
