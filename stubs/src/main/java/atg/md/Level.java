// Stand-in for the platform interface atg.md.Level: the members at one level of a hierarchy.
package atg.md;

/**
 * The members at one level of a hierarchy.
 */
public interface Level
{
  /** Returns the number of members. */
  public int getNumMembers() throws MDException;

  /** Returns a member by position. */
  public Member getMember(int pMbrIndx) throws MDException;
}
