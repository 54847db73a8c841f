package atg.markers;

import atg.core.exception.ContainerException;

/**
 * Thrown when a marker cannot be added, found or removed, or when a marker droplet, action or
 * condition is given parameters it cannot use.
 */
public class MarkerException extends ContainerException {

  /** Creates an exception with no detail message. */
  public MarkerException() {
    super();
  }

  /**
   * Creates an exception with a detail message.
   * @param pStr the message
   */
  public MarkerException(String pStr) {
    super(pStr);
  }

  /**
   * Creates an exception wrapping its cause.
   * @param pSourceException the cause
   */
  public MarkerException(Throwable pSourceException) {
    super(pSourceException);
  }

  /**
   * Creates an exception with a detail message and a cause.
   * @param pStr the message
   * @param pSourceException the cause
   */
  public MarkerException(String pStr, Throwable pSourceException) {
    super(pStr, pSourceException);
  }
}
