// Stand-in for the platform class atg.nucleus.GenericService: the base of container components.
package atg.nucleus;

import atg.nucleus.logging.ApplicationLogging;
import atg.nucleus.naming.ComponentName;
import atg.nucleus.naming.ComponentNameResolver;

import java.io.PrintStream;
import java.text.MessageFormat;
import java.util.Date;

import javax.servlet.Servlet;

/**
 * A component with a name, a start/stop life cycle, leveled logging and an admin page.
 */
public class GenericService implements ServiceListener, ComponentNameResolver, ApplicationLogging
{
  /** Where all log lines go. */
  static PrintStream sLog = System.err;

  Nucleus mNucleus;
  Configuration mServiceConfiguration;
  boolean mRunning;
  boolean mLoggingError = true;
  boolean mLoggingWarning = true;
  boolean mLoggingInfo = true;
  boolean mLoggingDebug;
  Servlet mAdminServlet;

  //-------------------------------------
  // Life cycle

  /** Remembers the container and name, then calls doStartService. */
  public void startService(ServiceEvent pEvent) throws ServiceException {
    mNucleus = pEvent.getNucleus();
    mServiceConfiguration = pEvent.getServiceConfiguration();
    doStartService();
    mRunning = true;
  }

  /** Calls doStopService. */
  public void stopService() throws ServiceException {
    mRunning = false;
    doStopService();
  }

  /** Override to start the service. */
  public void doStartService() throws ServiceException {
  }

  /** Override to stop the service. */
  public void doStopService() throws ServiceException {
  }

  /** True once started. */
  public boolean isRunning() {
    return mRunning;
  }

  /** The container holding this component. */
  public Nucleus getNucleus() {
    return mNucleus;
  }

  /** This component's configuration. */
  public Configuration getServiceConfiguration() {
    return mServiceConfiguration;
  }

  /** The absolute path of this component, or null if it was not created by the container. */
  public String getAbsoluteName() {
    return mServiceConfiguration == null ? null : mServiceConfiguration.getServiceName();
  }

  /** The last part of the component's path. */
  public String getName() {
    String name = getAbsoluteName();
    return name == null ? null : name.substring(name.lastIndexOf('/') + 1);
  }

  /** Resolves a path, relative to this component's folder if it does not start with '/'. */
  public Object resolveName(String pName) {
    Nucleus nucleus = mNucleus != null ? mNucleus : Nucleus.getGlobalNucleus();
    if (nucleus == null || pName == null)
      return null;
    return nucleus.resolveName(Nucleus.absoluteName(pName, getAbsoluteName()));
  }

  /** Resolves a ComponentName. */
  public Object resolveName(ComponentName pName) {
    return pName == null ? null : resolveName(pName.getName());
  }

  //-------------------------------------
  // Admin page

  /** The admin servlet, created on first use. */
  public Servlet getAdminServlet() {
    if (mAdminServlet == null)
      mAdminServlet = createAdminServlet();
    return mAdminServlet;
  }

  /** Override to supply a component-specific admin servlet. */
  protected Servlet createAdminServlet() {
    return new ServiceAdminServlet(this, getNucleus());
  }

  //-------------------------------------
  // Logging

  public boolean isLoggingError() { return mLoggingError; }
  public void setLoggingError(boolean pLogging) { mLoggingError = pLogging; }
  public boolean isLoggingWarning() { return mLoggingWarning; }
  public void setLoggingWarning(boolean pLogging) { mLoggingWarning = pLogging; }
  public boolean isLoggingInfo() { return mLoggingInfo; }
  public void setLoggingInfo(boolean pLogging) { mLoggingInfo = pLogging; }
  public boolean isLoggingDebug() { return mLoggingDebug; }
  public void setLoggingDebug(boolean pLogging) { mLoggingDebug = pLogging; }

  public void logError(String pMessage) { log("error", pMessage, null); }
  public void logError(Throwable pThrowable) { log("error", null, pThrowable); }
  public void logError(String pMessage, Throwable pThrowable) { log("error", pMessage, pThrowable); }
  public void logWarning(String pMessage) { log("warning", pMessage, null); }
  public void logWarning(Throwable pThrowable) { log("warning", null, pThrowable); }
  public void logWarning(String pMessage, Throwable pThrowable) { log("warning", pMessage, pThrowable); }
  public void logInfo(String pMessage) { log("info", pMessage, null); }
  public void logInfo(Throwable pThrowable) { log("info", null, pThrowable); }
  public void logInfo(String pMessage, Throwable pThrowable) { log("info", pMessage, pThrowable); }
  public void logDebug(String pMessage) { log("debug", pMessage, null); }
  public void logDebug(Throwable pThrowable) { log("debug", null, pThrowable); }
  public void logDebug(String pMessage, Throwable pThrowable) { log("debug", pMessage, pThrowable); }

  /** Logs an error whose message is a MessageFormat pattern. */
  public void vlogError(String pPattern, Object... pArgs) {
    if (isLoggingError())
      logError(MessageFormat.format(pPattern, pArgs));
  }

  /** Logs an error with a cause, whose message is a MessageFormat pattern. */
  public void vlogError(Throwable pThrowable, String pPattern, Object... pArgs) {
    if (isLoggingError())
      logError(MessageFormat.format(pPattern, pArgs), pThrowable);
  }

  /** Writes one log line, and the stack trace if there is one. */
  void log(String pLevel, String pMessage, Throwable pThrowable) {
    StringBuilder line = new StringBuilder("**** ").append(pLevel).append("\t").append(new Date())
      .append("\t").append(getAbsoluteName() == null ? getClass().getName() : getAbsoluteName()).append("\t");
    if (pMessage != null)
      line.append(pMessage);
    else if (pThrowable != null)
      line.append(pThrowable);
    synchronized (sLog) {
      sLog.println(line);
      if (pThrowable != null)
        pThrowable.printStackTrace(sLog);
    }
  }
}
