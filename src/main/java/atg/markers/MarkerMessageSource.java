package atg.markers;

import atg.nucleus.dms.DASMessageSource;
import atg.repository.RepositoryItem;
import atg.servlet.ServletUtil;

import java.sql.Timestamp;

/**
 * Sends marker event messages to its message sinks, such as the scenario manager.
 */
public class MarkerMessageSource extends DASMessageSource {

  /** The port marker events go out on: the one scenario managers take individual events from. */
  public static final String MARKER_EVENT_PORT_NAME = "IndividualEvents";

  /**
   * Sends a marker event. An event without a date is dated now, and an event without a profile
   * id gets the id of the current user's profile, if there is one.
   *
   * @param pMessage the event
   * @param pJMSType the event's JMS type
   */
  public void sendMarkerEventMessage(MarkerEventMessage pMessage, String pJMSType) {
    if (pMessage.getEventDate() == null)
      pMessage.setEventDate(new Timestamp(System.currentTimeMillis()));
    RepositoryItem profile = ServletUtil.getCurrentUserProfile();
    if (pMessage.getProfileId() == null && profile != null)
      pMessage.setProfileId(profile.getRepositoryId());
    fireObjectMessage(pMessage, MARKER_EVENT_PORT_NAME, pJMSType);
  }
}
