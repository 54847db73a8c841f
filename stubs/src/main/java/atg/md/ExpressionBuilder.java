// Stand-in for the platform interface atg.md.ExpressionBuilder: builds the expressions of queries.
package atg.md;

/**
 * Builds expressions over the properties of a space.
 */
public interface ExpressionBuilder
{
  /** Returns an expression naming a property. */
  public Expression createPropertyExpression(String pPropertyName) throws MDException;

  /** Returns a constant. */
  public Expression createConstantExpression(Object pValue) throws MDException;

  /** Returns a comparison of two expressions (operator codes 200..205: = &lt;&gt; &lt; &gt; &lt;= &gt;=). */
  public Expression createRelationalExpression(Expression pLHSExpression, Expression pRHSExpression,
                                               int pRelationOperator) throws MDException;

  /** Returns an aggregate of an expression (codes 300..304: SUM AVG MIN MAX COUNT). */
  public Expression createAggregateExpression(Expression pExpression, int pAggregate) throws MDException;

  /** Returns a function of terms (codes 400..451). */
  public Expression createFunctionExpression(Expression[] pTerms, int pFunctor) throws MDException;
}
