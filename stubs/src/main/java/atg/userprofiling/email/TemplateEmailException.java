// Stand-in for the platform class atg.userprofiling.email.TemplateEmailException: a mailing that could not be composed or sent.
package atg.userprofiling.email;

/**
 * Thrown when a templated e-mail cannot be composed or delivered.
 */
public class TemplateEmailException extends Exception
{
  /** Creates an exception with a message and a cause. */
  public TemplateEmailException(String pMessage, Throwable pCause) {
    super(pMessage, pCause);
  }
}
