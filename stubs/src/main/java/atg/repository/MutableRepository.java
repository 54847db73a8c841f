// Stand-in for the platform interface atg.repository.MutableRepository.
package atg.repository;

/**
 * A repository whose items can be created, changed and removed. A created item is transient
 * until it is added.
 */
public interface MutableRepository extends Repository
{
  /** Creates a transient item of the given type with a new id. */
  public MutableRepositoryItem createItem(String pDescriptorName) throws RepositoryException;

  /** Creates a transient item of the given type with the given id (a new id if null). */
  public MutableRepositoryItem createItem(String pId, String pDescriptorName) throws RepositoryException;

  /** Adds a transient item to the repository and returns the stored item. */
  public RepositoryItem addItem(MutableRepositoryItem pItem) throws RepositoryException;

  /** Adds a transient item, which must be of the given type, and returns the stored item. */
  public RepositoryItem addItem(MutableRepositoryItem pItem, String pDescriptorName) throws RepositoryException;

  /** The item of the given type with the given id, ready to be changed, or null. */
  public MutableRepositoryItem getItemForUpdate(String pId, String pDescriptorName) throws RepositoryException;

  /** Saves the changes made to an item obtained from getItemForUpdate. */
  public void updateItem(MutableRepositoryItem pItem) throws RepositoryException;

  /** Removes the item of the given type with the given id. */
  public void removeItem(String pId, String pDescriptorName) throws RepositoryException;
}
