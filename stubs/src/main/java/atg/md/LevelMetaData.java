// Stand-in for the platform interface atg.md.LevelMetaData: the members of a level.
package atg.md;

/**
 * Describes a level of a hierarchy.
 */
public interface LevelMetaData
{
  /** Returns the metadata of the level's members. */
  public MemberMetaData getMemberMetaData();
}
