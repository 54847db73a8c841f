// Stand-in for the platform interface atg.ui.repository.model.RepositoryNode: a repository as the admin client shows it.
package atg.ui.repository.model;

/**
 * A repository of the server: its views (one per item type).
 */
public interface RepositoryNode
{
  /** The views. */
  public RepositoryViewNode[] getViews();

  /** The name of the default view. */
  public String getDefaultView();
}
