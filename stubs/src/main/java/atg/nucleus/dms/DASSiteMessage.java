// Stand-in for the platform class atg.nucleus.dms.DASSiteMessage: a message bean that carries a site id.
package atg.nucleus.dms;

import java.io.Serializable;

/**
 * Base of messages that name the site they were sent from. This host runs no site context, so a
 * message takes the site id only when one is set on it.
 */
public class DASSiteMessage implements Serializable
{
  private static final long serialVersionUID = 1L;

  String mSiteId;

  /** Takes the site id from the current site context; this host has none, so it stays as set. */
  public void setSiteIdFromSiteContext() {
  }

  /** Sets the site id. */
  public void setSiteId(String pSiteId) {
    mSiteId = pSiteId;
  }

  /** The site id, or null. */
  public String getSiteId() {
    return mSiteId;
  }
}
