// Stand-in for the platform interface atg.repository.QueryExpression.
package atg.repository;

/**
 * An operand of a query: a property path of the item or a constant, made by a QueryBuilder.
 */
public interface QueryExpression
{
  /** The expression in a readable form. */
  public String getQueryRepresentation();
}
