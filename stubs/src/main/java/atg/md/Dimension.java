// Stand-in for the platform interface atg.md.Dimension: the members of one axis of a cube.
package atg.md;

/**
 * One axis of a cube: its members, reached through member indexes.
 */
public interface Dimension
{
  /** Returns the number of members. */
  public int getNumMembers() throws MDException;

  /** Returns the index of a member of a level of a hierarchy. */
  public MemberIndex createMemberIndex(int pHierIndx, int pLvlIndx, int pMbrIndx) throws MDException;

  /** Returns the member an index names. */
  public Member getMember(MemberIndex pMbrIndx) throws MDException;
}
