// Stand-in for the platform class atg.nucleus.logging.InfoLogEvent.
package atg.nucleus.logging;

/**
 * A log message of level info.
 */
public class InfoLogEvent extends LogEvent
{
  /** Creates the event. */
  public InfoLogEvent(String pMessage) {
    super(pMessage);
  }

  /** Returns "info". */
  public String getIdentifier() {
    return "info";
  }
}
