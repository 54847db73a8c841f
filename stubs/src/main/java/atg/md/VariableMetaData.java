// Stand-in for the platform interface atg.md.VariableMetaData: the name of a variable.
package atg.md;

/**
 * Describes a variable of a cube's cells.
 */
public interface VariableMetaData
{
  /** Returns the variable's name. */
  public String getVariableName();
}
