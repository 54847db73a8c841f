// Stand-in for the platform interface atg.md.HierarchyQuery: the query of one hierarchy of a dimension.
package atg.md;

/**
 * The query of one hierarchy: a member query per level, and a keep expression.
 */
public interface HierarchyQuery
{
  /** Adds a member query as the level of that name. */
  public void addMemberQuery(String pLvlName, MemberQuery pMemberQuery) throws MDException;

  /** Returns a level's member query by position. */
  public MemberQuery getMemberQuery(int pLvlIndx) throws MDException;

  /** Returns the expression the hierarchy's data must satisfy, or null. */
  public Expression getKeepExpression();
}
