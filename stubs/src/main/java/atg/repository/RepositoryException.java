// Stand-in for the platform class atg.repository.RepositoryException.
package atg.repository;

import atg.core.exception.ContainerException;

/**
 * Thrown when a repository operation fails.
 */
public class RepositoryException extends ContainerException
{
  private static final long serialVersionUID = 1L;

  /** Creates an exception with no message. */
  public RepositoryException() {
    super();
  }

  /** Creates an exception with a message. */
  public RepositoryException(String pMessage) {
    super(pMessage);
  }

  /** Creates an exception wrapping a cause. */
  public RepositoryException(Throwable pCause) {
    super(pCause);
  }

  /** Creates an exception with a message and a cause. */
  public RepositoryException(String pMessage, Throwable pCause) {
    super(pMessage, pCause);
  }
}
