// Stand-in for the platform class atg.nucleus.ServiceException.
package atg.nucleus;

import atg.core.exception.ContainerException;

/**
 * Thrown when a component fails to start or stop.
 */
public class ServiceException extends ContainerException
{
  /** Creates an exception with a message. */
  public ServiceException(String pMessage) {
    super(pMessage);
  }

  /** Creates an exception wrapping a root cause. */
  public ServiceException(Throwable pRootCause) {
    super(pRootCause);
  }

  /** Creates an exception with a message and a root cause. */
  public ServiceException(String pMessage, Throwable pRootCause) {
    super(pMessage, pRootCause);
  }
}
