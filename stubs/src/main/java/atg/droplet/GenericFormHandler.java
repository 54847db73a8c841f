// Stand-in for the platform class atg.droplet.GenericFormHandler: the base of form handlers.
package atg.droplet;

import atg.nucleus.GenericService;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;

import java.io.IOException;
import java.util.Vector;

import javax.servlet.ServletException;

/**
 * A container component that a form submits to: the submitted values are set on its
 * properties, then a <code>handleX(DynamoHttpServletRequest, DynamoHttpServletResponse)</code>
 * method runs. Errors are collected as form exceptions.
 */
public class GenericFormHandler extends GenericService
{
  Vector<DropletException> mFormExceptions = new Vector<>();

  /** The form exceptions collected for the current submission. */
  public Vector<DropletException> getFormExceptions() {
    return mFormExceptions;
  }

  /** Adds a form exception. */
  public void addFormException(DropletException pException) {
    mFormExceptions.add(pException);
  }

  /** True if any form exception was collected. */
  public boolean getFormError() {
    return !mFormExceptions.isEmpty();
  }

  /** Forgets the collected form exceptions. */
  public void resetFormExceptions() {
    mFormExceptions.clear();
  }

  /**
   * A hook before the submitted values are set, for subclasses to override (submissions here
   * do not call it).
   * @return true to go on with the submission
   */
  public boolean beforeSet(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
    throws DropletFormException
  {
    return true;
  }

  /**
   * Redirects to pSuccessURL if there are no form errors, or to pFailureURL if there are. Nothing
   * is sent if the chosen URL is null or empty.
   * @return false if a redirect was sent (the page is done), true otherwise
   */
  public boolean checkFormRedirect(String pSuccessURL, String pFailureURL,
                                   DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
    throws ServletException, IOException
  {
    String url = getFormError() ? pFailureURL : pSuccessURL;
    if (url == null || url.isEmpty())
      return true;
    if (isLoggingDebug())
      logDebug("redirecting to " + url);
    pResponse.sendLocalRedirect(url, pRequest);
    return false;
  }
}
