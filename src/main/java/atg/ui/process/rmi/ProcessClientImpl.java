/*
 * Client-side access to a process manager server. Remote queries go over RMI through the
 * ProcessAgent given to the constructor, and each RemoteException is passed to the inherited
 * handleRemoteException instead of being thrown. Several values are fetched once and kept in
 * fields where null means "not yet fetched", so a failed fetch is tried again on the next call.
 * The logging switches take a different path: they are read and written as properties of the
 * process manager component through the ProjectModel's ComponentClient, which first makes that
 * component active.
 */
package atg.ui.process.rmi;

import atg.nucleus.ConfigurationConstant;
import atg.nucleus.ConfigurationProperty;
import atg.nucleus.ConfigurationState;
import atg.process.ProcessException;
import atg.process.configuration.ProcessManagerConfiguration;
import atg.service.registry.RegistryException;
import atg.ui.common.DevApp;
import atg.ui.common.DevSecurityDialog;
import atg.ui.common.model.BasicClientImpl;
import atg.ui.common.model.ProjectModel;
import atg.ui.component.model.ComponentClient;

import java.rmi.RemoteException;
import java.util.Map;

/**
 * A simple implementation of the {@link ProcessClient} interface that
 * uses a {@link ProcessAgent} as a proxy to the server.
 */
public class ProcessClientImpl extends BasicClientImpl
  implements ProcessClient
{
  //-------------------------------------
  // class members
  //-------------------------------------

  /** Class version string */
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/ui/process/rmi/ProcessClientImpl.java#3 $$Change: 1174377 $";

  //-------------------------------------
  // properties
  //-------------------------------------

  //------------------------------
  // ProcessManagerConfiguration
  //------------------------------

  /** ProcessManagerConfiguration */
  private ProcessManagerConfiguration mProcessManagerConfiguration = null;

  /**
   * Returns the ProcessManagerConfiguration.
   *
   * @return the ProcessManagerConfiguration.
   */
  public ProcessManagerConfiguration getProcessManagerConfiguration() {
    if(null == mProcessManagerConfiguration){
      try{
        // Fetched on the first call only; later calls return the cached object without a round
        // trip.
        mProcessManagerConfiguration = mAgent.getProcessManagerConfiguration();
      } catch(RemoteException exc){
        // If the handler returns normally, the field is still null, so null is returned and the
        // next call asks the server again.
        handleRemoteException(exc);
      }
    }
    return mProcessManagerConfiguration;
  }
  
  
  //------------------------------
  // EditOnlyMode
  //------------------------------

  private Boolean mEditOnlyMode;

  public boolean isEditOnlyMode () {
    if(null == mEditOnlyMode){
      try{
        // A Boolean rather than a boolean, so that null can mark "not fetched yet" apart from a
        // real false.
        mEditOnlyMode = mAgent.isEditOnlyMode() ? Boolean.TRUE : Boolean.FALSE;
      } catch(RemoteException exc){
        handleRemoteException(exc);
      }
    }
    // equals is false for null, so a failed fetch reads as false here without caching it.
    return Boolean.TRUE.equals(mEditOnlyMode);
  }
  
  //------------------------------
  // ProcessEditorServer
  //------------------------------

  private Boolean mProcessEditorServer;

  /**
   * Same caching as isEditOnlyMode, backed by mProcessEditorServer.
   */
  public boolean isProcessEditorServer() {
    if(null == mProcessEditorServer){
      try{
        mProcessEditorServer = mAgent.isProcessEditorServer() ? Boolean.TRUE : Boolean.FALSE;
      } catch(RemoteException exc){
        handleRemoteException(exc);
      }
    }
    return Boolean.TRUE.equals(mProcessEditorServer);
  }


  //------------------------------
  // SubjectRepositoryName
  //------------------------------

  public String getSubjectRepositoryName() {
    String name = null;
    try {
      // Not cached: every call makes a remote round trip. If the handler returns after a failure,
      // null is returned.
      name = mAgent.getSubjectRepositoryName();
    } catch (RemoteException exc) {
      handleRemoteException(exc);
    }
    return name;
  }

  //------------------------------
  // SubjectType
  //------------------------------

  public String getSubjectType() {
    String type = null;
    try {
      type = mAgent.getSubjectType();
    } catch (RemoteException exc) {
      handleRemoteException(exc);
    }
    return type;
  }

  //-------------------------------------
  // methods
  //-------------------------------------

  public ProcessClientImpl(ProcessAgent pAgent, ProjectModel pProjectModel)
  {
    // Both references are needed before any other method is called, because every remote call goes
    // through mAgent and every component call goes through mProjectModel.
    mAgent = pAgent;
    mProjectModel = pProjectModel;
  }


  /**
   * Asks the server to update the process with the given name.
   */
  public void updateProcess(String pProcessName) throws ProcessException{
    try {
      mAgent.updateProcess(pProcessName);
    } catch (RemoteException exc) {
      handleRemoteException(exc);
    }
  }

  public void updateProcess(String pRegistryName, String pProcessName, byte[] pXMLBytes,
                            long pOriginalModificationTime, boolean pUpdateProcessManager)
                            throws RegistryException, ProcessException, ProcessConsistencyViolationException {
    try{
      mAgent.updateProcess(pRegistryName, pProcessName, pXMLBytes,
                              pOriginalModificationTime, pUpdateProcessManager);
      // Reached only if the server update returned normally. A RegistryException, ProcessException
      // or ProcessConsistencyViolationException from the agent propagates and skips this flush.
      mProjectModel.getRegistryClient().flushItem(pRegistryName, pProcessName);
    } catch(RemoteException exc) {
      handleRemoteException(exc);
    }
  }

  /**
   * whether an update, if performed, will invalidate any currently
   * executing processes
   */
  public Map isMigratable(byte[] pOldPDL, byte[] pNewPDL, String pProcessName)
    throws ProcessException
  {
    Map ret = null;
    try{
      // Returns null if the remote call failed and the handler returned.
      ret = mAgent.isMigratable(pOldPDL, pNewPDL, pProcessName);
    } catch(RemoteException exc){
      handleRemoteException(exc);
    }
    return ret;
  }

  /**
   * Return the absolute name of the registry where process is stored
   *
   */
  private String mProcessRegistryName;
  public String getProcessRegistryAbsoluteName(){
    // Same lazy caching as the configuration: a failure leaves null, and the next call retries.
    if(null == mProcessRegistryName){
      try{
        mProcessRegistryName = mAgent.getProcessRegistryAbsoluteName();
      } catch(RemoteException exc){
        handleRemoteException(exc);
      }
    }
    return mProcessRegistryName;
  }

  /**
   * Return the absolute name of the registry where process templates are stored
   *
   */
  private String mProcessTemplateRegistryName;
  public String getProcessTemplateRegistryAbsoluteName(){
    if(null == mProcessTemplateRegistryName){
      try{
        mProcessTemplateRegistryName = mAgent.getProcessTemplateRegistryAbsoluteName();
      } catch(RemoteException exc){
        handleRemoteException(exc);
      }
    }
    return mProcessTemplateRegistryName;
  }

  /**
   * whether this process has per-user instances
   * of the same process, or a single instance accessed by all
   * users
   */
  public boolean processHasIndividualInstances (String pProcessName) throws ProcessException {
    try{
      // The result is passed straight through and never cached.
      return mAgent.processHasIndividualInstances (pProcessName);
    } catch(RemoteException exc){
      handleRemoteException(exc);
    }
    // Reached only after a RemoteException that the handler did not rethrow; the caller then gets
    // true.
    return true;
  }

  //-----------------------------------
  // property: LoggingDebug
  //-----------------------------------
  private Boolean mIsLoggingDebug;

  public boolean isLoggingDebug(){
    if(null == mIsLoggingDebug){
      // The method is called by name on the process manager component with no parameters. Any
      // failure there yields null, which the cast passes through and the cache keeps as
      // "unfetched".
      mIsLoggingDebug = (Boolean) invokeProcessManagerMethod("isLoggingDebug", null, null);
    }
    return Boolean.TRUE.equals(mIsLoggingDebug);
  }
  public void setLoggingDebug(boolean pLoggingDebug){
    // setProcessManagerProperty catches its own exceptions, so the cache below is cleared and the
    // next read asks the server for the value it actually holds.
    setProcessManagerProperty("loggingDebug", new ConfigurationConstant((pLoggingDebug ? Boolean.TRUE : Boolean.FALSE)));
    mIsLoggingDebug = null;
  }

  //-----------------------------------
  // property: LoggingDebugUpdates
  //-----------------------------------
  private Boolean mIsLoggingDebugUpdates;
  
  public boolean isLoggingDebugUpdates(){
    if(null == mIsLoggingDebugUpdates){
      mIsLoggingDebugUpdates = (Boolean) invokeProcessManagerMethod("isLoggingDebugUpdates", null, null);
    }
    return Boolean.TRUE.equals(mIsLoggingDebugUpdates);
  }
  public void setLoggingDebugUpdates(boolean pLoggingDebugUpdates){
    setProcessManagerProperty("loggingDebugUpdates", new ConfigurationConstant((pLoggingDebugUpdates ? Boolean.TRUE : Boolean.FALSE)));
    mIsLoggingDebugUpdates = null;
  }

  //-----------------------------------
  // property: LoggingDebugMessages
  //-----------------------------------
  private Boolean mIsLoggingDebugMessages;
  
  public boolean isLoggingDebugMessages(){
    if(null == mIsLoggingDebugMessages){
      mIsLoggingDebugMessages = (Boolean) invokeProcessManagerMethod("isLoggingDebugMessages", null, null);
    }
    return Boolean.TRUE.equals(mIsLoggingDebugMessages);
  }
  public void setLoggingDebugMessages(boolean pLoggingDebugMessages){
    setProcessManagerProperty("loggingDebugMessages", new ConfigurationConstant((pLoggingDebugMessages ? Boolean.TRUE : Boolean.FALSE)));
    mIsLoggingDebugMessages = null;
  }

  //-----------------------------------
  // property: LoggingDebugProcesses
  //-----------------------------------
  private Boolean mIsLoggingDebugProcesses;
  
  public boolean isLoggingDebugProcesses(){
    if(null == mIsLoggingDebugProcesses){
      mIsLoggingDebugProcesses = (Boolean) invokeProcessManagerMethod("isLoggingDebugProcesses", null, null);
    }
    return Boolean.TRUE.equals(mIsLoggingDebugProcesses);
  }
  public void setLoggingDebugProcesses(boolean pLoggingDebugProcesses){
    setProcessManagerProperty("loggingDebugProcesses", new ConfigurationConstant((pLoggingDebugProcesses ? Boolean.TRUE : Boolean.FALSE)));
    mIsLoggingDebugProcesses = null;
  }

  //-----------------------------------
  // property: DebugProcessNames
  //-----------------------------------
  private String[] mDebugProcessNames;
  
  public String[] getDebugProcessNames(){
    if(null == mDebugProcessNames){
      // Same remote read as the logging flags, but the result is an array.
      mDebugProcessNames = (String[]) invokeProcessManagerMethod("getDebugProcessNames",null, null);
      if(null == mDebugProcessNames){
        // A null result, from a failure or from the server, is cached as an empty array. Unlike
        // the Boolean flags, it is not retried until setDebugProcessNames clears the cache.
        mDebugProcessNames = new String[0];
      }
    }
    return mDebugProcessNames;
  }
  public void setDebugProcessNames(String[] pProcessNames){
    // The array is wrapped as a constant and written into the component's configuration.
    setProcessManagerProperty("debugProcessNames", new ConfigurationConstant(pProcessNames));
    // The cache is cleared so the next read asks the server for the value it actually holds.
    mDebugProcessNames = null;
  }

  //-----------------------------------
  // helpers for managing properties of the ProcessManager
  // from the client side
  //-----------------------------------
  /**
   * Invokes a method on the process manager component, making sure
   * the component is active before accessing it.
   */
  private Object invokeProcessManagerMethod(String pMethodName, Class[] pParamTypes, Object[] pArgs){
    Object ret = null;
    // make sure that the Process Manager is active
    activateProcessManager();
    try{
      // Null parameter types and arguments are used by every caller here for no-argument getters.
      ret = mProjectModel.getComponentClient().invokeComponentMethod(getProcessManagerName(),
                                                                     pMethodName,
                                                                     pParamTypes,
                                                                     pArgs,
                                                                     false);
    } catch(atg.security.SecurityException exc){
      // A security failure opens a dialog on the main frame, and any other exception is printed.
      // In both cases ret stays null and the caller must treat null as "unknown".
      DevSecurityDialog.showSecurityDialog(DevApp.getMainFrame(), exc);
    } catch(Exception exc){
      exc.printStackTrace();
    }
    return ret;
  }

  private void setProcessManagerProperty(String pPropertyName, ConfigurationProperty pPropertyValue){
    // make sure that the Process Manager is active
    activateProcessManager();
    ComponentClient client = mProjectModel.getComponentClient();
    final String cName = getProcessManagerName();
    // get state:
    try{
      // Read-modify-write: the whole current configuration is fetched, one property is replaced,
      // and the whole state is pushed back as the live state, so the other properties keep their
      // server values.
      ConfigurationState state = client.getConfigurationState(cName);
      state.setProperty(pPropertyName, pPropertyValue);
      client.setLiveState(cName, state);
    } catch(atg.security.SecurityException exc){
      DevSecurityDialog.showSecurityDialog(DevApp.getMainFrame(), exc);
    } catch(Exception exc){
      exc.printStackTrace();
    }
  }
  
  private String getProcessManagerName(){
    if(null == mProcessManagerName){
      try{
        // Cached after the first success. On failure null is returned and then handed to the
        // component client calls.
        mProcessManagerName = mAgent.getProcessManagerAbsoluteName();
      } catch(RemoteException exc){
        handleRemoteException(exc);
      }
    }
    return mProcessManagerName;
  }

  private void activateProcessManager(){
    // The flag is set only after setComponentActive returns, so a failed activation is tried again
    // on the next read or write. Once it is true, this class never clears it.
    if(! mProcessManagerActive){
      try{
        mProjectModel.getComponentClient().setComponentActive(getProcessManagerName(), true);
        mProcessManagerActive = true;
      } catch(atg.security.SecurityException exc){
        DevSecurityDialog.showSecurityDialog(DevApp.getMainFrame(), exc);
      } catch(Exception exc){
        exc.printStackTrace();
      }
    }
  }
  /**
   * Lazily filled by getProcessManagerName; null until the agent answers.
   */
  private String mProcessManagerName;
  private boolean mProcessManagerActive;

  //-------------------------------------
  // member variables
  //-------------------------------------
  private ProcessAgent mAgent;
  private ProjectModel mProjectModel;
}
