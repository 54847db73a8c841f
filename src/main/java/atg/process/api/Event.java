package atg.process.api;

/**
 * An event that a process waits for. A {@link SegmentContext} records the event upstream of a
 * branch element.
 *
 * @see SegmentContext#withEvent(Event)
 */
public interface Event
{
  /**
   * Returns the type of this event.
   *
   * @return the event type
   */
  public String getEventType();
}
