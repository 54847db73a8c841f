// Stand-in for the platform's log listener that writes log events to standard output.
package atg.nucleus.logging;

/**
 * A log listener component that prints each event on standard output.
 */
public class PrintStreamLogger implements LogListener
{
  /** Prints the event. */
  public void logEvent(LogEvent pEvent) {
    System.out.println("**** " + pEvent);
  }
}
