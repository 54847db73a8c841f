// Stand-in for the platform class atg.droplet.DropletException: an error raised while serving a page or form.
package atg.droplet;

import javax.servlet.ServletException;

/**
 * An error raised by a droplet or a form handler; form handlers collect them as form exceptions.
 */
public class DropletException extends ServletException
{
  /** Creates an exception with a message. */
  public DropletException(String pMessage) {
    super(pMessage);
  }

  /** Creates an exception with a message and a cause. */
  public DropletException(String pMessage, Throwable pCause) {
    super(pMessage, pCause);
  }
}
