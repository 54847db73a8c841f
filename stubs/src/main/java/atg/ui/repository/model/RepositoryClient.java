// Stand-in for the platform interface atg.ui.repository.model.RepositoryClient: the admin client's view of the server's repositories.
package atg.ui.repository.model;

import atg.beans.DynamicBeanInfo;

/**
 * The repositories of the server, by name, and the profile repository.
 */
public interface RepositoryClient
{
  /** The repository of a name, or null. */
  public RepositoryNode getRepository(String pRepositoryName);

  /** Describes the items of a type of a repository, or null. */
  public DynamicBeanInfo getRepositoryItemDescriptor(String pRepositoryName, String pItemType);

  /** Describes the profiles of a profile type (the default one if null). */
  public DynamicBeanInfo getProfileItemDescriptor(String pProfileType);

  /** The default profile type. */
  public String getDefaultProfileType();

  /** The profile repository, or null. */
  public RepositoryNode getProfileRepository();

  /** The repositories of the server, or null if they cannot be had. */
  public RepositoryNode[] listRepositories();
}
