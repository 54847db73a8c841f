// Stand-in for the platform class atg.servlet.pipeline.InsertableServletImpl: a servlet in a request chain.
package atg.servlet.pipeline;

import atg.nucleus.GenericService;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;

import java.io.IOException;

import javax.servlet.Servlet;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

/**
 * A container component that serves a request and passes it on to the next servlet of the
 * chain (property nextServlet). Subclasses override
 * {@link #service(DynamoHttpServletRequest, DynamoHttpServletResponse)} and call
 * {@link #passRequest}.
 */
public class InsertableServletImpl extends GenericService implements Servlet
{
  Servlet mNextServlet;
  ServletConfig mServletConfig;

  /** The servlet the request is passed to, or null at the end of the chain. */
  public Servlet getNextServlet() {
    return mNextServlet;
  }

  /** Sets the servlet the request is passed to. */
  public void setNextServlet(Servlet pNextServlet) {
    mNextServlet = pNextServlet;
  }

  /** Passes the request to the next servlet, if there is one. */
  public void passRequest(ServletRequest pRequest, ServletResponse pResponse)
    throws IOException, ServletException
  {
    if (mNextServlet != null)
      mNextServlet.service(pRequest, pResponse);
  }

  /** Serves a container request; passes it on unless overridden. */
  public void service(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
    throws IOException, ServletException
  {
    passRequest(pRequest, pResponse);
  }

  /** Serves a request: a DynamoHttpServletRequest goes to the other service method, others are passed on. */
  public void service(ServletRequest pRequest, ServletResponse pResponse)
    throws IOException, ServletException
  {
    if (pRequest instanceof DynamoHttpServletRequest && pResponse instanceof DynamoHttpServletResponse)
      service((DynamoHttpServletRequest) pRequest, (DynamoHttpServletResponse) pResponse);
    else
      passRequest(pRequest, pResponse);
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
