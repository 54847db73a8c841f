// Stand-in for the platform class atg.adapter.faux.FauxRepositoryItem: a detached, serializable copy of a repository item.
package atg.adapter.faux;

import atg.beans.DynamicPropertyDescriptor;
import atg.repository.MutableRepositoryItem;
import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A copy of a repository item that no longer depends on its repository: the id, item type name,
 * repository name and every property value are copied when it is made. Referenced items are
 * copied the same way, down to pDepth levels of references (deeper references become null);
 * items whose "repositoryName.itemTypeName" is in the excluded set are not copied (null for an
 * item property, left out of collections). An item reached twice is copied once, so cycles are
 * safe. The copy is transient: setting a property changes only the copy. It is serializable
 * when the copied scalar values are; after deserialization getItemDescriptor and getRepository
 * are no longer available.
 */
public class FauxRepositoryItem implements MutableRepositoryItem, Serializable
{
  private static final long serialVersionUID = 1L;

  String mRepositoryId;
  String mItemDescriptorName;
  String mRepositoryName;
  String mItemDisplayName;
  final Map<String, Object> mValues = new LinkedHashMap<>();
  transient RepositoryItemDescriptor mItemDescriptor;
  transient Repository mRepository;

  /** Copies pItem and the items it refers to, to pDepth levels, leaving out excluded item types. */
  public FauxRepositoryItem(RepositoryItem pItem, int pDepth, Set pExcludedItemDescriptorNames) throws RepositoryException {
    this(pItem, pDepth, pExcludedItemDescriptorNames, new IdentityHashMap<>());
  }

  FauxRepositoryItem(RepositoryItem pItem, int pDepth, Set<?> pExcluded, Map<RepositoryItem, FauxRepositoryItem> pCopies)
    throws RepositoryException
  {
    if (pItem == null)
      throw new RepositoryException("cannot copy a null repository item");
    pCopies.put(pItem, this);
    mRepositoryId = pItem.getRepositoryId();
    mItemDescriptor = pItem.getItemDescriptor();
    mRepository = pItem.getRepository();
    mItemDescriptorName = mItemDescriptor == null ? null : mItemDescriptor.getItemDescriptorName();
    mRepositoryName = mRepository == null ? null : mRepository.getRepositoryName();
    mItemDisplayName = pItem.getItemDisplayName();
    if (mItemDescriptor == null)
      return;
    for (DynamicPropertyDescriptor pd : mItemDescriptor.getPropertyDescriptors()) {
      Object value;
      try {
        value = pItem.getPropertyValue(pd.getName());
      }
      catch (RuntimeException exc) {
        continue;
      }
      mValues.put(pd.getName(), copy(value, pDepth, pExcluded, pCopies));
    }
  }

  static Object copy(Object pValue, int pDepth, Set<?> pExcluded, Map<RepositoryItem, FauxRepositoryItem> pCopies)
    throws RepositoryException
  {
    if (pValue == null)
      return null;
    if (pValue instanceof RepositoryItem) {
      RepositoryItem item = (RepositoryItem) pValue;
      FauxRepositoryItem existing = pCopies.get(item);
      if (existing != null)
        return existing;
      if (pDepth <= 0 || isExcluded(item, pExcluded))
        return null;
      return new FauxRepositoryItem(item, pDepth - 1, pExcluded, pCopies);
    }
    if (pValue instanceof Collection) {
      Collection<Object> copy = (pValue instanceof Set) ? new LinkedHashSet<>() : new ArrayList<>();
      for (Object element : (Collection<?>) pValue) {
        Object copied = copy(element, pDepth, pExcluded, pCopies);
        if (copied != null || element == null)
          copy.add(copied);
      }
      return copy;
    }
    if (pValue instanceof Map) {
      Map<Object, Object> copy = new LinkedHashMap<>();
      for (Map.Entry<?, ?> entry : ((Map<?, ?>) pValue).entrySet()) {
        Object copied = copy(entry.getValue(), pDepth, pExcluded, pCopies);
        if (copied != null || entry.getValue() == null)
          copy.put(entry.getKey(), copied);
      }
      return copy;
    }
    if (pValue.getClass().isArray() && !pValue.getClass().getComponentType().isPrimitive()) {
      List<Object> elements = new ArrayList<>();
      int length = Array.getLength(pValue);
      for (int i = 0; i < length; i++) {
        Object element = Array.get(pValue, i);
        Object copied = copy(element, pDepth, pExcluded, pCopies);
        if (copied != null || element == null)
          elements.add(copied);
      }
      Class<?> component = pValue.getClass().getComponentType();
      if (RepositoryItem.class.isAssignableFrom(component))
        component = RepositoryItem.class;
      Object array = Array.newInstance(component, elements.size());
      for (int i = 0; i < elements.size(); i++)
        Array.set(array, i, elements.get(i));
      return array;
    }
    return pValue;
  }

  static boolean isExcluded(RepositoryItem pItem, Set<?> pExcluded) throws RepositoryException {
    if (pExcluded == null || pExcluded.isEmpty())
      return false;
    RepositoryItemDescriptor descriptor = pItem.getItemDescriptor();
    Repository repository = pItem.getRepository();
    String name = (repository == null ? null : repository.getRepositoryName()) + "."
      + (descriptor == null ? null : descriptor.getItemDescriptorName());
    return pExcluded.contains(name);
  }

  //-------------------------------------

  /** True if the copied item type has the property. */
  public boolean hasProperty(String pPropertyName) {
    synchronized (mValues) {
      return mValues.containsKey(pPropertyName);
    }
  }

  /** The names of the copied properties. */
  public String[] getPropertyNames() {
    synchronized (mValues) {
      return mValues.keySet().toArray(new String[0]);
    }
  }

  public String getRepositoryId() {
    return mRepositoryId;
  }

  /** The item type name of the original item. */
  public String getItemDescriptorName() {
    return mItemDescriptorName;
  }

  /** The repository name of the original item. */
  public String getRepositoryName() {
    return mRepositoryName;
  }

  public Object getPropertyValue(String pPropertyName) {
    synchronized (mValues) {
      if (!mValues.containsKey(pPropertyName))
        throw new IllegalArgumentException("item type " + mItemDescriptorName + " has no property \"" + pPropertyName + "\"");
      return mValues.get(pPropertyName);
    }
  }

  public void setPropertyValue(String pPropertyName, Object pValue) {
    synchronized (mValues) {
      if (!mValues.containsKey(pPropertyName))
        throw new IllegalArgumentException("item type " + mItemDescriptorName + " has no property \"" + pPropertyName + "\"");
      mValues.put(pPropertyName, pValue);
    }
  }

  /** The original item's type; not available after deserialization. */
  public RepositoryItemDescriptor getItemDescriptor() throws RepositoryException {
    if (mItemDescriptor == null)
      throw new RepositoryException("the item descriptor of copied item " + this + " is not available");
    return mItemDescriptor;
  }

  /** The original item's repository, or null after deserialization. */
  public Repository getRepository() {
    return mRepository;
  }

  /** Always true: the copy is not stored in any repository. */
  public boolean isTransient() {
    return true;
  }

  public String getItemDisplayName() {
    return mItemDisplayName != null ? mItemDisplayName : mRepositoryId;
  }

  /** Same repository name, item type name and id. */
  public boolean equals(Object pOther) {
    if (pOther == this)
      return true;
    if (!(pOther instanceof FauxRepositoryItem))
      return false;
    FauxRepositoryItem other = (FauxRepositoryItem) pOther;
    return java.util.Objects.equals(mRepositoryId, other.mRepositoryId)
      && java.util.Objects.equals(mItemDescriptorName, other.mItemDescriptorName)
      && java.util.Objects.equals(mRepositoryName, other.mRepositoryName);
  }

  public int hashCode() {
    return java.util.Objects.hash(mRepositoryId, mItemDescriptorName, mRepositoryName);
  }

  /** itemType:id. */
  public String toString() {
    return mItemDescriptorName + ":" + mRepositoryId;
  }
}
