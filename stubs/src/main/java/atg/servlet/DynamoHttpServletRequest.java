// Stand-in for the platform class atg.servlet.DynamoHttpServletRequest: a request the host fills in, with droplet parameters.
package atg.servlet;

import atg.nucleus.Nucleus;
import atg.nucleus.naming.ComponentName;
import atg.nucleus.naming.ParameterName;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.security.Principal;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import javax.servlet.AsyncContext;
import javax.servlet.DispatcherType;
import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletInputStream;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionContext;
import javax.servlet.http.HttpUpgradeHandler;
import javax.servlet.http.Part;

/**
 * A request served inside the container. Besides the HTTP request, it carries droplet
 * parameters (any object; an {@link OpenParameter} is a page fragment that
 * {@link #serviceParameter} renders), attributes, a session, the request locale, and resolves
 * component names through the global container.
 */
public class DynamoHttpServletRequest implements HttpServletRequest
{
  static final AtomicLong sSessionCount = new AtomicLong();

  Map<String, Object> mParameters = new LinkedHashMap<>();
  Map<String, Object> mAttributes = new HashMap<>();
  HttpSession mSession;
  RequestLocale mRequestLocale = new RequestLocale(Locale.getDefault());
  String mRequestURI;
  String mQueryString;

  //-------------------------------------
  // Droplet parameters

  /** The value of a parameter, or null if it is not set. */
  public Object getObjectParameter(String pName) {
    return mParameters.get(pName);
  }

  /** The value of a parameter, or null if it is not set. */
  public Object getObjectParameter(ParameterName pName) {
    return pName == null ? null : getObjectParameter(pName.getName());
  }

  /** Sets a parameter; a null value removes it. */
  public void setParameter(String pName, Object pValue) {
    if (pValue == null)
      mParameters.remove(pName);
    else
      mParameters.put(pName, pValue);
  }

  /**
   * Renders the parameter to the response's writer: an open parameter renders its template with
   * the current parameter values, any other value is written as text.
   * @return true if the parameter was set and rendered, false if it is not set
   */
  public boolean serviceParameter(String pName, ServletRequest pRequest, ServletResponse pResponse)
    throws ServletException, IOException
  {
    Object value = getObjectParameter(pName);
    if (value == null)
      return false;
    PrintWriter out = pResponse.getWriter();
    if (value instanceof OpenParameter)
      ((OpenParameter) value).render(this, out);
    else
      out.write(String.valueOf(value));
    out.flush();
    return true;
  }

  /** Renders the parameter; see {@link #serviceParameter(String, ServletRequest, ServletResponse)}. */
  public boolean serviceParameter(ParameterName pName, ServletRequest pRequest, ServletResponse pResponse)
    throws ServletException, IOException
  {
    return pName != null && serviceParameter(pName.getName(), pRequest, pResponse);
  }

  /**
   * Renders a parameter passed to the droplet being served. Parameters are not nested in frames
   * here, so this is the same as {@link #serviceParameter(String, ServletRequest, ServletResponse)}.
   */
  public boolean serviceLocalParameter(String pName, ServletRequest pRequest, ServletResponse pResponse)
    throws ServletException, IOException
  {
    return serviceParameter(pName, pRequest, pResponse);
  }

  /** Renders a parameter passed to the droplet being served. */
  public boolean serviceLocalParameter(ParameterName pName, ServletRequest pRequest, ServletResponse pResponse)
    throws ServletException, IOException
  {
    return serviceParameter(pName, pRequest, pResponse);
  }

  //-------------------------------------
  // Other members of the container request

  /** The request URI followed by '?' and the query string if there is one. */
  public String getRequestURIWithQueryString() {
    String uri = mRequestURI == null ? "" : mRequestURI;
    return mQueryString == null || mQueryString.isEmpty() ? uri : uri + "?" + mQueryString;
  }

  /** The locale the request is served in. */
  public RequestLocale getRequestLocale() {
    return mRequestLocale;
  }

  /** Resolves a component path through the global container; null if not found. */
  public Object resolveName(String pName) {
    Nucleus nucleus = Nucleus.getGlobalNucleus();
    return nucleus == null || pName == null ? null : nucleus.resolveName(pName);
  }

  /** Resolves a component name through the global container; null if not found. */
  public Object resolveName(ComponentName pName) {
    return pName == null ? null : resolveName(pName.getName());
  }

  //-------------------------------------
  // ServletRequest: parameters and attributes

  /** The parameter's value as text (the first value of a String[]), or null. */
  public String getParameter(String pName) {
    Object value = mParameters.get(pName);
    if (value == null)
      return null;
    if (value instanceof String[])
      return ((String[]) value).length == 0 ? null : ((String[]) value)[0];
    return String.valueOf(value);
  }

  public Enumeration<String> getParameterNames() {
    return Collections.enumeration(mParameters.keySet());
  }

  public String[] getParameterValues(String pName) {
    Object value = mParameters.get(pName);
    if (value == null)
      return null;
    if (value instanceof String[])
      return (String[]) value;
    return new String[] { String.valueOf(value) };
  }

  public Map<String, String[]> getParameterMap() {
    Map<String, String[]> map = new LinkedHashMap<>();
    for (String name : mParameters.keySet())
      map.put(name, getParameterValues(name));
    return map;
  }

  public Object getAttribute(String pName) {
    return mAttributes.get(pName);
  }

  public Enumeration<String> getAttributeNames() {
    return Collections.enumeration(mAttributes.keySet());
  }

  public void setAttribute(String pName, Object pValue) {
    if (pValue == null)
      mAttributes.remove(pName);
    else
      mAttributes.put(pName, pValue);
  }

  public void removeAttribute(String pName) {
    mAttributes.remove(pName);
  }

  public Locale getLocale() {
    return mRequestLocale == null ? Locale.getDefault() : mRequestLocale.getLocale();
  }

  public Enumeration<Locale> getLocales() {
    return Collections.enumeration(Collections.singletonList(getLocale()));
  }

  //-------------------------------------
  // HttpServletRequest: session and URI

  /** The session, created if pCreate and there is none. */
  public HttpSession getSession(boolean pCreate) {
    if (mSession == null && pCreate)
      mSession = new Session("session" + sSessionCount.incrementAndGet());
    return mSession;
  }

  /** The session, created if there is none. */
  public HttpSession getSession() {
    return getSession(true);
  }

  public String getRequestedSessionId() {
    return mSession == null ? null : mSession.getId();
  }

  public boolean isRequestedSessionIdValid() {
    return mSession != null;
  }

  public String getRequestURI() {
    return mRequestURI;
  }

  public String getQueryString() {
    return mQueryString;
  }

  public StringBuffer getRequestURL() {
    return new StringBuffer("http://localhost").append(mRequestURI == null ? "/" : mRequestURI);
  }

  //-------------------------------------
  // Host chrome nobody reads back

  public String getAuthType() { return null; }
  public Cookie[] getCookies() { return new Cookie[0]; }
  public long getDateHeader(String pName) { return -1; }
  public String getHeader(String pName) { return null; }
  public Enumeration<String> getHeaders(String pName) { return Collections.emptyEnumeration(); }
  public Enumeration<String> getHeaderNames() { return Collections.emptyEnumeration(); }
  public int getIntHeader(String pName) { return -1; }
  public String getMethod() { return "GET"; }
  public String getPathInfo() { return null; }
  public String getPathTranslated() { return null; }
  public String getContextPath() { return ""; }
  public String getRemoteUser() { return null; }
  public boolean isUserInRole(String pRole) { return false; }
  public Principal getUserPrincipal() { return null; }
  public String getServletPath() { return mRequestURI == null ? "" : mRequestURI; }
  public String changeSessionId() { return getSession().getId(); }
  public boolean isRequestedSessionIdFromCookie() { return false; }
  public boolean isRequestedSessionIdFromURL() { return false; }
  public boolean isRequestedSessionIdFromUrl() { return false; }
  public boolean authenticate(HttpServletResponse pResponse) { return false; }
  public void login(String pUser, String pPassword) throws ServletException {
    throw new ServletException("no login here");
  }
  public void logout() { }
  public Collection<Part> getParts() { return Collections.emptyList(); }
  public Part getPart(String pName) { return null; }
  public <T extends HttpUpgradeHandler> T upgrade(Class<T> pClass) throws ServletException {
    throw new ServletException("no upgrade here");
  }
  public String getCharacterEncoding() { return "UTF-8"; }
  public void setCharacterEncoding(String pEncoding) { }
  public int getContentLength() { return -1; }
  public long getContentLengthLong() { return -1; }
  public String getContentType() { return null; }
  public ServletInputStream getInputStream() { return null; }
  public String getProtocol() { return "HTTP/1.1"; }
  public String getScheme() { return "http"; }
  public String getServerName() { return "localhost"; }
  public int getServerPort() { return 80; }
  public BufferedReader getReader() { return new BufferedReader(new StringReader("")); }
  public String getRemoteAddr() { return "127.0.0.1"; }
  public String getRemoteHost() { return "localhost"; }
  public boolean isSecure() { return false; }
  public RequestDispatcher getRequestDispatcher(String pPath) { return null; }
  public String getRealPath(String pPath) { return null; }
  public int getRemotePort() { return 0; }
  public String getLocalName() { return "localhost"; }
  public String getLocalAddr() { return "127.0.0.1"; }
  public int getLocalPort() { return 80; }
  /** There is no web application here, so no servlet context. */
  public ServletContext getServletContext() { return null; }
  public AsyncContext startAsync() { throw new IllegalStateException("no async here"); }
  public AsyncContext startAsync(ServletRequest pRequest, ServletResponse pResponse) {
    throw new IllegalStateException("no async here");
  }
  public boolean isAsyncStarted() { return false; }
  public boolean isAsyncSupported() { return false; }
  public AsyncContext getAsyncContext() { return null; }
  public DispatcherType getDispatcherType() { return DispatcherType.REQUEST; }

  //-------------------------------------

  /**
   * A session with an id and attributes, outside any web application.
   */
  static class Session implements HttpSession
  {
    String mId;
    long mCreationTime = System.currentTimeMillis();
    int mMaxInactiveInterval = -1;
    Map<String, Object> mSessionAttributes = new HashMap<>();
    boolean mNew = true;

    Session(String pId) {
      mId = pId;
    }

    public String getId() { return mId; }
    public long getCreationTime() { return mCreationTime; }
    public long getLastAccessedTime() { return mCreationTime; }
    public ServletContext getServletContext() { return null; }
    public void setMaxInactiveInterval(int pSeconds) { mMaxInactiveInterval = pSeconds; }
    public int getMaxInactiveInterval() { return mMaxInactiveInterval; }
    public HttpSessionContext getSessionContext() { return null; }
    public Object getAttribute(String pName) { return mSessionAttributes.get(pName); }
    public Object getValue(String pName) { return getAttribute(pName); }
    public Enumeration<String> getAttributeNames() {
      return Collections.enumeration(mSessionAttributes.keySet());
    }
    public String[] getValueNames() { return mSessionAttributes.keySet().toArray(new String[0]); }
    public void setAttribute(String pName, Object pValue) {
      if (pValue == null)
        mSessionAttributes.remove(pName);
      else
        mSessionAttributes.put(pName, pValue);
    }
    public void putValue(String pName, Object pValue) { setAttribute(pName, pValue); }
    public void removeAttribute(String pName) { mSessionAttributes.remove(pName); }
    public void removeValue(String pName) { removeAttribute(pName); }
    public void invalidate() { mSessionAttributes.clear(); }
    public boolean isNew() { return mNew; }
    public String toString() { return mId; }
  }
}
