// Stand-in for the platform class atg.ui.common.model.DevSecurityException: the admin client was refused access.
package atg.ui.common.model;

/**
 * Thrown when the server refuses the admin client an operation.
 */
public class DevSecurityException extends Exception
{
  /** Creates an exception with a message. */
  public DevSecurityException(String pMessage) {
    super(pMessage);
  }
}
