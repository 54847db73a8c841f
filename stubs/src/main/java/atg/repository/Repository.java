// Stand-in for the platform interface atg.repository.Repository.
package atg.repository;

/**
 * A store of repository items of named item types. Each item type has a view of the same name
 * for queries; the default view is the default item type.
 */
public interface Repository
{
  /** The repository's name. */
  public String getRepositoryName();

  /** The item of the default item type with the given id, or null. */
  public RepositoryItem getItem(String pId) throws RepositoryException;

  /** The item of the given type with the given id, or null. */
  public RepositoryItem getItem(String pId, String pDescriptorName) throws RepositoryException;

  /** The items of the given type with the given ids; null entries for ids not found. */
  public RepositoryItem[] getItems(String[] pIds, String pDescriptorName) throws RepositoryException;

  /** The item descriptor of the given name. */
  public RepositoryItemDescriptor getItemDescriptor(String pName) throws RepositoryException;

  /** The names of all item descriptors. */
  public String[] getItemDescriptorNames();

  /** The view of the given name (an item descriptor name). */
  public RepositoryView getView(String pName) throws RepositoryException;

  /** The names of all views. */
  public String[] getViewNames();

  /** The name of the default view (the default item descriptor's name). */
  public String getDefaultViewName();
}
