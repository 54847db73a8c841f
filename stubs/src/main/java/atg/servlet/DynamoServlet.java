// Stand-in for the platform class atg.servlet.DynamoServlet: the base of droplets.
package atg.servlet;

import atg.nucleus.GenericService;

import java.io.IOException;

import javax.servlet.Servlet;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

/**
 * A servlet that is a container component. A page renders it (a droplet) by calling
 * {@link #service(DynamoHttpServletRequest, DynamoHttpServletResponse)} with the droplet's
 * parameters set on the request; subclasses override that method.
 */
public class DynamoServlet extends GenericService implements Servlet
{
  ServletConfig mServletConfig;

  /** Serves a container request; does nothing unless overridden. */
  public void service(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
    throws ServletException, IOException
  {
  }

  /** Serves a request, which must be a DynamoHttpServletRequest and DynamoHttpServletResponse. */
  public void service(ServletRequest pRequest, ServletResponse pResponse)
    throws ServletException, IOException
  {
    if (!(pRequest instanceof DynamoHttpServletRequest) || !(pResponse instanceof DynamoHttpServletResponse))
      throw new ServletException(getClass().getName() + " serves only DynamoHttpServletRequest/Response");
    service((DynamoHttpServletRequest) pRequest, (DynamoHttpServletResponse) pResponse);
  }

  public void init(ServletConfig pConfig) {
    mServletConfig = pConfig;
  }

  public ServletConfig getServletConfig() {
    return mServletConfig;
  }

  public String getServletInfo() {
    return getClass().getName();
  }

  public void destroy() {
  }
}
