// Stand-in for the platform interface atg.md.VariableDefinition: what gives the value of a variable.
package atg.md;

/**
 * A variable of the cells: an expression, usually an aggregate.
 */
public interface VariableDefinition
{
  /** Returns the variable's expression. */
  public Expression getVariableDefinitionExpression();
}
