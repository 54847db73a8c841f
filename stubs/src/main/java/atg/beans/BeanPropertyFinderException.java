// Stand-in for the platform class atg.beans.BeanPropertyFinderException.
package atg.beans;

/**
 * Thrown by BeanPropertyRepositoryItemFinder when the item named by a bean cannot be looked up.
 */
public class BeanPropertyFinderException extends Exception
{
  private static final long serialVersionUID = 1L;

  /** Creates an exception with a message. */
  public BeanPropertyFinderException(String pMessage) {
    super(pMessage);
  }

  /** Creates an exception wrapping a cause. */
  public BeanPropertyFinderException(Throwable pCause) {
    super(pCause);
  }

  /** Creates an exception with a message and a cause. */
  public BeanPropertyFinderException(String pMessage, Throwable pCause) {
    super(pMessage, pCause);
  }
}
