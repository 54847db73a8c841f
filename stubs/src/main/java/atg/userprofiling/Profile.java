// Stand-in for the platform class atg.userprofiling.Profile: the current user's profile, wrapping a repository item.
package atg.userprofiling;

import atg.repository.MutableRepository;
import atg.repository.MutableRepositoryItem;
import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;

/**
 * A user's profile: a repository item that forwards to the profile item it wraps (its data
 * source). Changing a property updates the wrapped item in its repository.
 */
public class Profile implements MutableRepositoryItem
{
  RepositoryItem mDataSource;

  /** The wrapped profile item, or null. */
  public RepositoryItem getDataSource() {
    return mDataSource;
  }

  /** Sets the wrapped profile item. */
  public void setDataSource(RepositoryItem pDataSource) {
    mDataSource = pDataSource;
  }

  /** The wrapped item; fails if there is none. */
  RepositoryItem dataSource() {
    if (mDataSource == null)
      throw new IllegalStateException("profile has no data source");
    return mDataSource;
  }

  public String getRepositoryId() {
    return dataSource().getRepositoryId();
  }

  public Object getPropertyValue(String pPropertyName) {
    return dataSource().getPropertyValue(pPropertyName);
  }

  public RepositoryItemDescriptor getItemDescriptor() throws RepositoryException {
    return dataSource().getItemDescriptor();
  }

  public Repository getRepository() {
    return dataSource().getRepository();
  }

  public boolean isTransient() {
    return dataSource().isTransient();
  }

  public String getItemDisplayName() {
    return dataSource().getItemDisplayName();
  }

  /**
   * Sets a property of the wrapped item. A stored item is changed through its repository
   * (getItemForUpdate, set, updateItem) and then read back; a transient item is changed directly.
   */
  public void setPropertyValue(String pPropertyName, Object pValue) {
    RepositoryItem item = dataSource();
    Repository repository = item.getRepository();
    if (!item.isTransient() && repository instanceof MutableRepository) {
      MutableRepository mutable = (MutableRepository) repository;
      try {
        String type = item.getItemDescriptor().getItemDescriptorName();
        MutableRepositoryItem update = mutable.getItemForUpdate(item.getRepositoryId(), type);
        if (update == null)
          throw new IllegalStateException("profile " + item.getRepositoryId() + " no longer exists");
        update.setPropertyValue(pPropertyName, pValue);
        mutable.updateItem(update);
        RepositoryItem stored = mutable.getItem(item.getRepositoryId(), type);
        mDataSource = stored != null ? stored : update;
      }
      catch (RepositoryException exc) {
        throw new IllegalStateException("cannot set " + pPropertyName + " of profile " + item.getRepositoryId(), exc);
      }
    }
    else if (item instanceof MutableRepositoryItem)
      ((MutableRepositoryItem) item).setPropertyValue(pPropertyName, pValue);
    else
      throw new IllegalStateException("profile " + item.getRepositoryId() + " cannot be changed");
  }

  /** Describes the wrapped item. */
  public String toString() {
    return "Profile[" + mDataSource + "]";
  }
}
