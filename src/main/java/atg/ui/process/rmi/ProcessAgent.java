package atg.ui.process.rmi;

import atg.process.ProcessException;
import atg.process.configuration.ProcessManagerConfiguration;
import atg.service.registry.RegistryException;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Map;

/**
 * Remote view of the process manager. RMI requires every method here to declare RemoteException,
 * which signals a communication failure rather than a process error. Arguments and results cross
 * the wire by value unless they are remote objects, so ProcessManagerConfiguration and the Map
 * from isMigratable must be serializable. In the five-argument updateProcess, ProcessAgentImpl
 * treats a pOriginalModificationTime of -1 as "skip the overwrite check". Any other value must
 * equal the stored document's modification-time, or ProcessConsistencyViolationException is thrown
 * and nothing is saved. pUpdateProcessManager true passes the change on as a process update and
 * false as a template update. The two registry name getters may return null. Any signature change
 * here must be matched by the stub's reflected lookups and method hashes.
 */
public interface ProcessAgent extends Remote
{
  public static final String CLASS_VERSION =
"$Id: //product/DSS/version/11.2/Java/atg/ui/process/rmi/ProcessAgent.java#3 $$Change: 1174377 $";

  public static final String PROCESS_AGENT = "/atg/devtools/ProcessAgent";

  //-------------------------------------
  /**
   * 
   * Returns the Process Manager configuration object.
   * 
   * @throws RemoteException if remote communication fails
   *
   */
  public ProcessManagerConfiguration getProcessManagerConfiguration() throws RemoteException;

  //-------------------------------------

  /**
   * 
   * Returns whether or not the ProcessManager is in "edit-only" mode.
   * 
   * @throws RemoteException if remote communication fails
   *
   */
  public boolean isEditOnlyMode() throws RemoteException;

  //-------------------------------------

  /**
   * 
   * Returns whether or not the ProcessManager is configured to be a process editor server.
   * 
   * @throws RemoteException if remote communication fails
   *
   */
  public boolean isProcessEditorServer() throws RemoteException;

  //-------------------------------------

  /**
   * 
   * Gets the name of the repository which contains the information which the Process Editor
   * is editing processes for.
   * 
   * @throws RemoteException if remote communication fails
   *
   */
  public String getSubjectRepositoryName() throws RemoteException;

  //-------------------------------------

  /**
   * 
   * Gets the type of information which the Process Editor can apply Processes to.
   * 
   * @throws RemoteException if remote communication fails
   *
   */
  public String getSubjectType() throws RemoteException;

  //-------------------------------------

  /**
   * 
   * @param pProcessName the name of the process to update
   *
   * @throws ProcessException if an exception occurs creating process
   * @throws RemoteException if remote communication fails
   */
  
  public void updateProcess( String pProcessName ) throws ProcessException, RemoteException;

  //-------------------------------------

  /** 
   * Updates or creates the process or template with the uploaded PDL.
   * If the client data's modification-time is set, then the client
   * is attempting to update an existing process so the modification-time in the
   * existing process document is checked.
   *
   * @param pRegistryName - the registry name
   * @param pProcessName - the process or template name
   * @param pXMLBytes - the pdl bytes  
   *
   * @throws RegistryException if process not saved
   * @throws ProcessException if an exception occurs creating process
   * @throws ProcessConsistencyViolationException if the stored modification time differs from
   *         the given original modification time
   * @throws RemoteException if an RMI communication error occurs during this call

   */
  public void updateProcess( String pRegistryName,
                             String pProcessName,
                             byte[] pXMLBytes,
                             long pOriginalModificationTime,
                             boolean pUpdateProcessManager ) 
    throws RegistryException, ProcessException, ProcessConsistencyViolationException, RemoteException;

  //-------------------------------------

  /** 
   * Returns whether the processes of pOldPDL can be migrated to the processes specified in
   * pNewPDL.
   *
   * @param pOldPDL   The old PDL, that is defining the old processes.
   * @param pNewPDL   The new PDL, that is defining the new processes.
   * @param pProcessName The process name passed on to the migration check.
   * @throws ProcessException if the migration check fails
   * @throws RemoteException if an RMI communication error occurs during this call

   * @return a Map describing for each process whether it can be migrated
   */
  public Map isMigratable( byte[] pOldPDL, byte[] pNewPDL, String pProcessName ) throws ProcessException, RemoteException;
  
  //-------------------------------------

  /**
   * Gets the full path name of the process registry, or null if unknown
   * 
   * @throws RemoteException if remote communication fails
   *
   */
  public String getProcessRegistryAbsoluteName() throws RemoteException;
  
  //-------------------------------------

  /**
   * Gets the full path name of the process template registry, or null if unknown
   * 
   * @throws RemoteException if remote communication fails
   *
   */
  public String getProcessTemplateRegistryAbsoluteName() throws RemoteException;
  
  //-------------------------------------

  /**
   * Tells whether a process has individual instances.
   * 
   * @throws RemoteException if remote communication fails
   *
   */
  public boolean processHasIndividualInstances( String pProcessName ) throws ProcessException, RemoteException;
  
  //-------------------------------------

  /**
   * Gets the full path name of the process manager
   * 
   * @throws RemoteException if remote communication fails
   *
   */
  public String getProcessManagerAbsoluteName() throws RemoteException;

}
