// Stand-in for the platform class atg.nucleus.ConfigurationException: a configuration value that cannot be had.
package atg.nucleus;

import atg.core.exception.ContainerException;

/**
 * Thrown when a configured property value cannot be resolved.
 */
public class ConfigurationException extends ContainerException
{
  /** Creates an exception with a message. */
  public ConfigurationException(String pMessage) {
    super(pMessage);
  }
}
