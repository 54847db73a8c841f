// Stand-in for the platform class atg.nucleus.logging.LoggingSupport: logging that forwards to another logger.
package atg.nucleus.logging;

/**
 * An ApplicationLogging that takes its levels from, and writes through, another one.
 */
public class LoggingSupport implements ApplicationLogging
{
  ApplicationLogging mLogger;

  /** Creates support that forwards to the given logger. */
  public LoggingSupport(ApplicationLogging pLogger) {
    mLogger = pLogger;
  }

  public boolean isLoggingError() { return mLogger.isLoggingError(); }
  public boolean isLoggingWarning() { return mLogger.isLoggingWarning(); }
  public boolean isLoggingInfo() { return mLogger.isLoggingInfo(); }
  public boolean isLoggingDebug() { return mLogger.isLoggingDebug(); }
  public void setLoggingError(boolean pLogging) { mLogger.setLoggingError(pLogging); }
  public void setLoggingWarning(boolean pLogging) { mLogger.setLoggingWarning(pLogging); }
  public void setLoggingInfo(boolean pLogging) { mLogger.setLoggingInfo(pLogging); }
  public void setLoggingDebug(boolean pLogging) { mLogger.setLoggingDebug(pLogging); }
  public void logError(String pMessage) { mLogger.logError(pMessage); }
  public void logError(Throwable pThrowable) { mLogger.logError(pThrowable); }
  public void logError(String pMessage, Throwable pThrowable) { mLogger.logError(pMessage, pThrowable); }
  public void logWarning(String pMessage) { mLogger.logWarning(pMessage); }
  public void logWarning(Throwable pThrowable) { mLogger.logWarning(pThrowable); }
  public void logWarning(String pMessage, Throwable pThrowable) { mLogger.logWarning(pMessage, pThrowable); }
  public void logInfo(String pMessage) { mLogger.logInfo(pMessage); }
  public void logInfo(Throwable pThrowable) { mLogger.logInfo(pThrowable); }
  public void logInfo(String pMessage, Throwable pThrowable) { mLogger.logInfo(pMessage, pThrowable); }
  public void logDebug(String pMessage) { mLogger.logDebug(pMessage); }
  public void logDebug(Throwable pThrowable) { mLogger.logDebug(pThrowable); }
  public void logDebug(String pMessage, Throwable pThrowable) { mLogger.logDebug(pMessage, pThrowable); }
}
