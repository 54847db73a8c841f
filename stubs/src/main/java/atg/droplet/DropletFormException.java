// Stand-in for the platform class atg.droplet.DropletFormException: a form error about one property.
package atg.droplet;

/**
 * A form exception tied to the form handler property path whose value was wrong.
 */
public class DropletFormException extends DropletException
{
  String mPropertyPath;

  /** Creates an exception with a message and the property path it is about. */
  public DropletFormException(String pMessage, String pPropertyPath) {
    super(pMessage);
    mPropertyPath = pPropertyPath;
  }

  /** Creates an exception with a message, a cause and the property path it is about. */
  public DropletFormException(String pMessage, Throwable pCause, String pPropertyPath) {
    super(pMessage, pCause);
    mPropertyPath = pPropertyPath;
  }

  /** The property path the error is about, or null. */
  public String getPropertyPath() {
    return mPropertyPath;
  }
}
