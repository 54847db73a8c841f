// Stand-in for the platform class atg.beans.BeanPropertyRepositoryItemFinder: finds the repository item a bean names.
package atg.beans;

import atg.nucleus.GenericService;
import atg.nucleus.ServiceException;
import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;

/**
 * Finds the repository item that a bean (typically an event message) refers to. The bean's
 * properties named by itemPropertyNames are tried first, in order: the first one whose value is
 * a RepositoryItem is the answer. Then the properties named by itemIdPropertyNames are tried, in
 * order: the first non-null value is taken as a repository id and looked up in the repository
 * as an item of itemType (the repository's default item type when itemType is not set); the
 * first item found is the answer. Names may be dotted paths. A bean without one of these
 * properties, or with null values, yields null.
 */
public class BeanPropertyRepositoryItemFinder extends GenericService
{
  String[] mItemIdPropertyNames;
  String[] mItemPropertyNames;
  Repository mRepository;
  String mItemType;

  /** Creates a finder with no property names set. */
  public BeanPropertyRepositoryItemFinder() {
  }

  /** Names of bean properties holding the id of the item. */
  public String[] getItemIdPropertyNames() {
    return mItemIdPropertyNames;
  }

  public void setItemIdPropertyNames(String[] pItemIdPropertyNames) {
    mItemIdPropertyNames = pItemIdPropertyNames;
  }

  /** Names of bean properties holding the item itself. */
  public String[] getItemPropertyNames() {
    return mItemPropertyNames;
  }

  public void setItemPropertyNames(String[] pItemPropertyNames) {
    mItemPropertyNames = pItemPropertyNames;
  }

  /** The repository ids are looked up in. */
  public Repository getRepository() {
    return mRepository;
  }

  public void setRepository(Repository pRepository) {
    mRepository = pRepository;
  }

  /** The item descriptor name ids are looked up as. */
  public String getItemType() {
    return mItemType;
  }

  public void setItemType(String pItemType) {
    mItemType = pItemType;
  }

  /** Warns when no repository is set, since ids then cannot be looked up. */
  public void doStartService() throws ServiceException {
    if (mRepository == null && isLoggingWarning())
      logWarning("no repository set: items can only be found through itemPropertyNames");
  }

  /** Returns the item the bean refers to, or null. */
  public RepositoryItem getItem(Object pBean) throws BeanPropertyFinderException {
    if (pBean == null)
      return null;

    if (mItemPropertyNames != null) {
      for (String name : mItemPropertyNames) {
        Object value = readProperty(pBean, name);
        if (value instanceof RepositoryItem)
          return (RepositoryItem) value;
      }
    }

    if (mItemIdPropertyNames != null) {
      for (String name : mItemIdPropertyNames) {
        Object value = readProperty(pBean, name);
        if (value == null)
          continue;
        if (value instanceof RepositoryItem)
          return (RepositoryItem) value;
        if (mRepository == null)
          throw new BeanPropertyFinderException("no repository to look up item id " + value + " in");
        try {
          RepositoryItem item = (mItemType == null) ? mRepository.getItem(value.toString())
            : mRepository.getItem(value.toString(), mItemType);
          if (item != null)
            return item;
        }
        catch (RepositoryException exc) {
          throw new BeanPropertyFinderException("cannot look up item " + value + " of type " + mItemType, exc);
        }
      }
    }
    return null;
  }

  /** The value of a (dotted) property of the bean, or null if the bean has no such property. */
  static Object readProperty(Object pBean, String pName) {
    if (pName == null)
      return null;
    try {
      return DynamicBeans.getSubPropertyValue(pBean, pName);
    }
    catch (PropertyNotFoundException exc) {
      return null;
    }
  }
}
