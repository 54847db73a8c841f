// Stand-in for the platform interface atg.md.MemberIndex: the position of a member in a dimension.
package atg.md;

/**
 * Names a member by the positions of its hierarchy, its level and itself.
 */
public interface MemberIndex
{
  /** Returns the hierarchy's position. */
  public int getHierarchyIndex();

  /** Returns the level's position in its hierarchy. */
  public int getLevelIndex();

  /** Returns the member's position in its level. */
  public int getMemberIndex();
}
