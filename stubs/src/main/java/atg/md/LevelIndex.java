// Stand-in for the platform interface atg.md.LevelIndex: the position of a level in a dimension.
package atg.md;

/**
 * Names a level by the positions of its hierarchy and of itself.
 */
public interface LevelIndex
{
  /** Returns the hierarchy's position. */
  public int getHierarchyIndex();

  /** Returns the level's position in its hierarchy. */
  public int getLevelIndex();
}
