// Stand-in for the platform class atg.nucleus.ServiceAdminServlet: a component's admin page.
package atg.nucleus;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Prints a component's admin page: its name, then what printAdmin writes (by default the
 * component's readable properties).
 */
public class ServiceAdminServlet extends HttpServlet
{
  /** The component this page shows. */
  protected Object mService;
  Nucleus mNucleus;

  /** Creates the admin page of a component. */
  public ServiceAdminServlet(Object pService, Nucleus pNucleus) {
    mService = pService;
    mNucleus = pNucleus;
  }

  /** The component this page shows. */
  protected Object getService() {
    return mService;
  }

  /** The container. */
  public Nucleus getNucleus() {
    return mNucleus;
  }

  /** Writes the page heading, then calls printAdmin. */
  protected void service(HttpServletRequest pRequest, HttpServletResponse pResponse)
    throws ServletException, IOException
  {
    ServletOutputStream out = pResponse.getOutputStream();
    String name = (mService instanceof GenericService) ? ((GenericService) mService).getAbsoluteName() : null;
    out.println("<h1>" + formatServiceName(name == null ? String.valueOf(mService) : name, pRequest) + "</h1>");
    printAdmin(pRequest, pResponse, out);
    out.flush();
  }

  /** Formats a component name for the page. */
  protected String formatServiceName(String pServiceName, HttpServletRequest pRequest) {
    return pServiceName;
  }

  /** Prints the component's readable properties as a table. */
  protected void printAdmin(HttpServletRequest pRequest, HttpServletResponse pResponse, ServletOutputStream pOut)
    throws ServletException, IOException
  {
    pOut.println("<table>");
    try {
      BeanInfo info = Introspector.getBeanInfo(mService.getClass());
      for (PropertyDescriptor pd : info.getPropertyDescriptors()) {
        if (pd.getReadMethod() == null || pd.getReadMethod().getParameterCount() != 0)
          continue;
        Object value;
        try {
          value = pd.getReadMethod().invoke(mService);
        }
        catch (Exception exc) {
          value = exc.getCause() != null ? exc.getCause() : exc;
        }
        java.beans.PropertyEditor editor = pd.createPropertyEditor(mService);
        if (editor != null)
          editor.setValue(value);
        pOut.println("<tr><td>" + pd.getName() + "</td><td>" + (editor != null ? editor.getAsText() : Nucleus.format(value)) + "</td></tr>");
      }
    }
    catch (java.beans.IntrospectionException exc) {
      throw new ServletException(exc);
    }
    pOut.println("</table>");
  }
}
