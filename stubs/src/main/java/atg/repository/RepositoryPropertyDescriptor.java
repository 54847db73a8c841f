// Stand-in for the platform class atg.repository.RepositoryPropertyDescriptor.
package atg.repository;

import atg.beans.DynamicBeanInfo;
import atg.beans.DynamicPropertyDescriptor;

import java.beans.IntrospectionException;

/**
 * Describes a property of a repository item type: besides the DynamicPropertyDescriptor part,
 * the item type it belongs to, the item type it refers to (for a property holding one item) or
 * whose items it holds (for a collection of items), whether it can be used in queries, whether
 * it is required, and its default value.
 */
public class RepositoryPropertyDescriptor extends DynamicPropertyDescriptor
{
  private static final long serialVersionUID = 1L;

  transient RepositoryItemDescriptor mItemDescriptor;
  transient RepositoryItemDescriptor mPropertyItemDescriptor;
  transient RepositoryItemDescriptor mComponentItemDescriptor;
  boolean mQueryable = true;
  boolean mRequired;
  Object mDefaultValue;

  /** Creates a descriptor with no name. */
  public RepositoryPropertyDescriptor() {
  }

  /** Creates a descriptor of the given name. */
  public RepositoryPropertyDescriptor(String pName) {
    super(pName);
  }

  /** Creates a descriptor of the given name, type and access. */
  public RepositoryPropertyDescriptor(String pName, Class<?> pPropertyType, boolean pReadable, boolean pWritable) {
    super(pName, pPropertyType, pReadable, pWritable);
  }

  /** The item type this property belongs to. */
  public RepositoryItemDescriptor getItemDescriptor() {
    return mItemDescriptor;
  }

  public void setItemDescriptor(RepositoryItemDescriptor pItemDescriptor) {
    mItemDescriptor = pItemDescriptor;
  }

  /** The item type of the item this property holds; null unless it holds one repository item. */
  public RepositoryItemDescriptor getPropertyItemDescriptor() {
    return mPropertyItemDescriptor;
  }

  public void setPropertyItemDescriptor(RepositoryItemDescriptor pPropertyItemDescriptor) {
    mPropertyItemDescriptor = pPropertyItemDescriptor;
  }

  /** The item type of the elements; null unless this property holds a collection of items. */
  public RepositoryItemDescriptor getComponentItemDescriptor() {
    return mComponentItemDescriptor;
  }

  public void setComponentItemDescriptor(RepositoryItemDescriptor pComponentItemDescriptor) {
    mComponentItemDescriptor = pComponentItemDescriptor;
  }

  /** True if queries may test this property. */
  public boolean isQueryable() {
    return mQueryable;
  }

  public void setQueryable(boolean pQueryable) {
    mQueryable = pQueryable;
  }

  /** True if items must have a value for this property. */
  public boolean isRequired() {
    return mRequired;
  }

  public void setRequired(boolean pRequired) {
    mRequired = pRequired;
  }

  /** The value new items start with, or null. */
  public Object getDefaultValue() {
    return mDefaultValue;
  }

  public void setDefaultValue(Object pDefaultValue) {
    mDefaultValue = pDefaultValue;
  }

  /** The referenced item type for an item property, else the bean info of the property type. */
  public DynamicBeanInfo getPropertyBeanInfo() throws IntrospectionException {
    RepositoryItemDescriptor descriptor = getPropertyItemDescriptor();
    return descriptor != null ? descriptor : super.getPropertyBeanInfo();
  }

  /** The element item type for a collection of items, else the bean info of the element type. */
  public DynamicBeanInfo getComponentPropertyBeanInfo() throws IntrospectionException {
    RepositoryItemDescriptor descriptor = getComponentItemDescriptor();
    return descriptor != null ? descriptor : super.getComponentPropertyBeanInfo();
  }
}
