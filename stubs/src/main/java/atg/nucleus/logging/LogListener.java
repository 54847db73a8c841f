// Stand-in for the platform interface atg.nucleus.logging.LogListener.
package atg.nucleus.logging;

import java.util.EventListener;

/**
 * Receives log events.
 */
public interface LogListener extends EventListener
{
  /** Receives one event. */
  public void logEvent(LogEvent pEvent);
}
