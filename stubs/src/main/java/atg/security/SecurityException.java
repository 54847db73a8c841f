// Stand-in for the platform class atg.security.SecurityException: an access the caller's rights do not allow.
package atg.security;

import atg.core.exception.ContainerException;

/**
 * Thrown when the current user may not perform an operation.
 */
public class SecurityException extends ContainerException
{
  /** Creates an exception with a message. */
  public SecurityException(String pMessage) {
    super(pMessage);
  }
}
