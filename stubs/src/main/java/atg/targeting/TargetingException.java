// Stand-in for the platform class atg.targeting.TargetingException: a failure while targeting.
package atg.targeting;

import atg.core.exception.ContainerException;

/**
 * Thrown when a targeter cannot produce its targets.
 */
public class TargetingException extends ContainerException
{
  /** Creates an exception with a message. */
  public TargetingException(String pMessage) {
    super(pMessage);
  }
}
