// Stand-in for the platform class atg.beans.DynamicPropertyDescriptor.
package atg.beans;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Describes one property of a dynamic bean: its type (and element type for collections and
 * arrays) and whether it can be read and written. The attribute "resourceBundle" together
 * with a display name resource key gives a localized display name.
 */
public class DynamicPropertyDescriptor extends SerializableFeatureDescriptor
{
  private static final long serialVersionUID = 1L;

  Class<?> mPropertyType;
  Class<?> mComponentPropertyType;
  boolean mReadable = true;
  boolean mWritable = true;
  String mDisplayNameResource;

  /** Creates a descriptor with no name. */
  public DynamicPropertyDescriptor() {
  }

  /** Creates a readable and writable descriptor of the given name and unknown type. */
  public DynamicPropertyDescriptor(String pName) {
    super(pName);
  }

  /** Creates a descriptor of the given name, type and access. */
  public DynamicPropertyDescriptor(String pName, Class<?> pPropertyType, boolean pReadable, boolean pWritable) {
    super(pName);
    mPropertyType = pPropertyType;
    mReadable = pReadable;
    mWritable = pWritable;
    if (pPropertyType != null && pPropertyType.isArray())
      mComponentPropertyType = pPropertyType.getComponentType();
  }

  /** Creates a descriptor of the given name, type and display name. */
  public DynamicPropertyDescriptor(String pName, Class<?> pPropertyType, String pDisplayName) {
    this(pName, pPropertyType, true, true);
    setDisplayName(pDisplayName);
  }

  /** Creates a descriptor copying a JavaBeans property descriptor. */
  public DynamicPropertyDescriptor(PropertyDescriptor pDescriptor) {
    this(pDescriptor.getName(), pDescriptor.getPropertyType(),
         pDescriptor.getReadMethod() != null, pDescriptor.getWriteMethod() != null);
    if (!pDescriptor.getDisplayName().equals(pDescriptor.getName()))
      setDisplayName(pDescriptor.getDisplayName());
    if (!pDescriptor.getShortDescription().equals(pDescriptor.getDisplayName()))
      setShortDescription(pDescriptor.getShortDescription());
    setExpert(pDescriptor.isExpert());
    setHidden(pDescriptor.isHidden());
    setPreferred(pDescriptor.isPreferred());
  }

  //-------------------------------------
  // Type

  /** The type of the property's value, or null if unknown. */
  public Class<?> getPropertyType() {
    return mPropertyType;
  }

  /** Sets the type of the property's value. */
  public void setPropertyType(Class<?> pPropertyType) {
    mPropertyType = pPropertyType;
  }

  /** The type of the elements of a collection, array or map valued property, or null. */
  public Class<?> getComponentPropertyType() {
    return mComponentPropertyType;
  }

  /** Sets the type of the elements of a multi-valued property. */
  public void setComponentPropertyType(Class<?> pComponentPropertyType) {
    mComponentPropertyType = pComponentPropertyType;
  }

  /** True if the property holds an array, a collection or a map. */
  public boolean isMultiValued() {
    Class<?> type = getPropertyType();
    return type != null && (type.isArray() || java.util.Collection.class.isAssignableFrom(type)
                            || java.util.Map.class.isAssignableFrom(type));
  }

  /**
   * Describes the properties of this property's value. By default the bean info of the
   * property type; null if the type is unknown.
   */
  public DynamicBeanInfo getPropertyBeanInfo() throws IntrospectionException {
    Class<?> type = getPropertyType();
    return type == null ? null : DynamicBeans.getBeanInfoFromType(type);
  }

  /** Describes the properties of the elements of a multi-valued property, or null. */
  public DynamicBeanInfo getComponentPropertyBeanInfo() throws IntrospectionException {
    Class<?> type = getComponentPropertyType();
    return type == null ? null : DynamicBeans.getBeanInfoFromType(type);
  }

  //-------------------------------------
  // Access

  /** True if the property can be read. */
  public boolean isReadable() {
    return mReadable;
  }

  /** Sets whether the property can be read. */
  public void setReadable(boolean pReadable) {
    mReadable = pReadable;
  }

  /** True if the property can be written. */
  public boolean isWritable() {
    return mWritable;
  }

  /** Sets whether the property can be written. */
  public void setWritable(boolean pWritable) {
    mWritable = pWritable;
  }

  //-------------------------------------
  // Display name

  /** The resource key of the display name, or null. */
  public String getDisplayNameResource() {
    return mDisplayNameResource;
  }

  /**
   * Sets the resource key of the display name. The key is looked up in the bundle named by the
   * attribute "resourceBundle".
   */
  public void setDisplayNameResource(String pDisplayNameResource) {
    mDisplayNameResource = pDisplayNameResource;
  }

  /**
   * The display name: the display name resource looked up in the "resourceBundle" attribute's
   * bundle if both are set and the key exists, else the plain display name.
   */
  public String getDisplayName() {
    Object bundleName = getValue("resourceBundle");
    if (mDisplayNameResource != null && bundleName instanceof String) {
      try {
        return ResourceBundle.getBundle((String) bundleName).getString(mDisplayNameResource);
      }
      catch (MissingResourceException exc) {
        // fall back to the plain display name
      }
    }
    return super.getDisplayName();
  }

  /** The class name, name and type. */
  public String toString() {
    return getClass().getName() + "[name=" + getName() + ",type="
      + (mPropertyType == null ? null : mPropertyType.getName()) + "]";
  }
}
