package atg.reporting.dataset;

import java.sql.Timestamp;

/**
 * <p>
 * Class to encapsulate Event generated when data is collected by a Dataset.
 * <p>
 * When a Dataset record event is logged the context data object is wrapped in
 * a DatasetEvent that identifies the dataset and the time that the event was
 * logged. The listeners can make the dataset id and timestamp
 * available to log writers so that they can configure their output.
 **/
public class DatasetEvent {

    //------------------------------------------------------------
	// Static Fields
	//------------------------------------------------------------
	public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/reporting/dataset/DatasetEvent.java#3 $$Change: 1174377 $";

    //------------------------------------------------------------
	// Constants
	//------------------------------------------------------------

	/** The dataset id property name */
	public static final String DATASET_ID_PROPERTY_NAME = "datasetId";

    //------------------------------------------------------------
	// Member variables
	//------------------------------------------------------------

    /** dataset id */
	String mID;

    /** time the event was collected */
	Timestamp mTime;

    /** context object, the data logged */
	Object mMessage;


    //------------------------------------------------------------
	// constructors
	//------------------------------------------------------------

    /** Creates a new instance of <CODE>DatasetEvent</CODE> with id and context.
     * @param pID  the dataset id
     * @param pMessage  the context data to be logged
     */
	public DatasetEvent (String pID, Object pMessage) {
		// Stamped with the wall-clock time at construction, in millisecond precision.
		this (pID, new Timestamp (System.currentTimeMillis ()), pMessage);
	}

    /** Creates a new instance of <CODE>DatasetEvent</CODE> with the
     * specified id, timestamp and context.
     * @param pID  the dataset id
     * @param pTimestamp the timestamp when this event is created
     * @param pMessage  the context data to be logged
     */
	public DatasetEvent (String pID, Timestamp pTimestamp, Object pMessage) {
		mID = pID;
		// The Timestamp is kept by reference, so later changes the caller makes to it show through
		// getTimestamp.
		mTime = pTimestamp;
		mMessage = pMessage;
	}

    //------------------------------------------------------------
	// set and get methods
	//------------------------------------------------------------

	/**
	 * Set the timestamp for when this event is created
     * @param pTimestamp a timestamp when this event is created
	 */
	public void setTimestamp (Timestamp pTimestamp) {
		mTime = pTimestamp;
	}

	/**
	 * Get the timestamp for this event
     * @return a timestamp when this event is created
	 */
	public Timestamp getTimestamp () {
		return mTime;
	}

	/**
	 * Set the dataset id for this event
     * @param pID  the dataset id
	 */
	public void setDatasetId (String pID) {
		mID = pID;
	}

	/**
	 * Get the dataset id for this event
     * @return the dataset id
	 */
	public String getDatasetId () {
		return mID;
	}

	/**
	 * Set the context data for this event
     * @param pContext  the context data to be logged
	 */
	public void setContext (Object pContext) {
		mMessage = pContext;
	}

	/**
	 * Get the context data for this event
     * @return the context data
	 */
	public Object getContext () {
		return mMessage;
	}

    /**
     * Get the toString name of the context data
     *@return String representing the context data
     */
	public String getName() {
	    // The guard makes a null context yield a null name instead of throwing.
	    if (mMessage ==null)
	        return null;
	    return mMessage.toString();
	}

    //------------------------------------------------------------
	// overridden methods
	//------------------------------------------------------------
	/**
     * @return string representing this event
     */
	public String toString () {
		// Uses the runtime class, so subclasses print their own name.
		StringBuffer buf = new StringBuffer (this.getClass ().getName ());
		// StringBuffer.append turns a null ID or context into the text "null".
		buf.append ("(datasetId: ").append (getDatasetId ()).append (" context: ").append (getContext ());
		return buf.toString ();
	}
}
