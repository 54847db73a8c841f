// Stand-in for the platform interface atg.repository.RepositoryView.
package atg.repository;

/**
 * Queries the items of one item type. Query results are arrays of items, or null when nothing
 * matches.
 */
public interface RepositoryView
{
  /** The view's name. */
  public String getViewName();

  /** The item type whose items the view queries. */
  public RepositoryItemDescriptor getItemDescriptor() throws RepositoryException;

  /** A builder of queries for this view. */
  public QueryBuilder getQueryBuilder();

  /** All items matching the query, or null if none. */
  public RepositoryItem[] executeQuery(Query pQuery) throws RepositoryException;

  /** The matching items from index pStartIndex on, or null if none. */
  public RepositoryItem[] executeQuery(Query pQuery, int pStartIndex) throws RepositoryException;

  /**
   * The matching items from index pStartIndex up to, not including, pEndIndex (-1 for no end),
   * or null if none.
   */
  public RepositoryItem[] executeQuery(Query pQuery, int pStartIndex, int pEndIndex) throws RepositoryException;

  /** The number of items matching the query. */
  public int executeCountQuery(Query pQuery) throws RepositoryException;
}
