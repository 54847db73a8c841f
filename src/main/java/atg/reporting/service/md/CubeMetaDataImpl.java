package atg.reporting.service.md;

import atg.md.CellMetaData;
import atg.md.CubeMetaData;
import atg.md.DimensionMetaData;

/**
 * The dimensions of a cube, in order, and the metadata of its cells.
 */
public class CubeMetaDataImpl implements CubeMetaData
{
  DimensionMetaData[] mDimensionMetaData;
  CellMetaData mCellMetaData;

  /**
   * Creates the cube metadata.
   * @param pDimensionMetaData the dimensions
   * @param pCellMetaData the cells' variables
   */
  public CubeMetaDataImpl(DimensionMetaData[] pDimensionMetaData, CellMetaData pCellMetaData) {
    mDimensionMetaData = pDimensionMetaData;
    mCellMetaData = pCellMetaData;
  }

  /**
   * @return the number of dimensions
   */
  public int getNumDimensions() {
    return mDimensionMetaData.length;
  }

  /**
   * @param pDimIndx the dimension's position
   * @return the dimension's metadata
   */
  public DimensionMetaData getDimensionMetaData(int pDimIndx) {
    return mDimensionMetaData[pDimIndx];
  }

  /**
   * @return the cells' metadata
   */
  public CellMetaData getCellMetaData() {
    return mCellMetaData;
  }
}
