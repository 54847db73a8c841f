// Stand-in for the platform class atg.droplet.DropletEventServlet: the request pipeline servlet that delivers form submissions to form handlers.
package atg.droplet;

import atg.nucleus.Nucleus;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;
import atg.servlet.pipeline.InsertableServletImpl;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collections;

import javax.servlet.ServletException;

/**
 * Reads a form submission from the request parameters named like form inputs,
 * <code>/component/path.property</code>: each sets that property of the form handler (text
 * converted as in configuration files), and one naming a handler, <code>/path.x</code> with a
 * method handleX, submits the form after the values are set (its form exceptions start empty). Exceptions of the handler go up
 * the pipeline; then the request passes on.
 */
public class DropletEventServlet extends InsertableServletImpl
{
  public void service(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
    throws IOException, ServletException
  {
    Object handler = null;
    Method handle = null;
    for (String name : Collections.list(pRequest.getParameterNames())) {
      int dot = name.lastIndexOf('.');
      if (!name.startsWith("/") || dot < name.lastIndexOf('/'))
        continue;
      Object component = pRequest.resolveName(name.substring(0, dot));
      if (component == null)
        continue;
      String property = name.substring(dot + 1);
      try {
        handle = component.getClass().getMethod("handle" + Character.toUpperCase(property.charAt(0)) + property.substring(1),
                                                DynamoHttpServletRequest.class, DynamoHttpServletResponse.class);
        handler = component;
        continue;
      }
      catch (NoSuchMethodException exc) {
        // a value
      }
      try {
        Nucleus.getGlobalNucleus().setProperty(component, property, pRequest.getParameter(name), name.substring(0, dot));
      }
      catch (Exception exc) {
        throw new ServletException("cannot set " + name + ": " + exc, exc);
      }
    }
    if (handler instanceof GenericFormHandler)
      ((GenericFormHandler) handler).resetFormExceptions();
    if (handler != null)
      submit(handler, handle, pRequest, pResponse);
    passRequest(pRequest, pResponse);
  }

  /** Calls the handle method, passing its exceptions on. */
  void submit(Object pHandler, Method pHandle, DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
    throws IOException, ServletException
  {
    try {
      pHandle.invoke(pHandler, pRequest, pResponse);
    }
    catch (IllegalAccessException exc) {
      throw new ServletException(exc);
    }
    catch (InvocationTargetException exc) {
      Throwable cause = exc.getCause();
      if (cause instanceof IOException)
        throw (IOException) cause;
      if (cause instanceof ServletException)
        throw (ServletException) cause;
      if (cause instanceof RuntimeException)
        throw (RuntimeException) cause;
      if (cause instanceof Error)
        throw (Error) cause;
      throw new ServletException(cause);
    }
  }
}
