// Stand-in for the platform interface atg.md.DimensionQuery: the query of one dimension of a projection.
package atg.md;

/**
 * The query of one dimension: named hierarchy queries and a keep expression.
 */
public interface DimensionQuery
{
  /** Returns a new hierarchy query. */
  public HierarchyQuery createHierarchyQuery() throws MDException;

  /** Adds a hierarchy query under a name. */
  public void addHierarchyQuery(String pHierName, HierarchyQuery pHierarchyQuery) throws MDException;

  /** Returns a hierarchy query by position. */
  public HierarchyQuery getHierarchyQuery(int pHierIndx) throws MDException;

  /** Returns the expression the dimension's data must satisfy, or null. */
  public Expression getKeepExpression();
}
