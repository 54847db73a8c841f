package atg.workflow;

import atg.core.i18n.LayeredResourceBundle;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * This class is the base class for descriptors of workflow model elements
 * such as participants, assets, tasks, and outcomes. An ElementDescriptor
 * has a name, a display name, a description.
 */
public abstract class ElementDescriptor
  implements Serializable, Comparable
{

  /** Class version string */
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/workflow/ElementDescriptor.java#3 $$Change: 1174377 $";

  //--------------------------------------------------------------------------
  // constants
  //--------------------------------------------------------------------------
  
  /** Name string for the "DisplayName" attribute */
  static final String DISPLAY_NAME_ATTR = "displayName";

  /** Name string for the "Description" attribute */
  static final String DESCRIPTION_ATTR = "description";
  

  //--------------------------------------------------------------------------
  // member variables
  //--------------------------------------------------------------------------

  //----------------------------------------
  // coded i18n support variables

  /**
   * The bundle name used in i18n lookups for property values.
   */
  String mResourceBundleName;
  
  /** 
   * The description resource bundle.
   */
  ResourceBundle mResourceBundle = null;

  /**
   * The name of the property that provides a display name for this descriptor.
   */
  String mDisplayNameResource;

  /**
   * The name of the property that provides a description for this descriptor.
   */
  String mDescriptionResource;

  //----------------------------------------
  // even more variables!
  /**
   * Element name
   */
  String mName;


  /**
   * Display name
   */
  String mDisplayName;
  
  /**
   * Description
   */
  String mDescription;
  
  
  /**
   * Table of localized descriptions for this element
   */
  Map mLocalizedAttributes = null;


  /**
   * integer value to let users define an order in the management UI.
   */
  int mPresentationOrdinal = 0;

  //--------------------------------------------------------------------------
  // constructors
  //--------------------------------------------------------------------------

  /**
   * Constructor
   * @param pName a name that refers to this model element
   */
  public ElementDescriptor (String pName)
  {
    // Only the name is set here. The display name, description and bundle fields start null, and
    // getDisplayName(Locale) falls back to this name.
    mName = pName;
  }


  //--------------------------------------------------------------------------
  // ElementDescriptor methods:
  //--------------------------------------------------------------------------

  /**
   * Returns the name that refers to this element.
   * @return a name that refers to this element */
  public String getName ()
  {
    return mName;
  }
  
  /**
   * Sets the name that refers to this element.
   * NOTE: changing the name after adding the element to a workflow model
   * graph WILL INVALIDATE THE GRAPH.
   * @param pName the new name */
  public void setName (String pName)
  {
    // TaskDescriptor indexes outcomes by name when they are added, so getOutcomeByName does not
    // see a rename made afterwards.
    mName = pName;
  }

  /**
   * Returns the display name of this element.
   * @return the display name of this element
   */
  public String getDisplayName ()
  {
    return mDisplayName;
  }
  
  /**
   * Sets the display name of this element.
   * @param pDisplayName new display name
   */
  public void setDisplayName (String pDisplayName)
  {
      mDisplayName = pDisplayName;
  }

  //----------------------------------------
  // i18n methods:
  /**
   * Gets the display name in a given locale, provided localized properties
   * exist.
   *
   * @param pLocale the locale to get the display name for
   * @return the display name of this element
   */
  public String getDisplayName(Locale pLocale) {

    // Check if the displayName resource string is setup, if not 
    // use the default displayName set from XML
    String displayName;

    // retrieve the resource bundle.  Note the the local getResourceBundle
    // method is used, which will automatically fetch it for the workflow
    // if the resource bundle name isn't specific for this element.
    //
    ResourceBundle resources = getResourceBundle(pLocale);
    
    // check if the resource with the property name exists.
    if ((resources != null) && (getDisplayNameResource() != null) &&
	resources.containsKey(getDisplayNameResource())) {
      
      // A key present in the bundle wins over every other source, even when the localized
      // attributes or mDisplayName also hold a value.
      displayName = resources.getString(getDisplayNameResource());
    } 
    else {

      // locate the attribute in the localized attributes hashmap.
      displayName = (String) getLocalizedAttribute(DISPLAY_NAME_ATTR,
							       pLocale);

      // Fallbacks run in this order: the bundle key, then the localized attribute for the locale
      // or a shorter parent locale, then mDisplayName, then the element name.
      if (displayName == null) {
	displayName = mDisplayName;
      }
	    
      // if the display name was not overriden.
      if (displayName == null) {
	// Returns the name directly, so the result is null only when the name is null too.
	return getName();
      }
    }
  
    return displayName;
  }

  /** Adds a display name in a specified locale.
   *  @param pDisplayName New display name
   *  @param pLocaleString the locale string to set the display name for. */
  public void addDisplayName(String pDisplayName, String pLocaleString)
  {
    if (mLocalizedAttributes == null) {
      // The map is created on first use. Until then getLocalizedAttribute finds nothing and
      // returns null.
      mLocalizedAttributes = new HashMap(11);
    }
      
    // The key is the attribute name joined directly to pLocaleString, so pLocaleString must start
    // with an underscore to be found by locale. For example, "_fr_FR" gives "displayName_fr_FR".
    // An empty string sets the fallback used for every locale. A second call with the same string
    // replaces the first.
    mLocalizedAttributes.put((DISPLAY_NAME_ATTR + pLocaleString), 
                             pDisplayName);
  }

  /** Returns the description of this descriptor.
   *  @return the description. */
  public String getDescription()
  {
    return(mDescription);
  }
  
  /** Sets the description of this descriptor.
   * @param pDescription the new description
   */
  public void setDescription(String pDescription)
  {
    mDescription = pDescription;
  }

  /** Returns the description of this descriptor in the specified locale.
   *  This method looks up the resource value for the name set in setDescriptionResource. 
   * If that key is not found in the resource bundle,
   * then it looks up the description in the localized attributes hashmap.
   * If that key is not found in the localized attributes hashmap, then it
   * returns the description set with setDescription.  If no description
   * has been set using setDescription, then it returns the display name
   * in the given locale.
   * @param pLocale the locale to get the description in
   * @return the description.  Never returns null.
   */
  public String getDescription(Locale pLocale) {

    // Check if the description resource string is setup, if not 
    // use the default description set from XML
    String desc;
    
    // checks the default properties.
    ResourceBundle resources = getResourceBundle(pLocale);

    if ((resources != null) && (getDescriptionResource() != null) &&
	resources.containsKey(getDescriptionResource())) {
      
      // As for display names, a bundle key takes precedence over every other description source.
      desc = resources.getString(getDescriptionResource());
    } 
    else {
      // get the description from the localized attributes hashmap.
      desc = (String) getLocalizedAttribute(DESCRIPTION_ATTR,
                                                    pLocale);
        
      // if the description was not overriden.
      if (desc == null) {
        desc = mDescription;
      }
      if (desc == null) {
        // The last fallback is the localized display name, which itself ends at the element name,
        // so a description is produced whenever the name is non-null.
        desc = getDisplayName(pLocale);
      }
    }

    return(desc);
  }

  /** Adds a description in a specified locale.
   * @param pDescription new description
   * @param pLocaleString the locale string to set the description for.
   */
  public void addDescription(String pDescription, String pLocaleString)
  {
    if (mLocalizedAttributes == null) {
      mLocalizedAttributes = new HashMap(11);
    }
      
    // Uses the same key rule as addDisplayName. For example, "_de" gives "description_de".
    mLocalizedAttributes.put((DESCRIPTION_ATTR + pLocaleString), 
                             pDescription);
  }

  /**  Returns a localized attribute for this element descriptor
   * @param pAttributeName the attribute to retrieve
   * @param pLocale the locale to retrieve the attribute of
   * @return the localized attribute value, or null if not found.
   */
  Object getLocalizedAttribute(String pAttributeName,
							Locale pLocale) {
    Object value;
    String localeString;
    StringBuffer localeName;
    int lastUnderbar;

    // pLocale is only read after this check. A null locale is accepted while no localized
    // attributes exist, but fails with a NullPointerException once any do.
    if (mLocalizedAttributes == null) {
      return null;
    }

    // convert the locale to a string.
    localeString = pLocale.toString();
    localeName = new StringBuffer().append("_").append(localeString);

    // Locale.ROOT and other empty locales give an empty suffix, so only the bare attribute name is
    // tried.
    if (localeString.length() == 0) {
      localeName.setLength(0);
    }

    // search for the localized string.
    while (true) {
      // try to get the attribute by building a key from the attribute name
      // and the locale suffix.
      value = mLocalizedAttributes.get
        (pAttributeName.concat(localeName.toString()));

      // return it if it was found.
      if (value != null) {
        // For attribute "displayName" and locale ja_JP_VMS, the keys tried are
        // displayName_ja_JP_VMS, displayName_ja_JP, displayName_ja and finally displayName. The
        // first non-null value wins.
        return value;
      }

      // make sure that there is a '_' in the string we are
      // searching for
      lastUnderbar = localeName.toString().lastIndexOf('_');
      if (lastUnderbar == -1) {
        // The bare attribute name is tried last with an empty suffix, which has no underscore, so
        // every loop ends either here or at a match.
        break;
      }
      // take everything from the beginning up to the last _,
      // e.g. _ja_JP_VMS becomes _ja_JP
      localeName.setLength(lastUnderbar);
    }

    // the string was not found.
    return null;
  }

  /** Getter for property mPresentationOrdinal.
  */
  public int getPresentationOrdinal() {
    return mPresentationOrdinal;
  }

  /** Setter for property mPresentationOrdinal.
   * @param pPresentationOrdinal New value of property mPresentationOrdinal.
   */
  public void setPresentationOrdinal(int pPresentationOrdinal) {
    mPresentationOrdinal = pPresentationOrdinal;
  }


  /**
   * Returns the proper resource bundle.
   */
  public ResourceBundle getResourceBundle(Locale pLocale) {
    // no locale specified.
    if ((pLocale == null) && (mResourceBundle != null)) {
      // With no locale, the bundle cached by the last locale-specific call is reused, so its
      // language depends on that earlier call.
      return mResourceBundle;
    }
      
    // no bundle found.
    if ((pLocale == null) && (mResourceBundle == null)) {
      // When nothing is cached and no locale is given, the bundle for the default locale is loaded
      // on every call and is not stored.
      return LayeredResourceBundle.getBundle(getResourceBundleName());
    }
    else {
      // There is a locale passed in.

      // change the name of the resource bundle based on the locale.

      if (getResourceBundleName() == null) {
	  // Without a bundle name no lookup is possible, and the cached bundle is left as it was.
	  return null;
      }

      // Each locale-specific call replaces the cached bundle. This object therefore holds only the
      // last locale's bundle, and callers using different locales share one field.
      mResourceBundle = LayeredResourceBundle.getBundle(getResourceBundleName(),
							 pLocale);
    }
      
      return(mResourceBundle);
  }

  /**
   * To be well defined, this should be overriden.
   */
  public String getResourceBundleName() {
    // TaskDescriptor and OutcomeDescriptor override this so that an empty name falls back to their
    // workflow's bundle name.
    return mResourceBundleName;
  }

  /**
   * To be well defined, this should be overriden.
   */
  public void setResourceBundleName(String pResourceBundleName) {
    mResourceBundleName = pResourceBundleName;
  }

  public String getDisplayNameResource() {
    return mDisplayNameResource;
  }

  /**
   * Sets the key in the resource bundle that refers to this 
   * ElementDescriptor's display name.
   */
  public void setDisplayNameResource(String pDisplayNameResource) {
    mDisplayNameResource = pDisplayNameResource;
  }

  public String getDescriptionResource() {
    return mDescriptionResource;
  }

  /**
   * Sets the key in the resource bundle that refers to this 
   * ElementDescriptor's description.
   */
  public void setDescriptionResource(String pDescriptionResource) {
    mDescriptionResource = pDescriptionResource;
  }

  //------------------------------------------------------
  // comparison/sorting methods

  public int compareTo(Object o) {
    ElementDescriptor ed = (ElementDescriptor) o;
    // Sorts in ascending presentation ordinal. Elements with equal ordinals compare as 0 whatever
    // their names, and passing an object that is not an ElementDescriptor throws
    // ClassCastException.
    return mPresentationOrdinal - ed.mPresentationOrdinal;
  }

}

// ElementDescriptor
