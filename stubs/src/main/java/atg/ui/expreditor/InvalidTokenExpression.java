// Stand-in for the platform class atg.ui.expreditor.InvalidTokenExpression: a token that stands where no valid choice exists.
package atg.ui.expreditor;

/**
 * A token shown when there is nothing valid to choose; it never validates.
 */
public class InvalidTokenExpression extends TokenExpression implements ValidateableExpression
{
  /** Fails with the token's text. */
  public void validate() throws ExpressionValidationException {
    throw new ExpressionValidationException(getText());
  }
}
