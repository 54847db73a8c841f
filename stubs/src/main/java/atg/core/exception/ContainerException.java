// Stand-in for the platform class atg.core.exception.ContainerException (the root of the platform's checked errors).
package atg.core.exception;

/**
 * A checked exception that may carry a root cause.
 */
public class ContainerException extends Exception
{
  /** Creates an exception with no message. */
  public ContainerException() {
    super();
  }

  /** Creates an exception with a message. */
  public ContainerException(String pMessage) {
    super(pMessage);
  }

  /** Creates an exception wrapping a root cause. */
  public ContainerException(Throwable pRootCause) {
    super(pRootCause);
  }

  /** Creates an exception with a message and a root cause. */
  public ContainerException(String pMessage, Throwable pRootCause) {
    super(pMessage, pRootCause);
  }

  /** Returns the root cause, or null. */
  public Throwable getSourceException() {
    return getCause();
  }
}
