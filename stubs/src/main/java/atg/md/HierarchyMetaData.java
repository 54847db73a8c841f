// Stand-in for the platform interface atg.md.HierarchyMetaData: the levels of a hierarchy.
package atg.md;

/**
 * Describes a hierarchy of a dimension.
 */
public interface HierarchyMetaData
{
  /** Returns a level's metadata by position. */
  public LevelMetaData getLevelMetaData(int pLvlIndx) throws MDException;
}
