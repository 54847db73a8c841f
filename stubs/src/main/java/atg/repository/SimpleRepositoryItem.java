// Stand-in part of the platform's repositories: an item of an in-memory repository.
package atg.repository;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An item of a SimpleRepository. There is one object per stored item: getItem and
 * getItemForUpdate return the same object, and a property set on it is stored at once
 * (updateItem only checks the item). Multi-valued properties return their live collection, so
 * changing the returned set, list or map changes the item. Reading or writing a property the
 * item type does not declare is an IllegalArgumentException, as is a value of the wrong type.
 */
public class SimpleRepositoryItem implements MutableRepositoryItem
{
  final SimpleRepository mRepository;
  final SimpleItemDescriptor mDescriptor;
  String mId;
  final Map<String, Object> mValues = new LinkedHashMap<>();
  volatile boolean mTransient = true;
  volatile boolean mRemoved;

  SimpleRepositoryItem(SimpleRepository pRepository, SimpleItemDescriptor pDescriptor, String pId) {
    mRepository = pRepository;
    mDescriptor = pDescriptor;
    mId = pId;
    for (atg.beans.DynamicPropertyDescriptor pd : pDescriptor.getPropertyDescriptors()) {
      if (!pd.getName().equals(pDescriptor.getIdPropertyName()))
        mValues.put(pd.getName(), ((SimplePropertyDescriptor) pd).initialValue());
    }
  }

  public String getRepositoryId() {
    return mId;
  }

  public RepositoryItemDescriptor getItemDescriptor() {
    return mDescriptor;
  }

  public Repository getRepository() {
    return mRepository;
  }

  /** True until the item is added to the repository, and again once it is removed. */
  public boolean isTransient() {
    return mTransient;
  }

  /** True once the item has been removed from the repository. */
  public boolean isRemoved() {
    return mRemoved;
  }

  public String getItemDisplayName() {
    String display = mDescriptor.getDisplayPropertyName();
    Object value = display == null ? null : getPropertyValue(display);
    return value == null ? mId : value.toString();
  }

  public Object getPropertyValue(String pPropertyName) {
    if (mDescriptor.getIdPropertyName().equals(pPropertyName))
      return mId;
    synchronized (mValues) {
      if (!mValues.containsKey(pPropertyName))
        throw new IllegalArgumentException("item type " + mDescriptor.getItemDescriptorName()
                                           + " has no property \"" + pPropertyName + "\"");
      return mValues.get(pPropertyName);
    }
  }

  public void setPropertyValue(String pPropertyName, Object pValue) {
    SimplePropertyDescriptor pd = mDescriptor.getSimplePropertyDescriptor(pPropertyName);
    if (pd == null)
      throw new IllegalArgumentException("item type " + mDescriptor.getItemDescriptorName()
                                         + " has no property \"" + pPropertyName + "\"");
    if (pPropertyName.equals(mDescriptor.getIdPropertyName())) {
      if (!mTransient)
        throw new IllegalArgumentException("the id of stored item " + this + " cannot be changed");
      mId = pValue == null ? null : pValue.toString();
      return;
    }
    Object value = pd.convert(pValue);
    if (value == null && pd.isMultiValued())
      value = pd.initialValue();
    synchronized (mValues) {
      mValues.put(pPropertyName, value);
    }
  }

  /** Same repository, item type and id. */
  public boolean equals(Object pOther) {
    if (pOther == this)
      return true;
    if (!(pOther instanceof SimpleRepositoryItem))
      return false;
    SimpleRepositoryItem other = (SimpleRepositoryItem) pOther;
    return mRepository == other.mRepository && mDescriptor == other.mDescriptor
      && mId != null && mId.equals(other.mId);
  }

  public int hashCode() {
    return mId == null ? System.identityHashCode(this) : mId.hashCode() ^ mDescriptor.getItemDescriptorName().hashCode();
  }

  /** itemType:id, e.g. "user:100001". */
  public String toString() {
    return mDescriptor.getItemDescriptorName() + ":" + mId;
  }
}
