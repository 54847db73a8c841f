// Stand-in for the platform interface atg.md.Expression: a node of a query expression tree.
package atg.md;

/**
 * A node of an expression: a value (a property name, a constant, an operator or function code)
 * with a result type and terms.
 */
public interface Expression
{
  /** Returns the node's value. */
  public Object getValue();

  /** Returns the type of the expression's result. */
  public Class getType();

  /** Returns the number of terms. */
  public int getNumTerms();

  /** Returns a term by position. */
  public Expression getTerm(int pTermIndx) throws MDException;
}
