// Stand-in for the platform interface atg.repository.RepositoryItem.
package atg.repository;

/**
 * An item of a repository: an id, an item descriptor (its type) and property values.
 */
public interface RepositoryItem
{
  /** The id of the item, unique within its repository. */
  public String getRepositoryId();

  /** The value of the named property (the id for the descriptor's id property). */
  public Object getPropertyValue(String pPropertyName);

  /** The item's type. */
  public RepositoryItemDescriptor getItemDescriptor() throws RepositoryException;

  /** The repository holding the item. */
  public Repository getRepository();

  /** True while the item has not been added to its repository. */
  public boolean isTransient();

  /** A name for showing the item: its display property's value, or its id. */
  public String getItemDisplayName();
}
