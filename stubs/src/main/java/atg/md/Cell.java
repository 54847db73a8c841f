// Stand-in for the platform interface atg.md.Cell: the variable values at one point of a cube.
package atg.md;

/**
 * The variable values at one combination of members.
 */
public interface Cell
{
  /** Returns a variable's value by position. */
  public Object getVariable(int pVarIndx) throws MDException;
}
