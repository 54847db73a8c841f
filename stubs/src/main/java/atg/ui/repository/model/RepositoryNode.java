// Stand-in for the platform interface atg.ui.repository.model.RepositoryNode: a repository as the admin client shows it.
package atg.ui.repository.model;

/**
 * A repository of the server: its name, the component it wraps and its views (one per item
 * type).
 */
public interface RepositoryNode
{
  /** The repository's name. */
  public String getName();

  /** The component path of the repository the node stands for, or null if not known. */
  public String getWrappedRepositoryName();

  /** The views. */
  public RepositoryViewNode[] getViews();

  /** The name of the default view. */
  public String getDefaultView();
}
