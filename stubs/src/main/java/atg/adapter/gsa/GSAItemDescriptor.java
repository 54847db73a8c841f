// Stand-in for the platform class atg.adapter.gsa.GSAItemDescriptor: the item descriptor of the stand-in's repositories.
package atg.adapter.gsa;

import atg.beans.DynamicBeanDescriptor;
import atg.beans.DynamicPropertyDescriptor;
import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryPropertyDescriptor;
import atg.repository.RepositoryView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An item type of a repository with an ordered set of property descriptors. The stand-in's
 * repositories (atg.repository.SimpleRepository) hold all items in memory, so there is no item
 * cache: invalidating cached items has nothing to drop and the next read sees the stored item.
 */
public class GSAItemDescriptor implements RepositoryItemDescriptor
{
  String mItemDescriptorName;
  Repository mRepository;
  DynamicBeanDescriptor mBeanDescriptor;
  final Map<String, RepositoryPropertyDescriptor> mProperties = new LinkedHashMap<>();

  /** Creates an item type of the given name in the given repository. */
  public GSAItemDescriptor(String pItemDescriptorName, Repository pRepository) {
    mItemDescriptorName = pItemDescriptorName;
    mRepository = pRepository;
    mBeanDescriptor = new DynamicBeanDescriptor(pItemDescriptorName);
  }

  /** Adds or replaces a property; the property's owner becomes this item type. */
  public synchronized void addPropertyDescriptor(RepositoryPropertyDescriptor pProperty) {
    pProperty.setItemDescriptor(this);
    mProperties.put(pProperty.getName(), pProperty);
  }

  //-------------------------------------
  // Cache control (nothing is cached)

  /** Drops the cached copy of the item with the given id; the items are not cached, so nothing happens. */
  public void invalidateCachedItem(String pId) {
  }

  /** Drops all cached items of this type; nothing is cached. */
  public void invalidateCaches() {
  }

  //-------------------------------------
  // RepositoryItemDescriptor

  public String getItemDescriptorName() {
    return mItemDescriptorName;
  }

  public Repository getRepository() {
    return mRepository;
  }

  public RepositoryView getRepositoryView() throws RepositoryException {
    return mRepository.getView(mItemDescriptorName);
  }

  //-------------------------------------
  // DynamicBeanInfo

  public DynamicBeanDescriptor getBeanDescriptor() {
    return mBeanDescriptor;
  }

  /** True for items of this type in this repository. */
  public boolean isInstance(Object pObj) {
    if (!(pObj instanceof RepositoryItem))
      return false;
    try {
      RepositoryItemDescriptor descriptor = ((RepositoryItem) pObj).getItemDescriptor();
      return descriptor == this || (descriptor != null
        && mItemDescriptorName.equals(descriptor.getItemDescriptorName())
        && descriptor.getRepository() == mRepository);
    }
    catch (RepositoryException exc) {
      return false;
    }
  }

  public synchronized DynamicPropertyDescriptor getPropertyDescriptor(String pPropertyName) {
    return mProperties.get(pPropertyName);
  }

  public synchronized DynamicPropertyDescriptor[] getPropertyDescriptors() {
    return mProperties.values().toArray(new DynamicPropertyDescriptor[0]);
  }

  public synchronized boolean hasProperty(String pPropertyName) {
    return mProperties.containsKey(pPropertyName);
  }

  public synchronized String[] getPropertyNames() {
    List<String> names = new ArrayList<>(mProperties.keySet());
    return names.toArray(new String[0]);
  }

  public String toString() {
    return "ItemDescriptor[" + mItemDescriptorName + "]";
  }
}
