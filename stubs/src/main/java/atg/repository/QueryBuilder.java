// Stand-in for the platform interface atg.repository.QueryBuilder.
package atg.repository;

/**
 * Makes queries for one repository view.
 */
public interface QueryBuilder
{
  /** Comparison operators of createComparisonQuery. */
  public static final int GREATER_THAN = 0;
  public static final int GREATER_THAN_OR_EQUALS = 1;
  public static final int LESS_THAN = 2;
  public static final int LESS_THAN_OR_EQUALS = 3;
  public static final int EQUALS = 4;
  public static final int NOT_EQUALS = 5;

  /** The view the queries are for. */
  public RepositoryView getRepositoryView();

  /** The value of a property path of the item, e.g. "subject.lastName". */
  public QueryExpression createPropertyQueryExpression(String pPropertyPath) throws RepositoryException;

  /** The value of a property path of the value of another property expression. */
  public QueryExpression createPropertyQueryExpression(QueryExpression pParent, String pPropertyPath) throws RepositoryException;

  /** A constant value (a collection or array for the includes query). */
  public QueryExpression createConstantQueryExpression(Object pValue) throws RepositoryException;

  /** Compares two expressions with one of the comparison operators. */
  public Query createComparisonQuery(QueryExpression pLeft, QueryExpression pRight, int pOperator) throws RepositoryException;

  /** True if the collection includes the value. */
  public Query createIncludesQuery(QueryExpression pCollection, QueryExpression pValue) throws RepositoryException;

  /** True if all the queries are (an empty array is true). */
  public Query createAndQuery(Query[] pQueries) throws RepositoryException;

  /** True if any of the queries is (an empty array is false). */
  public Query createOrQuery(Query[] pQueries) throws RepositoryException;

  /** True if the query is not. */
  public Query createNotQuery(Query pQuery) throws RepositoryException;

  /** True for every item. */
  public Query createUnconstrainedQuery() throws RepositoryException;
}
