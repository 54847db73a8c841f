// Stand-in for the platform interface atg.repository.Query.
package atg.repository;

/**
 * A condition on repository items, made by a QueryBuilder and run by a RepositoryView.
 */
public interface Query
{
  /** The query in a readable form. */
  public String getQueryRepresentation();
}
