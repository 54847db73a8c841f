package atg.reporting.service.md;

import atg.md.CellMetaData;
import atg.md.VariableMetaData;

/**
 * The variables of a cube's cells, in order.
 */
public class CellMetaDataImpl implements CellMetaData
{
  VariableMetaData[] mVariableMetaData;

  /**
   * Creates the cell metadata.
   * @param pVariableMetaData the variables, in the order of the cells' values
   */
  public CellMetaDataImpl(VariableMetaData[] pVariableMetaData) {
    mVariableMetaData = pVariableMetaData;
  }

  /**
   * @return the number of variables
   */
  public int getNumVariables() {
    return mVariableMetaData.length;
  }

  /**
   * @param pVarIndx the variable's position
   * @return the variable's metadata
   */
  public VariableMetaData getVariableMetaData(int pVarIndx) {
    return mVariableMetaData[pVarIndx];
  }
}
