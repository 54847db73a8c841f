// Stand-in for the platform interface atg.ui.repository.model.RepositoryViewNode: a view of a repository as the admin client shows it.
package atg.ui.repository.model;

/**
 * A view of a repository (an item type), with its sub-views.
 */
public interface RepositoryViewNode
{
  /** The view's name. */
  public String getName();

  /** The name shown, or null. */
  public String getDisplayName();

  /** The sub-views, or null. */
  public RepositoryViewNode[] getViews();
}
