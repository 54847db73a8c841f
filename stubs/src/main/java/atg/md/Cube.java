// Stand-in for the platform interface atg.md.Cube: cells of variables over dimensions of members.
package atg.md;

/**
 * A cube: dimensions of members, and a cell of variable values at each combination of members.
 */
public interface Cube
{
  /** Returns the cube's name. */
  public String getName() throws MDException;

  /** Returns the cube's metadata. */
  public CubeMetaData getCubeMetaData() throws MDException;

  /** Returns a dimension by position. */
  public Dimension getDimension(int pDimIndx) throws MDException;

  /** Returns the cell at one member of each dimension, or null if it holds no data. */
  public Cell getCell(MemberIndex[] pMbrIndxs) throws MDException;
}
