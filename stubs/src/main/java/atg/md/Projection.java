// Stand-in for the platform interface atg.md.Projection: what a cube asked of a space holds.
package atg.md;

/**
 * A query of a space: named member queries (the dimensions of the cube asked for), named
 * variable definitions (its cells) and a keep expression (which data counts).
 */
public interface Projection
{
  /** Returns the projection's name. */
  public String getName();

  /** Returns the builder of this projection's expressions. */
  public ExpressionBuilder getExpressionBuilder();

  /** Returns a member query over an expression. */
  public MemberQuery createMemberQuery(Expression pExpression) throws MDException;

  /** Adds a member query as the dimension of that name. */
  public void addMemberQuery(String pDimensionName, MemberQuery pMemberQuery) throws MDException;

  /** Returns a variable definition over an expression. */
  public VariableDefinition createVariableDefinition(Expression pExpression) throws MDException;

  /** Adds a variable definition under a name. */
  public void addVariableDefinition(String pVariableName, VariableDefinition pVariableDef) throws MDException;

  /** Returns the variable names, in order. */
  public String[] getVariableNames() throws MDException;

  /** Returns the variable definitions, in the order of their names. */
  public VariableDefinition[] getVariableDefinitions();

  /** Returns the dimension query names, in order. */
  public String[] getDimensionQueryNames() throws MDException;

  /** Returns the dimension queries, in the order of their names. */
  public DimensionQuery[] getDimensionQueries();

  /** Sets the expression the data must satisfy. */
  public void setKeepExpression(Expression pKeepExpression);

  /** Returns the expression the data must satisfy, or null. */
  public Expression getKeepExpression();
}
