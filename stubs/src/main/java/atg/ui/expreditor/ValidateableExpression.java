// Stand-in for the platform interface atg.ui.expreditor.ValidateableExpression: an expression that checks itself.
package atg.ui.expreditor;

/**
 * An expression that may be invalid in its context.
 */
public interface ValidateableExpression
{
  /** Throws if the expression is not valid where it stands. */
  public void validate() throws ExpressionValidationException;
}
