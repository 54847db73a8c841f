// Stand-in for the platform interface atg.ui.repository.model.RepositoryNode: a repository as the admin client shows it.
package atg.ui.repository.model;

/**
 * A repository of the server.
 */
public interface RepositoryNode
{
}
