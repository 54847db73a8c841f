// Stand-in for the platform interface atg.ui.repository.model.RepositoryClient: the admin client's view of the server's repositories.
package atg.ui.repository.model;

import atg.beans.DynamicBeanInfo;

/**
 * The repositories of the server, by name.
 */
public interface RepositoryClient
{
  /** The repository of a name, or null. */
  public RepositoryNode getRepository(String pRepositoryName);

  /** Describes the items of a type of a repository. */
  public DynamicBeanInfo getRepositoryItemDescriptor(String pRepositoryName, String pItemType);
}
