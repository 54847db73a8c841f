package atg.ui.reporting.model;

import atg.service.registry.Descriptor;
import atg.service.registry.RegistryTreeObject;
import atg.ui.reporting.viewer.NameTranslator;

import java.util.StringTokenizer;

/**
 * A <code>ReportingTreeObject</code> object is a base class for all objects in the reporting
 * user interface.  The only fields that are connected to this class are the
 * <code>RegistryTreeObject</code> data structure.
 *
 * <p>$Id: //product/DSS/version/11.2/Java/atg/ui/reporting/model/ReportingTreeObject.java#3 $</p>
 */
public class ReportingTreeObject
extends RegistryTreeObject
{
  // class members
  //--------------
  static final long serialVersionUID = 8821020998917695744L;
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/ui/reporting/model/ReportingTreeObject.java#3 $$Change: 1174377 $";

  //
  // constants
  //--------------------------
  public static final String DESCRIPTOR_TITLE = "title";
  public static final String DESCRIPTOR_ENABLED = "enabled";
  public static final String TRUE = "true";
  public static final String CHART_TEMPLATE = "chartTemplate";
  public static final String COLLAGE_TEMPLATE = "collageTemplate";

  String mTitle;
  boolean mFrequencyDirectory;
  boolean mEnabled;
  
  //-------------------------------------
  // constructors
  //-------------------------------------

  /**
   * Constructor that allows the descriptor to be set in the constructor.
   *
   * @param pDescriptor the descriptor to set into the reporting tree node
   */
  public ReportingTreeObject(Descriptor pDescriptor)
  {
      super(pDescriptor);
      
      // A missing title leaves mTitle unset. Enabled is set only when the value is exactly "true",
      // which is case-sensitive, and otherwise stays false.
      String value = pDescriptor.getValue(DESCRIPTOR_TITLE); 
      if (value != null)
      	setTitle(value);

      value = pDescriptor.getValue(DESCRIPTOR_ENABLED); 
      if (value != null && value.equals(TRUE))
      	setEnabled(true);
  }

  /** 
  * Get the display title
  * @return the display title
  */
 public String getTitle()
 {
	 return mTitle;
 }

 /** 
  * Set the display title
  * 
  * @param pTitle - the title to display
  */
 public void setTitle(String pTitle)
 {
   mTitle = pTitle;
 }

 /** 
  * If this object has been determined to be a frequency-based directory, then keep that in this boolean.
  * @param pFrequencyDirectory
  */
 public void setFrequencyDirectory(boolean pFrequencyDirectory)
 {
   mFrequencyDirectory = pFrequencyDirectory;
 }

 /** 
  * @return mFrequencyDirectory if this object is a frequency-based directory.
  */
 public boolean isFrequencyDirectory()
 {
   return mFrequencyDirectory;
 }
 
 public boolean isEnabled()
 {
     return mEnabled;
 }
 
 public void setEnabled(boolean pEnabled)
 {
     mEnabled = pEnabled;
 }

 /**
  * Calculate an appropriate display name for this object.
  *
  * @return the display name
  */
  @Override
 public String getDisplayName()
 {
   // The result is computed once and cached. Translators and names that change later are not
   // reflected until mDisplayName is cleared.
   if(mDisplayName == null)
   {
     String name = getName();
     Object object = null;

     // display name of folders and assume all others are reports and charts
     StringTokenizer tokens = new StringTokenizer(name, "-");
     if (tokens.hasMoreTokens()) {
     	String folderName = (String)tokens.nextElement();

	     // See if the name is in the frequency list
	     if (FrequencyTranslators.sTranslators.containsKey(folderName)) {
	     	object = FrequencyTranslators.sTranslators.get(folderName);
	     }
     }

     if((object == null) || !(object instanceof NameTranslator)) {
       mDisplayName = getName();
     } else {
       NameTranslator translator = (NameTranslator)object;
       mDisplayName = translator.getTranslatedName(name);
     }

     // hide the type of an untranslated name
     int index = (object instanceof NameTranslator) ? -1 : mDisplayName.lastIndexOf('.');
     if(index >= 0)
     {
       mDisplayName = mDisplayName.substring(0, index);
     }
   }

   return mDisplayName;
 }

 /**
  * Return whether this object is editable.  Only non-directories are editable.
  * @return true only if this object is not a directory. 
  */
 public boolean isEditable()
 {
   return !isDirectory();
 }

 /**
  * Compares this <code>RegistryTreeObject</code> to another object.  If the object is 
  * a <code>RegistryTreeObject</code>, the contents are compared.  
  *
  * @param pObject an object to be compared.
  * @return a negative integer, zero, or a positive integer as this object
  *          is less than, equal to, or greater than the specified object.
  */
  @Override
 public int compareTo(Object pObject) {
     // pObject must be a ReportingTreeObject, or the cast throws ClassCastException. The
     // comparison sets the frequency-directory flag on both objects as a side effect, and that
     // flag is never cleared here.
     ReportingTreeObject otherObject = (ReportingTreeObject) pObject;

     // If these are directories, then determine if they are frequency directories.
     if (isDirectory() && otherObject.isDirectory()) {
     	// Names are lower-cased before lookup against the "frequency{i}" keys built by
     	// FrequencyNames.
     	Integer frequency = (Integer)FrequencyNames.sNames.get(getName().toLowerCase());
     	if (frequency != null) {
     		// This is one of the frequency directories.
     		setFrequencyDirectory(true);
     	}
     	Integer otherFrequency = (Integer)FrequencyNames.sNames.get(otherObject.getName().toLowerCase());
     	if (otherFrequency != null) {
     		// This is one of the frequency directories.
     		otherObject.setFrequencyDirectory(true);
     	}
     	
     	// If exactly one is the frequency directory, then it comes first.
     	if (isFrequencyDirectory() ^ otherObject.isFrequencyDirectory()) {
     		// Frequency directories sort ahead of all other directories. Two frequency directories
     		// are ordered by their configured time index, and everything else uses the base
     		// ordering.
     		return (isFrequencyDirectory()) ? -1 : 1;
     	} 
     		
     	// If they are both frequency directories, then use the configured time index to
     	// sort them.
     	if (isFrequencyDirectory() && otherObject.isFrequencyDirectory()) {
     		return frequency.compareTo(otherFrequency);
     	}
     }
     
     // call base class instead...
     return super.compareTo(pObject);
 }
  
  /**
   * Each '/'-separated segment is translated if the text before its first '-' has a translator;
   * otherwise the segment loses the part from its last '.', if it has one. Each segment is
   * prefixed with '/'.
   */
  public static String getDisplayPath(String pPathname) {
    String pathname = "";
    StringTokenizer st = new StringTokenizer(pPathname, "/");
    while (st.hasMoreTokens()) {
    	String token = st.nextToken();
    	
      Object object = null;
      StringTokenizer tokens = new StringTokenizer(token, "-");
      if (tokens.hasMoreTokens()) {
      	String tokenName = (String)tokens.nextElement();
	     // See if the name is in the frequency list
	     if (FrequencyTranslators.sTranslators.containsKey(tokenName)) {
	     	object = FrequencyTranslators.sTranslators.get(tokenName);
	     }
      }
      if((object == null) || !(object instanceof NameTranslator)) {
    	    // hide the type
            int index = token.lastIndexOf('.');
            if(index >= 0)
            {
            	pathname += "/" + token.substring(0, index);
            }
            else
            	pathname += "/" + token;
      } else {
    	  NameTranslator translator = (NameTranslator)object;
    	  
    	  String translatedName = translator.getTranslatedName(token);
    	  pathname += "/" + translatedName;
      }
    }
    
    return pathname;
  }
}
