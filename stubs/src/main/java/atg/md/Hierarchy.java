// Stand-in for the platform interface atg.md.Hierarchy: the levels of a dimension.
package atg.md;

/**
 * A hierarchy of levels of a dimension.
 */
public interface Hierarchy
{
  /** Returns the number of levels. */
  public int getNumLevels() throws MDException;

  /** Returns a level by position. */
  public Level getLevel(int pLvlIndx) throws MDException;
}
