package atg.ui.process.rmi;

import atg.process.ProcessException;
import atg.process.configuration.ProcessManagerConfiguration;
import atg.service.registry.RegistryException;

import java.util.Map;

/**
 * Local counterpart of ProcessAgent. It has the same operations but declares no RemoteException,
 * so callers handle only process, registry and consistency exceptions, and it adds the logging
 * switches. In ProcessAgentImpl, an original modification time of -1 skips the check against the
 * stored document. Any other value that differs from the stored modification-time makes the save
 * fail with ProcessConsistencyViolationException, leaving the stored PDL as it was. The same save
 * notifies the process manager of a process update when pUpdateProcessManager is true and of a
 * template update when it is false. There, the registry name getters return null when the registry
 * is unset or not a GenericService, so callers of getProcessRegistryAbsoluteName and
 * getProcessTemplateRegistryAbsoluteName should expect null. debugProcessNames holds the names of
 * the processes whose debug output is wanted.
 */
public interface ProcessClient {
  public static final String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/ui/process/rmi/ProcessClient.java#3 $$Change: 1174377 $";

  //-------------------------------------
  /**
   * 
   * @return the Process Manager configuration object.
   *
   */
  public ProcessManagerConfiguration getProcessManagerConfiguration();

  //-------------------------------------

  /** 
   * @return whether or not the ProcessManager is in "edit-only" mode.
   */
  public boolean isEditOnlyMode();

  //-------------------------------------

  /** 
   * @return whether or not the ProcessManager is configured to be a process editor server.
   */
  public boolean isProcessEditorServer();

  //-------------------------------------

  /**
   * 
   * @return the name of the repository which contains the information which the Process Editor
   * is editing processes for.
   *
   */

  public String getSubjectRepositoryName();

  //-------------------------------------

  /**
   * 
   * @return the type of information which the Process Editor can apply Processes to.
   *
   */
  public String getSubjectType();

  //-------------------------------------

  /**
   * 
   * @param pProcessName the name of the process to update
   *
   */
  
  public void updateProcess( String pProcessName ) throws ProcessException;

  //-------------------------------------

  /** 
   * Updates or creates the process or template with the uploaded PDL.
   * If the client data's original modification-time is set, then the client
   * is attempting to update an existing process, so the modification-time in the
   * existing process document is checked against the original modification time.
   *
   * @param pRegistryName - the registry name
   * @param pProcessName - the process or template name
   * @param pXMLBytes - the pdl bytes  
   * @param pOriginalModificationTime the modification time that the client's process 
   *               had when it was originally loaded into the Process Editor client.
   *               Used for modification checking; avoids clients overwriting the 
   *               changes of other clients.
   * @param pUpdateProcessManager true if the change should be passed on as a process
   *               update; false if it should be passed on as a template update.
   *

   */
  public void updateProcess( String pRegistryName,
                             String pProcessName,
                             byte[] pXMLBytes,
                             long pOriginalModificationTime,
                             boolean pUpdateProcessManager ) 
    throws RegistryException, ProcessException, ProcessConsistencyViolationException;

  //-------------------------------------

  /** 
   * Returns whether the processes of pOldPDL can be migrated to the processes specified in
   * pNewPDL.
   *
   * @param pOldPDL   The old PDL, that is defining the old processes.
   * @param pNewPDL   The new PDL, that is defining the new processes.
   * @param pProcessName The process name passed on to the migration check.
   * @throws ProcessException if the migration check fails
   * @return a Map describing for each process whether it can be migrated
   */
  public Map isMigratable( byte[] pOldPDL, byte[] pNewPDL, String pProcessName ) throws ProcessException;
  
  //-------------------------------------

  /**
   * 
   * @return the full path name of the process registry
   *
   */
  public String getProcessRegistryAbsoluteName();
  
  //-------------------------------------

  /**
   * 
   * @return the full path name of the process template registry
   *
   */
  public String getProcessTemplateRegistryAbsoluteName();
  
  //-------------------------------------

  /**
   * 
   * @param pProcessName the name to check
   * @return whether a process has individual instances.
   *
   */
  public boolean processHasIndividualInstances( String pProcessName ) throws ProcessException;
  

  //---------------------------------------
  //-- Logging Parameters
  //---------------------------------------

  /** Gets whether debug logging is enabled
   **/
  public boolean isLoggingDebug();
  /** Sets whether debug logging is enabled
   **/
  public void setLoggingDebug( boolean pIsLoggingDebug );

  /** 
   * Gets whether debug logging of updates is enabled.
   **/
  public boolean isLoggingDebugUpdates();
  /** 
   * Sets whether debug logging of updates is enabled.
   **/
  public void setLoggingDebugUpdates( boolean pIsLoggingDebugUpdates );

  /** 
   * Gets whether debug logging of messages is enabled.
   **/
  public boolean isLoggingDebugMessages();
  /** 
   * Sets whether debug logging of messages is enabled.
   **/
  public void setLoggingDebugMessages( boolean pIsLoggingDebugMessages );

  /** 
   * Gets whether debug logging of processes is enabled.
   **/
  public boolean isLoggingDebugProcesses();
  /** 
   * Sets whether debug logging of processes is enabled.
   **/
  public void setLoggingDebugProcesses( boolean pIsLoggingDebugProcesses );

  /** Gets the names of the processes to log
   **/
  public String[] getDebugProcessNames();
  /** Sets the names of the processes to log
   **/
  public void setDebugProcessNames( String pDebugProcessNames[] );

}
