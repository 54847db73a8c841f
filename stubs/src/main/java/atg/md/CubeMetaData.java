// Stand-in for the platform interface atg.md.CubeMetaData: the dimensions and cell layout of a cube.
package atg.md;

/**
 * Describes a cube: its dimensions and its cells.
 */
public interface CubeMetaData
{
  /** Returns the number of dimensions. */
  public int getNumDimensions() throws MDException;

  /** Returns a dimension's metadata by position. */
  public DimensionMetaData getDimensionMetaData(int pDimIndx) throws MDException;

  /** Returns the metadata of the cells. */
  public CellMetaData getCellMetaData() throws MDException;
}
