package atg.process.registry;

import atg.process.ProcessConstants;
import atg.process.ProcessManagerService;
import atg.service.registry.Descriptor;
import atg.service.registry.RegistryTreeObject;
import atg.service.registry.RegistryTreeObjectFactory;

/**
 * This class is the interface specialization for the Process Manager. An instance of this class creates
 * ProcessTreeObjects and holds a reference to the Process Manager component.
 * 
 */

//--------------------------------------------------------------------------------

public class ProcessTreeObjectFactory
    implements RegistryTreeObjectFactory, ProcessConstants
{
    // -------------------------------------
    //
    // Class constants
    /** Holds the version string for this class. */
    public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/process/registry/ProcessTreeObjectFactory.java#3 $$Change: 1174377 $";

    // -------------------------------------
    //
    // Public methods
    // -------------------------------------
    /**
     * Create a ProcessTreeObject with the given descriptor.
     */
    public RegistryTreeObject createObject(Descriptor pDescriptor)
    {
        // Every descriptor gets a ProcessTreeObject, even one that is not a ProcessDescriptor;
        // that constructor fills in placeholder values for it.
        return new ProcessTreeObject(pDescriptor);
    }

    /**
     * Set the corresponding Process Manager component.
     */
    public void setProcessManager(ProcessManagerService pProcessManager)
    {
        // Only stored here; createObject does not use it.
        mProcessManager = pProcessManager;
    }

    public ProcessManagerService getProcessManager()
    {
        // Null until setProcessManager has been called.
        return mProcessManager;
    }

    // -------------------------------------
    //
    // Instance variables
    /** 
     * The Process Manager component 
     */
    ProcessManagerService mProcessManager;
}
