// Stand-in for the platform interface atg.repository.RepositoryItemDescriptor.
package atg.repository;

import atg.beans.DynamicBeanInfo;

/**
 * An item type of a repository: describes the properties of its items (its property
 * descriptors are RepositoryPropertyDescriptors).
 */
public interface RepositoryItemDescriptor extends DynamicBeanInfo
{
  /** The item type's name. */
  public String getItemDescriptorName();

  /** The repository the type belongs to. */
  public Repository getRepository();

  /** The view for querying items of this type. */
  public RepositoryView getRepositoryView() throws RepositoryException;
}
