package atg.ui.reporting.model;

import java.io.Serializable;

/**
 * A named item whose display name is optional. toString falls back to the name when no display
 * name is set.
 */
public class ItemDescriptor implements Serializable {
    //---------------------------------------
    // Class level member variables
    //---------------------------------------
    static final long serialVersionUID = -2857696234275799417L;
    public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/ui/reporting/model/ItemDescriptor.java#3 $$Change: 1174377 $";

    //---------------------------------------
    // Class constructors
    //---------------------------------------

    public ItemDescriptor(String pName) {
	super();

	mName = pName;
    }

    //---------------------------------------
    // Instance member variables
    //---------------------------------------
    String mName;
    String mDisplayName;

    //---------------------------------------
    // methods
    //---------------------------------------

    /**
     * Set the name of the item
     *
     * @param pName the name of the item
     */
    public void setName(String pName) {
	mName = pName;
    }

    /**
     * Get the name of the item
     *
     * @return name the name of the item
     */
    public String getName() {
	return mName;
    }

    /**
     * @param pDisplayName
     */
    public void setDisplayName(String pDisplayName) {
	mDisplayName = pDisplayName;
    }

    /**
     * @return display name for the item
     */
    public String getDisplayName() {
	return mDisplayName;
    }

    @Override
    public String toString() {
	// Returns null when neither a display name nor a name has been set.
	if (mDisplayName != null) {
	    return mDisplayName;
	}
	return mName;
    }

}
