/*
 * Writes one info-level log line per execution, sending it to every LogListener supplied by a
 * LogActionConfiguration. The line always holds the required message parameter; when
 * logTriggeringEvent is true, the triggering message comes first. Until configure supplies a
 * non-empty array of listeners, executeAction returns without doing anything.
 */
package atg.process.action;

import atg.core.util.ResourceUtils;
import atg.nucleus.logging.InfoLogEvent;
import atg.nucleus.logging.LogListener;
import atg.process.ProcessException;
import atg.process.ProcessExecutionContext;

import java.util.Map;
import java.util.ResourceBundle;

/**
 ** Implementation of the LogAction action.
 **/

public class LogAction extends ActionImpl
  implements ActionConstants
{
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/process/action/LogAction.java#4 $$Change: 1179550 $";

  static final String MY_RESOURCE_NAME = "atg.process.ProcessResources";
  /**
   * Uses the JVM default locale, whereas EmailNotify uses the licensed default locale.
   */
  private static ResourceBundle sResourceBundle =
    ResourceBundle.getBundle(MY_RESOURCE_NAME);

  //---------------------------------------------------------------
  // local constants
  
  static final String PARAM_LOG_EVENT = "logTriggeringEvent";
  static final String PARAM_MESSAGE = "message";

  //---------------------------------------------------------------
  // local member vars
  
  LogListener[] mLogListeners = null;
  /**
   * Both prefixes are resolved from the bundle once per instance, when the instance is created,
   * and not on each execution.
   */
  String mTriggeringEventPrefix =
    ResourceUtils.getMsgResource("logActionTriggeringEventPrefix",
                                 MY_RESOURCE_NAME, sResourceBundle);
  String mMessagePrefix =
    ResourceUtils.getMsgResource("logActionMessagePrefix",
                                 MY_RESOURCE_NAME, sResourceBundle);

  /**
   ** Execute the <code>LogAction</code>
   **/
  public void executeAction (ProcessExecutionContext pContext) throws ProcessException {
    // The check comes before any parameter is read, so an action with no listeners costs nothing
    // per execution.
    if(mLogListeners == null || mLogListeners.length == 0) return;
    StringBuilder sb = new StringBuilder();
    Boolean isLogEvent = (Boolean) getParameterValue(PARAM_LOG_EVENT, pContext);
    // A missing Boolean parameter is treated as false.
    if (isLogEvent != null && isLogEvent.booleanValue()) {
      sb.append(mTriggeringEventPrefix);
      // This yields a line such as "<event prefix>: <message>, <message prefix>: <text>"; a
      // missing message parameter would print as "null".
      sb.append(": " + pContext.getMessage());
      sb.append(", ");
    }
    String message = (String) getParameterValue(PARAM_MESSAGE, pContext);
    sb.append(mMessagePrefix);
    sb.append(": " + message);
    sendLogEvent(sb.toString());
  }
  
  private void sendLogEvent(String pMessage) {
    InfoLogEvent event = new InfoLogEvent(pMessage);

    for(LogListener listener : mLogListeners) {
      listener.logEvent(event);
    }
  }

  /**
   ** Initialize <code>LogAction</code>
   **/
  public void initialize(Map pParameters) throws ProcessException {
    super.initialize(pParameters);
    // The message is required, while the flag to log the triggering event is optional.
    storeRequiredParameter(pParameters, PARAM_MESSAGE, String.class);
    storeOptionalParameter(pParameters, PARAM_LOG_EVENT, Boolean.class);
  }

  /**
   * Configure <code>LogAction</code>
   **/
  public void configure(Object pConfiguration) throws ProcessException {
    // A null configuration leaves the listeners unchanged, which before the first configure means
    // null, so nothing is logged.
    if(pConfiguration == null) return;
    LogActionConfiguration config = (LogActionConfiguration) pConfiguration;
    mLogListeners = config.getLogListeners();
  }
}
