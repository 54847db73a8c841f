package atg.process.registry;

import atg.service.registry.Descriptor;
import atg.service.registry.RegistryTreeObject;

/**
 * The ProcessTreeObject wraps a ProcessDescriptor returned from the ProcessMetaTranslator so that a JSP may get detailed
 * information about the process the registry entry represents.
 * 
 */

//--------------------------------------------------------------------------------

public class ProcessTreeObject
    extends RegistryTreeObject
{
    // -------------------------------------
    //
    // Class constants
    /** Holds the version string */
    public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/process/registry/ProcessTreeObject.java#4 $$Change: 1179550 $";

    // -------------------------------------
    //
    // Constructors
    // -------------------------------------
    /**
     * Construct ProcessTreeObject with a ProcessDescriptor.
     * 
     * @param pDescriptor
     *        - The descriptor with process' information
     */
    public ProcessTreeObject(Descriptor pDescriptor)
    {
        // The base class always receives the descriptor, whatever its type.
        super(pDescriptor);

        // Only a ProcessDescriptor supplies real values. The values are copied once here, and
        // ProcessDescriptor has no setters, so the copies cannot drift from it.
        if (pDescriptor instanceof ProcessDescriptor) {
            ProcessDescriptor desc = (ProcessDescriptor) pDescriptor;
            this.mEnabled = desc.isEnabled();
            this.mLastModified = desc.getProcessModificationTime();
            this.mCreationTime = desc.getProcessCreationTime();
            this.mAuthor = desc.getProcessAuthor();
            this.mLastModifiedBy = desc.getProcessLastModifiedBy();
            this.mReadonly = desc.isReadonly();
	    this.mInherit = desc.isInherit();
	    this.mMaxInstances = desc.getProcessMaxinstances();
	    this.mExpirationTime = desc.getprocessExpirationTime();
        } else {
            this.mEnabled = false;
            this.mLastModified = -1;
            this.mCreationTime = -1;
            this.mAuthor = "";
            this.mLastModifiedBy = "";
	    this.mInherit = false;
	    this.mMaxInstances = -1;
	    this.mExpirationTime = -1;
        }
    }

    // -------------------------------------
    //
    // Public methods
    // -------------------------------------
    //--------------------------------------
    // property: Enabled
    //--------------------------------------

    /**
     * @return true if the process should be enabled, false otherwise.
     */
    public boolean isEnabled()
    {
        // False both for a disabled process and for a descriptor that is not a ProcessDescriptor.
        return mEnabled;
    }

    //--------------------------------------
    // property: Readonly
    //--------------------------------------

    /**
     * @return true if the process should be readonly, false otherwise.
     */
    public boolean isReadonly()
    {
        return mReadonly;
    }

    //--------------------------------------
    // property: LastModifiedTime
    //--------------------------------------

    /**
     * @return last modified time.
     */
    public long getProcessModificationTime()
    {
        // -1 for a descriptor that is not a ProcessDescriptor; otherwise 0 for an absent attribute
        // or -1 for an unparseable one.
        return mLastModified;
    }

    //--------------------------------------
    // property: CreationTime
    //--------------------------------------

    /**
     * @return creation time.
     */
    public long getProcessCreationTime()
    {
        return mCreationTime;
    }

    //--------------------------------------
    // property: Author
    //--------------------------------------

    /**
     * @return Author.
     */
    public String getProcessAuthor()
    {
        // Empty string, not null, for a descriptor that is not a ProcessDescriptor.
        return mAuthor;
    }

    //--------------------------------------
    // property: Last modified by
    //--------------------------------------

    /**
     * @return Last modified by.
     */
    public String getProcessLastModifiedBy()
    {
        return mLastModifiedBy;
    }

    //--------------------------------------
    // property: Inherit
    //--------------------------------------

    /**
     * @return Inherit.
     */
    public boolean getProcessInherit()
    {
        return mInherit;
    }

    //--------------------------------------
    // property: Max instances
    //--------------------------------------

    /**
     * @return Max instances.
     */
    public long getProcessMaxInstances()
    {
        // -1 either when max-instances was absent or when the descriptor is not a
        // ProcessDescriptor.
        return mMaxInstances;
    }


    //--------------------------------------
    // property: Expiration time
    //--------------------------------------

    /**
     * @return Expiration time.
     */
    public long getProcessExpirationTime()
    {
        return mExpirationTime;
    }

    // -------------------------------------
    //
    // Instance variables

    /**
     * Status of the process
     */
    private boolean mEnabled;

    /**
     * Flag for readonly
     */
    private boolean mReadonly;

    /**
     * last modified time
     */
    private long mLastModified;

  
    /**
     * Creation time
     */
    private long mCreationTime;

    /**
     * Author
     */
    private String mAuthor;


    /**
     * Last modified by
     */
    private String mLastModifiedBy;

    /**
     * Inherit flag
     */
    private boolean mInherit;
    
    /**
     * Max instances of this process definiton.
     */
    private long mMaxInstances;
    
    /**
     * Expiration time of this process definition.
     */
    private long mExpirationTime;
}
