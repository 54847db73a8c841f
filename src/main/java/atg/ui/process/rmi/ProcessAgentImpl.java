package atg.ui.process.rmi;

import atg.nucleus.GenericRMIService;
import atg.nucleus.GenericService;
import atg.process.ProcessException;
import atg.process.ProcessService;
import atg.process.ProcessUtils;
import atg.process.configuration.ProcessManagerConfiguration;
import atg.service.registry.DocumentTranslator;
import atg.service.registry.Registry;
import atg.service.registry.RegistryException;
import atg.service.registry.Translator;
import atg.ui.common.model.RegistryAgent;

import java.rmi.RemoteException;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ProcessAgentImpl extends GenericRMIService implements ProcessAgent
{
  static final long serialVersionUID = -361662480400467952L;

  public static String CLASS_VERSION =
"$Id: //product/DSS/version/11.2/Java/atg/ui/process/rmi/ProcessAgentImpl.java#3 $$Change: 1174377 $";

  private ProcessService mProcessManager;

  //--------------------------------------------------------------------------
  public ProcessAgentImpl() throws RemoteException {
  }

  //-------------------------------------
  /**
   * 
   * Returns the Process Manager configuration object.
   *
   */
  @Override
  public ProcessManagerConfiguration getProcessManagerConfiguration() {
    // Every method that delegates to the process manager needs setProcessManager to have been
    // called first, or it throws NullPointerException.
    return mProcessManager.getProcessManagerConfiguration();
  }

  //-------------------------------------

  /**
   * 
   * Returns whether or not the ProcessManager is configured to be a process editor server.
   *
   */
  @Override
  public boolean isProcessEditorServer() {
    return mProcessManager.isProcessEditorServer();
  }

  //-------------------------------------
  /** 
   * Returns whether or not the ProcessManager is in "edit-only" mode.
   */
  @Override
  public boolean isEditOnlyMode() {
    return mProcessManager.isEditOnlyMode();
  }

  //-------------------------------------
  /**
   * 
   * Gets the name of the repository which contains the information which the Process Editor
   * is editing processes for.
   * 
   *
   */
  @Override
  public String getSubjectRepositoryName() {
    // Also needs the process manager to have a subject repository.
    return mProcessManager.getSubjectRepository().getRepositoryName();
  }

  //-------------------------------------
  /**
   * 
   * Gets the type of information which the Process Editor can apply Processes to.
   * 
   *
   */
  @Override
  public String getSubjectType() {
    return mProcessManager.getSubjectType();
  }

  //-------------------------------------
  /**
   * 
   * Gets the full path name of the process manager
   * 
   *
   */
  @Override
  public String getProcessManagerAbsoluteName() {
    return mProcessManager.getAbsoluteName();
  }


  //-------------------------------------
  /**
   * 
   * @param pProcessName the name of the process to update or create.
    *
   */
  @Override
  public void updateProcess( String pProcessName ) 
    throws ProcessException, RemoteException {
    // When updateProcessManager is false, this returns without doing anything and without an
    // error; updateTemplate follows the same rule.
    if ( getUpdateProcessManager() )
      mProcessManager.updateProcess( pProcessName );
  }

  //-------------------------------------
  /**
   * 
   * @param pTemplateName the name of the template to update or create.
   *
   */
  public void updateTemplate( String pTemplateName ) 
    throws ProcessException, RemoteException {
    if ( getUpdateProcessManager() )
      mProcessManager.updateTemplate( pTemplateName );
  }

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
   * @throws RegistryException if process not saved
   * @throws ProcessException if an exception occurs creating process
   * @throws ProcessConsistencyViolationException if a client specified a modification time and 
   *         the stored modification time is not the same.
   *
   */
  @Override
  public void updateProcess( String pRegistryName,
                             String pProcessName,
                             byte[] pXMLBytes,
                             long pOriginalModificationTime,
                             boolean pUpdateProcessManager ) 
    throws RegistryException, ProcessException, ProcessConsistencyViolationException, RemoteException {
    try {
      // The check of the stored modification-time and the putItem that follows run under one lock
      // on the registry agent. Two saves through this service therefore cannot both pass the check
      // and then overwrite each other. The process manager notification further down runs after
      // the lock is released.
      synchronized ( mRegistryAgent ) {
        // -1 means no original modification time was given
        if ( pOriginalModificationTime != -1L ) {
          Translator domTranslator = new GenericDOMTranslator();
          // The translator hands back the parsed DOM, so the stored PDL can be read as a Document.
          // A null result means nothing is stored under this name, and the save goes ahead as a
          // create without any check.
          Document existingDoc = (Document)mRegistryAgent.getItem( pRegistryName, pProcessName, null, domTranslator );
          if ( existingDoc != null ) {
            Element processElement = existingDoc.getDocumentElement();
            if ( processElement != null ) {
              String existingModTimeAttr = 
                processElement.getAttribute( "modification-time" );
              // A stored document with no modification-time attribute is not checked and is
              // overwritten.
              if ( existingModTimeAttr.length() > 0 ) {
                // A non-numeric attribute makes parseLong throw NumberFormatException. The catch
                // below logs and rethrows it, and nothing is saved.
                long existingModTime = Long.parseLong( existingModTimeAttr );
                if ( existingModTime != pOriginalModificationTime ) {
                  // There is a mismatch in modification time.  This means
                  // that some other client saved the process before this
                  // update.
                  String authorAttr = 
                    processElement.getAttribute( "author" );
                  // The stored document's author attribute goes into the exception, and the
                  // registry is left unchanged.
                  throw new ProcessConsistencyViolationException( authorAttr );
                } 
              } 
            }
          }
        }
      
        // Reached when no original time was given, nothing was stored yet, or the stored time
        // equals pOriginalModificationTime.
        mRegistryAgent.putItem( pRegistryName, 
                                pProcessName, 
                                pXMLBytes,
                                null, 
                                null );
      }

      // pUpdateProcessManager picks process or template notification, and both are also gated by
      // the updateProcessManager property. With that property false, the PDL is saved but the
      // process manager is not told. An exception thrown here leaves the new PDL already stored in
      // the registry.
      if ( pUpdateProcessManager ) 
        updateProcess( pProcessName );
      else
        updateTemplate( pProcessName );

    } catch ( RuntimeException re ) {
      // Only unchecked exceptions are logged here. Registry, process and consistency exceptions
      // reach the caller unlogged.
      if (isLoggingError())
        logError( re );
      throw re;
    }
  } // updateProcess

  //-------------------------------------
  /** 
   * Returns whether the processes of pOldPDL can be migrated to the processes specified in
   * pNewPDL.
   *
   * @param pOldPDL   The old PDL, that is defining the old processes.
   * @param pNewPDL   The new PDL, that is defining the new processes.
   * @param pProcessName The process name passed on to the migration check.
   * @return a Map describing for each process whether it can be migrated
   */
  @Override
  public Map isMigratable( byte[] pOldPDL, byte[] pNewPDL, String pProcessName ) throws ProcessException, RemoteException {
    try {
      return ProcessUtils.isMigratable( pOldPDL, pNewPDL, pProcessName, getProcessManager() );
    } catch ( RuntimeException re ) {
      if (isLoggingError())
        logError( re );
      throw re;
    }
  }

  //-------------------------------------
  /** Sets ProcessManager
   **/
  public void setProcessManager(ProcessService pProcessManager) {
      mProcessManager = pProcessManager;
  }

  /** Returns ProcessManager
   **/
  public ProcessService getProcessManager () {
      return mProcessManager;
  }

  //-------------------------------------------------------------------------------------------
  //-- Property: UpdateProcessManager

  /**
   * Set to true if updates should be passed on to the ProcessManager.
   ***/
  private boolean mUpdateProcessManager = true;
  /**
   * Defaults to true. When false, the save method still writes the PDL to the registry, but
   * neither process nor template updates reach the process manager.
   */
  public void setUpdateProcessManager( boolean pUpdateProcessManager ) {
    mUpdateProcessManager = pUpdateProcessManager;
  }
  public boolean getUpdateProcessManager() {
    return mUpdateProcessManager;
  }

  //-------------------------------------------------------------------------------------------
  //-- Property: RegistryAgent

  /**
   * Contains the Registry Agent for saving process PDL.
   ***/
  private RegistryAgent mRegistryAgent;
  public void setRegistryAgent( RegistryAgent pRegistryAgent ) {
    mRegistryAgent = pRegistryAgent;
  }
  public RegistryAgent getRegistryAgent() {
    return mRegistryAgent;
  }

  //-------------------------------------
  /**
   * Property: ProcessRegistry
   * 
   * Specifies the process registry.
   */
  
  private Registry mProcessRegistry;

  public void setProcessRegistry( Registry pRegistry ) {
    mProcessRegistry = pRegistry;
  }

  public Registry getProcessRegistry() {
    return mProcessRegistry;
  }

  @Override
  public String getProcessRegistryAbsoluteName() {
    String name = null;
    // Returns null when no registry is set or when the registry is not a GenericService, since
    // only a GenericService supplies an absolute name here.
    if ( mProcessRegistry != null 
          && ( mProcessRegistry instanceof GenericService ) )
      name = ( ( GenericService ) mProcessRegistry ).getAbsoluteName();
    return name;
  }

  //-------------------------------------
  /**
   * Property: ProcessTemplateRegistry
   * 
   * Specifies the process template registry.
   */
  
  private Registry mProcessTemplateRegistry;

  public void setProcessTemplateRegistry( Registry pRegistry ) {
    mProcessTemplateRegistry = pRegistry;
  }

  public Registry getProcessTemplateRegistry() {
    return mProcessTemplateRegistry;
  }

  @Override
  public String getProcessTemplateRegistryAbsoluteName() {
    String name = null;
    // Same rule as for the process registry: null unless a GenericService is set.
    if ( mProcessTemplateRegistry != null 
          && ( mProcessTemplateRegistry instanceof GenericService ) )
      name = ( ( GenericService ) mProcessTemplateRegistry ).getAbsoluteName();
    return name;
  }

  //-------------------------------------
  /**
   * 
   * Tells whether a process has individual instances.
   *
   */
  @Override
  public boolean processHasIndividualInstances( String pProcessName ) throws ProcessException {
    try {
      // Unlike the other methods, a ProcessException is logged here before it is rethrown, while
      // unchecked exceptions pass through unlogged.
      return mProcessManager.processHasIndividualInstances( pProcessName );
    } catch (ProcessException e) {
      if (isLoggingError())
        logError( e );
      throw e;
    }
  }
  

  //===========================================================================
  // Returns the parsed document itself.
  private class GenericDOMTranslator implements DocumentTranslator
  {
    public static final String CLASS_VERSION =
"$Id: //product/DSS/version/11.2/Java/atg/ui/process/rmi/ProcessAgentImpl.java#3 $$Change: 1174377 $";

    //-----------------------------------------------------------------------------
    public Object fromDocument( Document doc, Object pContext )
    {
      // Returns the parsed DOM unchanged, so getItem with this translator yields a Document.
      return doc;
    } 

    //-----------------------------------------------------------------------------
    public void toDocument( Object pObject, Document pDocument, Object pContext )
    {
    }

  }
} // ProcessAgentImpl
