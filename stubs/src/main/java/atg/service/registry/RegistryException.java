// Stand-in for the platform class atg.service.registry.RegistryException: a failure reading or storing a registry document.
package atg.service.registry;

import atg.core.exception.ContainerException;

/**
 * Thrown when a registry cannot read, translate or store a document.
 */
public class RegistryException extends ContainerException
{
  /** Creates an exception with a message and a root cause. */
  public RegistryException(String pMessage, Throwable pRootCause) {
    super(pMessage, pRootCause);
  }
}
