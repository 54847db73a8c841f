package atg.workflow;

import atg.repository.MutableRepository;
import atg.service.registry.Registry;
import atg.xml.XMLFile;

/**
 * Defines the initialization-time configuration of the workflow manager and
 * dependent services.
 */
public class WorkflowConfiguration {
    public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/workflow/WorkflowConfiguration.java#3 $$Change: 1174377 $";

    //-------------------------------------
    // property: SubjectRepository
    MutableRepository mSubjectRepository;

    /**
     * Gets the value of property {@link #SubjectRepository}
     * 
     * @return the value of property {@link #SubjectRepository}
     */
    public MutableRepository getSubjectRepository() {
        return mSubjectRepository;
    }

    /**
     * Sets the value of property {@link #SubjectRepository}
     * 
     * @param pSubjectRepository
     *            the new value of property {@link #SubjectRepository}
     */
    public void setSubjectRepository(MutableRepository pSubjectRepository) {
        // Stored without checks. If the repository does not uniquely define the subject item type,
        // SubjectType must also be set.
        mSubjectRepository = pSubjectRepository;
    }

    //-------------------------------------
    String mSubjectType;

    /**
     * Gets subject item type, required if <code>SubjectRepository</code> is
     * specified and the repository does not uniquely define the type.
     * 
     * @return the value of property {@link #SubjectType}
     */
    public String getSubjectType() {
        return mSubjectType;
    }

    /**
     * Sets the value of property {@link #SubjectType}
     * 
     * @param pType
     *            the new value of property {@link #SubjectType}
     * 
     * @see #getSubjectType()
     * 
     */
    public void setSubjectType(String pType) {
        // Only needed when SubjectRepository is set and that repository does not uniquely define
        // the item type.
        mSubjectType = pType;
    }

    //-------------------------------------
    // property: ProcessRegistry
    Registry mProcessRegistry;

    /**
     * Gets the value of property {@link #ProcessRegistry}
     * 
     * @return the value of property {@link #ProcessRegistry}
     */
    public Registry getProcessRegistry() {
        return mProcessRegistry;
    }

    /**
     * Sets the value of property {@link #ProcessRegistry}
     * 
     * @param pRegistry
     *            the new value of property {@link #ProcessRegistry}
     */
    public void setProcessRegistry(Registry pRegistry) {
        // Plain assignment; nothing is looked up or registered here.
        mProcessRegistry = pRegistry;
    }

    //-------------------------------------
    // property: WorkflowViewPath
    String mWorkflowViewPath;

    /**
     * Gets the value of property {@link #WorkflowViewPath}
     * 
     * @return the value of property {@link #WorkflowViewPath}
     */
    public String getWorkflowViewPath() {
        return mWorkflowViewPath;
    }

    /**
     * Sets the value of property {@link #WorkflowViewPath}
     * 
     * @param pWorkflowViewPath
     *            the new value of property {@link #WorkflowViewPath}
     */
    public void setWorkflowViewPath(String pWorkflowViewPath) {
        // The path is kept exactly as given, with no normalization or existence check.
        mWorkflowViewPath = pWorkflowViewPath;
    }

    //-------------------------------------
    // property: ProcessManagerConfigurationFile
    XMLFile mProcessManagerConfigurationFile;

    /**
     * Gets the value of property {@link #ProcessManagerConfigurationFile}
     * 
     * @return the value of property {@link #ProcessManagerConfigurationFile}
     */
    public XMLFile getProcessManagerConfigurationFile() {
        return mProcessManagerConfigurationFile;
    }

    /**
     * Sets the value of property {@link #ProcessManagerConfigurationFile}
     * 
     * @param pConfigurationFile
     *            the new value of property
     *            {@link #ProcessManagerConfigurationFile}
     */
    public void setProcessManagerConfigurationFile(XMLFile pConfigurationFile) {
        // The XMLFile reference is only stored here; the file is not read.
        mProcessManagerConfigurationFile = pConfigurationFile;
    }

    //-------------------------------------
    // property: DmsGlobalConfigurationFile
    XMLFile mDmsGlobalConfigurationFile;

    /**
     * Gets the value of property {@link #DmsGlobalConfigurationFile}
     * 
     * @return the value of property {@link #DmsGlobalConfigurationFile}
     */
    public XMLFile getDmsGlobalConfigurationFile() {
        return mDmsGlobalConfigurationFile;
    }

    /**
     * Sets the value of property {@link #DmsGlobalConfigurationFile}
     * 
     * @param pConfigurationFile
     *            the new value of property {@link #DmsGlobalConfigurationFile}
     */
    public void setDmsGlobalConfigurationFile(XMLFile pConfigurationFile) {
        // The XMLFile reference is only stored here; the file is not read.
        mDmsGlobalConfigurationFile = pConfigurationFile;
    }

}
