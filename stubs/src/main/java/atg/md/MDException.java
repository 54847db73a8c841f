// Stand-in for the platform class atg.md.MDException: the error of the multidimensional API.
package atg.md;

/**
 * Raised by the multidimensional API.
 */
public class MDException extends Exception
{
  /** Creates an exception without a message. */
  public MDException() {
  }

  /** Creates an exception with a message. */
  public MDException(String pMessage) {
    super(pMessage);
  }

  /** Creates an exception caused by another. */
  public MDException(Throwable pCause) {
    super(pCause);
  }
}
