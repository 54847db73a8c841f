package atg.process.action;

import atg.nucleus.logging.LogListener;

/**
 * Configuration for LogAction
 **/
public class LogActionConfiguration {
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/process/action/LogActionConfiguration.java#4 $$Change: 1179550 $";

  //----------------------------------------
  // local member vars
  //----------------------------------------

  LogListener[] mLogListeners = null;

  //----------------------------------------

  /**
   ** Set LogAction's LogListener to send LogEvent objects to
   **/
  public void setLogListeners(LogListener[] pLogListeners) {
    // The array is stored as given; null or empty makes LogAction skip logging entirely.
    mLogListeners = pLogListeners;
  }

  /**
   ** Retrieve the LogListener Objects to send LogEvent objects to
   **/
  public LogListener[] getLogListeners() {
    return mLogListeners;
  }
}
