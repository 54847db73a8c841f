// Stand-in for the platform class atg.beans.PropertyNotFoundException.
package atg.beans;

/**
 * Thrown when a bean has no property of the requested name, or the property cannot be read or
 * written as requested.
 */
public class PropertyNotFoundException extends Exception
{
  private static final long serialVersionUID = 1L;

  /** Creates an exception with no message. */
  public PropertyNotFoundException() {
    super();
  }

  /** Creates an exception with a message. */
  public PropertyNotFoundException(String pMessage) {
    super(pMessage);
  }

  /** Creates an exception with a message and a cause. */
  public PropertyNotFoundException(String pMessage, Throwable pCause) {
    super(pMessage, pCause);
  }
}
