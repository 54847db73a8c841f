package atg.reporting.template;

import java.io.Serializable;

//--------------------------------------------------------------------------------
/**
 * A supported value function for use within value slots
 *
 * Contains properties for "supportsCount" and "supportsNonNumeric".
 *
 * @beaninfo
 *   description: The list of supported value functions available to use 
 *     within value slots.
 */
public class ValueFunction implements Serializable
{
  /**
   * Fixed serial ID so stored or transmitted instances still deserialize after compatible field
   * changes; changing it makes previously serialized value functions unreadable.
   */
  static final long serialVersionUID = -4332367284060452390L;
  
  //---------------------------------------------------------------------------
  /** 
   * Class version string
   */
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/reporting/template/ValueFunction.java#3 $$Change: 1174377 $";
  
  //-------------------------------------
  // member variables
  
  String mName;
  String mDisplayName;
  
  //---------------------------------------------------------------------------
  /**
   * Constructor
   */
  public ValueFunction (String pName) {
    // Only the name is set here; the display name stays null, so toString falls back to the name
    // until setDisplayName is called.
    mName = pName;
  }
  
  //-------------------------------------
  // Property: name
  
  public void setName (String pName) { mName = pName; }
  public String getName () { return mName; }
  
  //-------------------------------------
  // Property: displayName
  
  public void setDisplayName (String pDisplayName) { mDisplayName = pDisplayName; }
  public String getDisplayName () { return mDisplayName; }
  
  //-------------------------------------
  // Property: supportsCount
  
  /**
   * Flag indicating whether this value function supports value slots
   * using the count function.
   */
  boolean mSupportsCount = false;
  public void setSupportsCount (boolean pSupportsCount)
  {
    mSupportsCount = pSupportsCount;
  }
  public boolean getSupportsCount ()
  {
    return mSupportsCount;
  }
  
  //-------------------------------------
  // Property: supportsNonNumeric
  
  /**
   * Flag indicating whether this value function supports value slots
   * using non-numeric value columns
   */
  boolean mSupportsNonNumeric = false;
  public void setSupportsNonNumeric (boolean pSupportsNonNumeric)
  {
    mSupportsNonNumeric = pSupportsNonNumeric;
  }
  public boolean getSupportsNonNumeric ()
  {
    return mSupportsNonNumeric;
  }

  //-------------------------------------
  /**
   * Generates a <code>String</code> representation of the value function.
   * 
   * @return The value function display name or name, depending on whether
   * or not the display name has been set.
   */
  @Override
  public String toString () {
    // Any non-null display name wins over the name. If neither was ever set, this returns null
    // rather than a placeholder string.
    if (mDisplayName != null) return mDisplayName;
    return mName;
  }
}
