// Stand-in for the platform class atg.ui.expreditor.ExpressionValidationException: an expression is not valid where it stands.
package atg.ui.expreditor;

/**
 * Says why an expression is not valid.
 */
public class ExpressionValidationException extends Exception
{
  /** Creates an exception with a message. */
  public ExpressionValidationException(String pMessage) {
    super(pMessage);
  }
}
