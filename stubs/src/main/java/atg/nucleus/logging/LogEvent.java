// Stand-in for the platform class atg.nucleus.logging.LogEvent.
package atg.nucleus.logging;

import java.util.Date;
import java.util.EventObject;

/**
 * One log message sent to log listeners.
 */
public abstract class LogEvent extends EventObject
{
  String mMessage;
  long mTimeStamp = System.currentTimeMillis();

  /** Creates an event carrying a message. */
  public LogEvent(String pMessage) {
    super(pMessage);
    mMessage = pMessage;
  }

  /** The message. */
  public String getMessage() {
    return mMessage;
  }

  /** The level name, e.g. info. */
  public abstract String getIdentifier();

  /** The level, time and message on one line. */
  public String toString() {
    return getIdentifier() + "\t" + new Date(mTimeStamp) + "\t" + mMessage;
  }
}
