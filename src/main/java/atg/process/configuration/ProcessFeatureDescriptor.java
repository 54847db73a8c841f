package atg.process.configuration;

import atg.beans.SerializableFeatureDescriptor;
import atg.core.util.ResourceUtils;
import atg.service.dynamo.LangLicense;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

//--------------------------------------------------------------------------------
//  class ProcessFeatureDescriptor
//--------------------------------------------------------------------------------
/**
 * This class is a representation of an item within a process definition. 
 * It provides the common structure which the items referenced by a 
 * process definition inherit from.
 *
 **/

public class ProcessFeatureDescriptor
  extends SerializableFeatureDescriptor
{

  //------------------------------------
  // class members
  //------------------------------------
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/process/configuration/ProcessFeatureDescriptor.java#4 $$Change: 1179550 $";


  //------------------------------------------------------------
  // member variables
  //------------------------------------------------------------

  /**
   * If true, then this object is visible in the tech mode in the BCC
   * i.e. it is useful for developers when troubleshooting a definition.
   *
   * @beannotbound
   */
  boolean mBccExpert = false;

  /**
   * An indirect reference to the icon resource.
   *
   * @beannotbound
   */
  String mIconResourcePath;

  /**
   * Default descriptor that is used when this descriptor doesn't
   * have its own resource bundle name.
   *
   * @beannotbound
   */
  ProcessFeatureDescriptor mParentDescriptor;

  //------------------------------------------------------------
  // member functions
  //------------------------------------------------------------

  /**
   * Accesses the resource bundle name to use for any relevant resources.
   * If there is no resource bundle name it will default to the parent
   * descriptor.
   *
   * @beanproperty
   */
  public String getResourceBundleName()
  {
    // The name is kept as the feature value "resourceBundle" rather than in a field. When it is
    // absent, the lookup walks up the parent chain, so the chain must not loop back on itself or
    // the recursion never ends.
    String bundle = (String)getValue("resourceBundle");
    if(bundle == null && mParentDescriptor != null){
      bundle = mParentDescriptor.getResourceBundleName();
    }
    return bundle;
  }

  /**
   * Sets the resource bundle name to use for any relevant
   * resources.  Only sets this value if it is non-null; otherwise
   * the parent descriptor's resource bundle name is used.
   * 
   * @beanproperty
   */
  public void setResourceBundleName(String pName)
  {
    if(pName != null){
      // Null is ignored, so once a name is set it cannot be cleared through this setter. After
      // that, the parent's name is never used again for this descriptor.
      setValue("resourceBundle", pName);
    }
  }

  /**
   * Sets the parent descriptor that is used as the default.
   * 
   * @beanproperty 
   */
  public void setParentDescriptor(ProcessFeatureDescriptor pParentDescriptor)
  {
    // Not checked for null or cycles. EventDescriptor.setEventParameters sets itself as the parent
    // of each parameter.
    mParentDescriptor = pParentDescriptor;
  }

  /**
   * Get the parent descriptor that is used as the default.
   * 
   * @beanproperty 
   */
  public ProcessFeatureDescriptor getParentDescriptor()
  {
    return mParentDescriptor;
  }


  /**
   * Get the indirect reference icon resource. First check to see if
   * mIconResourcePath is a resource name in the resource bundle, if not
   * then return the current value of mIconResourcePath
   * @beanproperty
   */
  public String getIconResourcePath()
  {
    // The stored path is treated first as a bundle key. For example, the key "icon.event" gives
    // its bundle value if present, otherwise the key itself. A null path stays null.
    String keyName = mIconResourcePath;
    ResourceBundle b = getResourceBundle();
    if (b != null && keyName != null)
    {
      try
      {
        return b.getString(keyName);
      }
      catch (MissingResourceException exc)
      {
        // can't perform localisation; fall back to the key below.
      }
    }
    return keyName;
  }

  /**
   * Sets the indirect reference icon resource path.
   * @beanproperty
   */
  public void setIconResourcePath(String pIconResourcePath)
  {
    mIconResourcePath = pIconResourcePath;
  }


  /**
   * Returns true if this object is declared as useful to 
   * technical investigations.
   */
  public boolean isBccExpert() 
  {
    return mBccExpert;
  }

  /**
   * Declares this object as useful to technical investigations.
   */
  public void setBccExpert(boolean pExpert) 
  {
    mBccExpert = pExpert;
  }

  /**
   * Return the resource bundle using this descriptor's resource
   * bundle name and the licensed default locale, or null if there
   * is no resource bundle name.
   */
  public ResourceBundle getResourceBundle()
  {
    String bundleName = getResourceBundleName();
    if(bundleName == null){
      return null;
    }
    // Resolved on every call, using the name inherited through the parent chain when this
    // descriptor has none.
    return ResourceBundle.getBundle(bundleName, LangLicense.getLicensedDefault());
  }

  /**
   * Return the resource bundle using this descriptor's resource
   * bundle name and the given locale, or null if there is no
   * resource bundle name.
   */
  public ResourceBundle getLocalizedResourceBundle(Locale pLocale)
  {
    String bundleName = getResourceBundleName();
    if(bundleName == null){
      return null;
    }
    // Same lookup as getResourceBundle, but with the caller's locale instead of the licensed
    // default.
    return ResourceUtils.getBundle(bundleName, pLocale);
  }
}
