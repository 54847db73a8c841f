package atg.scenario;

import atg.nucleus.logging.LogEvent;
import atg.nucleus.logging.LogListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the messages the log action sends, for the tests to read.
 */
public class LogCollector
  implements LogListener
{
  /** The messages received. */
  public final List<String> mMessages = new CopyOnWriteArrayList<>();

  public void logEvent(LogEvent pEvent) {
    mMessages.add(pEvent.getMessage());
  }
}
