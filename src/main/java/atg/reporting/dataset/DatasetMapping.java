package atg.reporting.dataset;

import atg.adapter.gsa.GSAPropertyDescriptor;
import atg.beans.DynamicPropertyDescriptor;

import java.beans.PropertyEditor;
import java.io.Serializable;

/** Metadata object representing the data mapping
 *  for a particular column in a dataset.
 *  <br>
 */
public class DatasetMapping implements Serializable, Comparable {
	/**
	 * A fixed serialVersionUID keeps streams written earlier readable as long as the field layout
	 * stays compatible.
	 */
	static final long serialVersionUID = -8176190910833591023L;

    /** Static Fields */

    public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/reporting/dataset/DatasetMapping.java#3 $$Change: 1174377 $";
	public static final int REPOSITORY_TYPE = 1;
    public static final int NORMAL_TYPE = 2;
	/**
	 * Used as the ID whenever the table or column name is missing, so many mappings can share this
	 * ID.
	 */
	public static final String PLACEHOLDER = "expanded_placeholder";

	/** Unique ID */
	String mID = null;
	/** Human display name */
	String mDisplayName = null;
	/** Name of the dataset for this mapping */
	String mDatasetName = null;
	/** Name of the mapper for this mapping */
	String mMapperName = null;
	/** Name of database table containing this data */
	String mTableName = null;
	/** Name of database column containing this data */
	String mColumnName = null;
	/** Name of database property containing this data */
	String mPropertyName = null;
	/** Name of the object type of this mapping */
	String mDataType = null;
	/** Name of the java component of this mapping */
	String mComponentName = null;
	/** Is this mapping an enumerated property  ? */
	boolean mIsEnumerated = false;
	/** Is this mapping a reference to something else ? */
	boolean mIsReferenced = false;
	/** show the this property ? */
	boolean mIsVisible = true;
	/** Is this mapping a normal item-desc property or extention property? */
	boolean mIsNormal = true;
	/** Is this mapping going to contribute to the key of the data ? */
	boolean mIsKey = false;
	/** Is this mapping the time key of the data ? */
	boolean mIsTimeKey = false;
	/** Dynamic Property Descriptor for this object */
	DynamicPropertyDescriptor mPropertyDescriptor = null;
	String mItemDescriptorName = null; // this is the item descriptor the property descriptor may be contained in
	/** Join model for this mapping that will be used by the select to generate join clause */
	MappingJoinModel mJoinModel = null;
	/**
	 * Null marks a primary mapping (see isPrimary). It also stops the display-name prefixing in
	 * getDisplayName.
	 */
	DatasetMapping mParentMapping = null;
	/** Maximum number of data of this mapping will keep in DatasetQuery
	  * -1 denotes that mapping has not been limited
	  */
	int  mTopN = -1;

	/** Empty constructor to create an blank object */
	public DatasetMapping () {
	}

	/** Constructor to create a DatasetMapping
	 *  that is a property of another DatasetMapping
	 *  @param pDatasetName the name of the dataset for this mapping
	 *  @param pType The type of the data stored in this column
	 *  @param pPropertyName The name of the property for this mapping
	 */
	public DatasetMapping ( String pDatasetName, String pType, String pPropertyName ) {
		// Table and column are null, so the ID becomes PLACEHOLDER.
		this( null, pDatasetName, null, null, pType, pPropertyName );
	}

	/**  Constructor to create a DatasetMapping
	 *  that is a new Column in a database table
	 *  @param pDatasetName the name of the dataset for which this column contains data
	 *  @param pType The type of the data stored in this column
	 *  @param pTableName The name of the database table for this column
	 *  @param pColumnName The name of the database column for this column
	 */
	public DatasetMapping ( String pDatasetName, String pTableName,  String pColumnName, String pType ) {
		// The argument order here is dataset, table, column, type. The type moves to fifth place
		// in the full constructor.
		this( null, pDatasetName, pTableName, pColumnName, pType, null );
	}

	/**  Constructor to create a DatasetMapping
	 *  that is a new Column in a database table
	 *  @param pDisplayName the names of this mapping to be displayed when applicable
	 *  @param pDatasetName the name of the dataset for which this column contains data
	 *  @param pType The type of the data stored in this column
	 *  @param pTableName The name of the database table for this column
	 *  @param pColumnName The name of the database column for this column
	 */
	public DatasetMapping (String pDisplayName, String pDatasetName,
		String pTableName,  String pColumnName, String pType ) {

		this( pDisplayName, pDatasetName, pTableName, pColumnName, pType, null );
	}

	/**  Constructor to create a DatasetMapping
	 *  that is a new Column in a database table
	 *  @param pDisplayName the names of this mapping to be displayed when applicable
	 *  @param pDatasetName the name of the dataset for which this column contains data
	 *  @param pType The type of the data stored in this column
	 *  @param pTableName The name of the database table for this column
	 *  @param pColumnName The name of the database column for this column
	 *  @param pPropertyName The name of the property for this mapping
	 */
		public DatasetMapping (String pDisplayName, String pDatasetName,
			String pTableName,  String pColumnName, String pType, String pPropertyName ) {

			mDisplayName = pDisplayName;
			mDatasetName = pDatasetName;
			mTableName = pTableName;
			mColumnName = pColumnName;
			mDataType = pType;
			mPropertyName = pPropertyName;
			// For example, table "orders" and column "total" give the ID "orders_total".
			if( pTableName != null && pColumnName != null )
				mID = pTableName + "_" + pColumnName;
			else
				mID = PLACEHOLDER;
	}

	/** Accessor to get the ID (unique name) of this mapping
	 *  @return returns the Unique ID of this mapping
	 */
	public String getID () {
		return mID;
	}

	/** Accessor to set the ID
	 *  @param pID the String key to set the id to
	 */
	public void setID (String pID) {
		mID = pID;
	}

	/** Accessor to get the display or human-readable name of this item
	 *  @return returns the display name or human name of this mapping
	 */
	public String getDisplayName () {
		// Once a property descriptor is set, the stored display name is ignored.
		if(mPropertyDescriptor == null)
			return mDisplayName;

		String displayname = mPropertyDescriptor.getDisplayName ();
		// A non-primary parent prefixes its own full display name, recursively. For example, a
		// primary root, a parent named "address" and this "city" give "address.city". The primary
		// root's name is never prefixed.
		if (mParentMapping != null && !mParentMapping.isPrimary())
			displayname = mParentMapping.getDisplayName () + "." + displayname;
		return displayname;
	}

	/** Accessor to get the name of the dataset for which this mapping is used
	 *  @return returns the dataset name
	 */
	public String getDatasetName () {
		return mDatasetName;
	}

	/**  Method to set the name of the dataset
	 *  @param pDatasetName the  dataset name
	 */
	public void setDatasetName (String pDatasetName) {
		mDatasetName = pDatasetName;
	}

	/** Accessor to get the name of the mapper which has the mapping
	 *  @return name of the mapper
	 */
	public String getMapperName () {
		return mMapperName;
	}

	/**  Method to set the name of the mapper containing the mapping
	 *  @param pMapperName the  mapper name
	 */
	public void setMapperName (String pMapperName) {
		mMapperName = pMapperName;
	}

	/** Accessor to get the name of database table containing data for this mapping
	 *  @return returns the db table name for this mapping
	 */
	public String getTableName () {
		return mTableName;
	}

	/** Accessor to get the name of database column containing data for this mapping
	 *  @return returns the db column name for this mapping
	 */
	public String getColumnName () {
		return mColumnName;
	}

	/** Accessor to get the Name of Property containing data for this mapping
	 *  @return returns the property name of this mapping
	 */
	public String getPropertyName () {
		return mPropertyName;
	}

	/** Method to set the name of the  Property
	 *  containing data for this mapping
	 *  @param pName the  property name
	 */
	public void setPropertyName (String pName) {
		mPropertyName = pName;
	}


	/** Accessor to get the type of data this mapping
	 *  @return returns the db type for this mapping
	 */
	public String getType () {
		return mDataType;
	}

	/** Method to set the type of the  Property
	 *  containing data for this mapping
	 *  @param pType the new java type for this mapping
	 */
	public void setType (String pType) {
		mDataType = pType;
	}

	/** Method to get the Class that is the type of this mapping
	 *  @return returns the Class of this mapping, null if can't find it
	 */
	public Class getTypeClass () {
		Class theClass = null;
		try {
			// mDataType must be a fully qualified class name and not null, since Class.forName
			// throws on null. An unknown name gives null.
			theClass = Class.forName(mDataType);
		} catch (ClassNotFoundException e) {
		}
		return theClass;
	}

	/** Method to set the name of the component
	 *  this mapping belongs to
	 *  @param pName the component name
	 */
	public void setComponentName (String pName) {
		mComponentName = pName;
	}

	/** Method to get the name of the component
	 *  @return returns the component name
	 */
	public String getComponentName () {
		return mComponentName;
	}

	/** Method to get the value type for the string
	 *  describing an enumerated value.
	 *  @return returns the value for the name, or null if there is no editor
	 */
	public Object getValueFromEnumeratedName (String pName) {
		if(mPropertyDescriptor == null)
			return null;

		PropertyEditor editor = null;
		// Only a GSAPropertyDescriptor supplies an editor. Any other descriptor type makes this
		// return null.
		if(mPropertyDescriptor instanceof GSAPropertyDescriptor)
			editor = ((GSAPropertyDescriptor)mPropertyDescriptor).createDBPropertyEditor ();

		if (editor == null)
			return null;

		// A new editor is created on every call, so no value carries over between calls.
		editor.setAsText (pName);

		return editor.getValue ();
	}

	/** Method to get the enumerated value name from the
	 *  value.
	 *  @return returns the name for the value, or null if there is no editor
	 */
	public String getEnumeratedNameFromValue (Object pValue) {
		if(mPropertyDescriptor == null)
			return null;

		PropertyEditor editor = null;
		if(mPropertyDescriptor instanceof GSAPropertyDescriptor) {
			editor = ((GSAPropertyDescriptor)mPropertyDescriptor).createDBPropertyEditor ();
		}

		if (editor == null)
			return null;

		editor.setValue (pValue);
		return editor.getAsText ();
	}

	/** Method to get the enumerated value name if this is an
	 *  enumerated property
	 *  @return returns the enumerated names, or null if there is no editor
	 */
	public String[] getEnumeratedNames () {
		if(mPropertyDescriptor == null)
			return null;

		PropertyEditor editor = null;
		if(mPropertyDescriptor instanceof GSAPropertyDescriptor)
			editor = ((GSAPropertyDescriptor)mPropertyDescriptor).createDBPropertyEditor ();

		if (editor == null)
			return null;

		// PropertyEditor.getTags may itself return null when the editor has no fixed set of
		// values.
		return editor.getTags ();
	}

	/** Accessor to determine if this mapping is enumerated.
	 *  @return boolean
	 */
	public boolean isEnumerated () {
		return mIsEnumerated;
	}

	/** Method to set whether this is enumerated or not.
	 *  @param pIsEnumerated the boolean flag
	 */
	void setIsEnumerated (boolean pIsEnumerated ) {
		mIsEnumerated = pIsEnumerated;
	}

	/** Method to set whether this is a reference mapping or not.
	 *  @param pIsReferenced the boolean flag
	 */
	public void setIsReferenced (boolean pIsReferenced ) {
		mIsReferenced = pIsReferenced;
	}

	/** Accessor to determine if this mapping is a reference.
	 *  @return boolean
	 */
	public boolean isReferenced () {
		return mIsReferenced;
	}

	/** Method to set whether this is visible or not.
	 *  @param pIsVisible the boolean flag
	 */
	void setIsVisible (boolean pIsVisible) {
		mIsVisible = pIsVisible;
	}

	/** Accessor to determine if this mapping is visible.
	 *  @return boolean
	 */
	public boolean isVisible () {
		return mIsVisible;
	}

	/** Accessor to determine if this mapping is hidden.
	 *  @return boolean
	 */
	public boolean isHidden () {
		return !mIsVisible;
	}

	/** Accessor to determine if this mapping contains a property.
	 *  @return boolean
	 */
	public boolean hasProperty () {
		// Only the property name is checked. Table and column may still be null.
		return (mPropertyName != null);
	}

	/**
	 * Accessor to determine if this mapping can be recorded
	 *
	 * @return returns true if propertyName, tableName and columnName are all
	 * not null, otherwise false.
	 */
	public boolean isRecordable() {
		// This is stricter than hasProperty: a recordable mapping also has an ID of the form
		// table_column, never PLACEHOLDER.
		return (mPropertyName != null ) && (mTableName != null) && (mColumnName != null);
	}

	/** Method to set whether this mapping is a key.
	 *  @param pIsKey the boolean flag
	 */
	void setIsKey (boolean pIsKey) {
		mIsKey = pIsKey;
	}

	/** Accessor to determine if this mapping is a key.
	 *  @return boolean
	 */
	public boolean isKey () {
		return mIsKey;
	}

  /** Accessor to determine if this mapping is primary
   *  @return boolean
   */
  public boolean isPrimary() {
    // A mapping is primary exactly when it has no parent mapping.
    return(mParentMapping == null);  
  }

	/**  mark as time key
	 *  @param pTimeKey the time key value.
	 */
	public void setIsTimeKey (boolean pTimeKey) {
		mIsTimeKey = pTimeKey;
	}

	/** Accessor to determine if this mapping is the time key.
	 *  @return boolean
	 */
	public boolean isTimeKey () {
		return mIsTimeKey;
	}

	/** Method to get the Property Descritpor for
	 *  this mapping
	 *  @return returns the dynamic property descriptor for this mapping
	 */
	public DynamicPropertyDescriptor getPropertyDescriptor () {
		return mPropertyDescriptor;
	}

	/** Method to set the Property Descritpor for
	 *  this mapping
	 *  @param pDescriptor the property Descriptor to set the mapping to
	 */
	public void setPropertyDescriptor (DynamicPropertyDescriptor pDescriptor) {
		mPropertyDescriptor = pDescriptor;
	}

	/**
	 * returns the item descriptor  that created this descriptor
	 * if applicable.
	 * @return String the name of the item descriptor
	 */
	public String getItemDescriptorName () {
		return mItemDescriptorName;
	}

	/** Method to set the Intem Descriptor Name
	 *  @param pName the name of the item descriptor
	 */
	public void setItemDescriptorName (String pName) {
		mItemDescriptorName = pName;
	}

	/** Method to get the Model for performing joins to other mappings
	 *  @return returns the model describing the join behavior of this mapping
	 */
	public MappingJoinModel getJoinModel () {
		return mJoinModel;
	}

	/** Set the Join Model for this mapping
	 *  @param pJoinModel the model to set it to
	 */
	public void setJoinModel (MappingJoinModel pJoinModel) {
		mJoinModel = pJoinModel;
	}

	/** Method to get the parent or parent for a property's mapping
	 *  @return returns the parent mapping of this mapping, if it exists, otherwise null
	 */
	public DatasetMapping getParentMapping () {
		return mParentMapping;
	}

	/** Method to set the parent or parent for a property's mapping
	 *  @param pMapping the parent of this mapping to be registered here.
	 */
	public void setParentMapping (DatasetMapping pMapping) {
		mParentMapping = pMapping;
	}

	/**
	 * returns the maximum number of data of this mapping will keep in DatasetQuery
	 * @return returns the top N number, -1 means no limits
	 */
	public int getTopN() {
		return mTopN;
	}

	/**
	 * set the maximum number of data of this mapping will keep in DatasetQuery
	 * @param pTopN  the top N number, -1 means no limits
	 */
	public void setTopN(int pTopN) {
		mTopN = pTopN;
	}

  //--------------------------------------------------
  // Implement Comparable Interface
  //--------------------------------------------------

  /** Because this class also implements comparable, it can be easily sorted in
   * collections. The objects are sorted by display name, ignoring case.
   *
   * @param pObject is the object which will be compared to this one to define the order
   * @return a negative number, zero or a positive number as this is less than,
   *         equal to or greater than pObject; -1 if pObject is null
   * @exception ClassCastException if pObject class is not an DatasetMapping class
   */
  public int compareTo (Object pObject){
    int result;
    if (pObject == null) {
       // A null argument gives -1, so this sorts before null.
       result = -1;
    } else if (pObject instanceof DatasetMapping){
       DatasetMapping tmp = (DatasetMapping) pObject;
       // Both display names must be non-null here, or the comparison throws.
       result =  getDisplayName().compareToIgnoreCase(tmp.getDisplayName());
    } else throw new ClassCastException();
    return result;
  }

	/** overridden toString method, returns the name
	 *  or super.toString
	 */
	public String toString () {
		String name = getDisplayName ();
		// Without a display name, the result is Object's class-and-hash form.
		if (name == null) name = super.toString ();
		return name;
	}
}
