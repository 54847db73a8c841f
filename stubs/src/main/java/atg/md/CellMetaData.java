// Stand-in for the platform interface atg.md.CellMetaData: the variables of a cube's cells.
package atg.md;

/**
 * Describes the variables each cell holds.
 */
public interface CellMetaData
{
  /** Returns the number of variables. */
  public int getNumVariables() throws MDException;

  /** Returns a variable's metadata by position. */
  public VariableMetaData getVariableMetaData(int pVarIndx) throws MDException;
}
