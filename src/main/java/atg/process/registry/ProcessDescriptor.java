package atg.process.registry;

import atg.service.registry.Descriptor;

import java.io.Serializable;
import java.util.Iterator;

/**
 * A <code>ProcessDescriptor</code> wraps the information defined in the registry for a process and provides it to other
 * components through the RegistryTreeWrapper. There is a 1-1 mapping between registered processes and ProcessDescriptors.
 * 
 */
public class ProcessDescriptor
    implements Descriptor, Serializable
{
    // -------------------------------------
    //
    // Class constants
    /**
     * @beaninfo description: A string to show the version of the source code
     */
    public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/process/registry/ProcessDescriptor.java#4 $$Change: 1179550 $";

    /**
     * class version num
     */
    static final long serialVersionUID = -3037590245176937448L;

    // -------------------------------------
    //
    // Constructors
    // -------------------------------------
    /**
     * Constructor.
     * 
     * @param pID
     *        the id of the process
     * @param pEnabled
     *        the enabled flag
     * @param pModified
     *        the last modified time
     * @param pCreated
     *        the creation time
     * @param pAuthor
     *        the author
     * @param pLastModifiedBy
     *        What name the last Author
     * @param pReadonly
     *        the readonly flag
     * @param pMaxInstances
     *        Maximum number of instances for this service definition.
     * @param pExpirationTime
     *        Warm-up expiration period.
     * @param pInherit
     * 		      the inherit flag
     */
    public ProcessDescriptor(String pID,
    	boolean pEnabled, 
    	long pModified, 
    	long pCreated, 
    	String pAuthor, 
    	String pLastModifiedBy, 
    	boolean pReadonly, 
    	long pMaxInstances, 
    	long pExpirationTime,
    	boolean pInherit)
    {
        // Values are stored as given, with no checks. When ProcessMetaTranslator builds this, -1
        // means a limit attribute was absent, and for the times 0 means absent and -1 means
        // unparseable.
        mID = pID;
        mEnabled = pEnabled;
        mLastModified = pModified;
        mCreationTime = pCreated;
        mAuthor = pAuthor;
        mLastModifiedBy = pLastModifiedBy;
        mReadonly = pReadonly;
        mMaxInstances = pMaxInstances;
        mExpirationTime = pExpirationTime;
        mInherit = pInherit;
    }

    // -------------------------------------
    //
    // Public methods
    // -------------------------------------
    /**
     * Get the keys for a ProcessDescriptor.
     * 
     * @return always null, a ProcessDescriptor has no keys.
     */
    public Iterator getKeys()
    {
        // No keys per se
        return null;
    }

    /**
     * Returns the object associated with the specified key.
     * 
     * @param pKey
     *        the key to look up an object by
     * 
     * @return always null, a ProcessDescriptor has no keys.
     */
    public String getValue(String pKey)
    {
        // No keys per se
        return null;
    }

    //--------------------------------------
    // property: ID
    //--------------------------------------

    /**
     * @return the ID of the process component represented by this descriptor, unqualified with any node information.
     * 
     */
    public String getID()
    {
        // Set from the registry path passed to ProcessMetaTranslator.fromDocument, not from any
        // attribute in the document.
        return mID;
    }

    //--------------------------------------
    // property: Enabled
    //--------------------------------------

    /**
     * @return true if the process should be enabled, false otherwise.
     */
    public boolean isEnabled()
    {
        // True only when the document's enabled attribute was exactly "true"; any other spelling
        // or an absent attribute gives false.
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

    /**
     * @return the last modified time of the process.
     */
    public long getProcessModificationTime()
    {
        // 0 when the modification-time attribute was absent, -1 when it was present but not a
        // valid long.
        return mLastModified;
    }

    /**
     * @return the creation time of the process.
     */
    public long getProcessCreationTime()
    {
        // 0 when the creation-time attribute was absent, -1 when it was present but not a valid
        // long.
        return mCreationTime;
    }


    /**
     * @return the author of the process.
     */
    public String getProcessAuthor()
    {
        // Never null when built by ProcessMetaTranslator: DOM getAttribute yields an empty string
        // for an absent attribute.
        return mAuthor;
    }


    /**
     * @return the last modifier of the process.
     */
    public String getProcessLastModifiedBy()
    {
        return mLastModifiedBy;
    }

    /** Get maximum number of instances defined for this ProcessDefinition. */
    public long getProcessMaxinstances()
    {
	// -1 when the max-instances attribute was absent.
	return mMaxInstances; 	
    }

    /** Get warm-up expiration time defined for this ProcessDefinition. */
    public long getprocessExpirationTime()
    {
	// -1 when the expiration-time attribute was absent.
	return mExpirationTime; 	
    }
    
    /** 
     * Return true if this ProcessDefinition is an inheritable process. 
     */
    public boolean isInherit ()
    {
    	return mInherit;
    }

    // -------------------------------------
    //
    // Instance variables
    
    /**
     * The id of the process
     */
    private String mID;

    /**
     * The enabled state of the process.
     */
    private boolean mEnabled;

    /*
     * last modified time
     */
    private long mLastModified;

    /*
     * Creation time
     */
    private long mCreationTime;

    /*
     * Author
     */
    private String mAuthor;

    /*
     * last modifier
     */
    private String mLastModifiedBy;

    /**
     * The readonly property
     */
    private boolean mReadonly;

    /**
     * Number of instances of this process definition
     */
    private long mMaxInstances;

    /**
     * Warm-up expiration time of this process definition
     */
    private long mExpirationTime;
    
    /**
     * The inherit flag.
     */
    private boolean mInherit;
}
