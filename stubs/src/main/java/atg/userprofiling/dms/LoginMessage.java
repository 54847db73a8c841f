// Stand-in for the platform's login event message: a profile logged in.
package atg.userprofiling.dms;

import java.io.Serializable;

/**
 * Sent when a profile logs in; the message type is atg.dps.Login.
 */
public class LoginMessage implements Serializable
{
  private static final long serialVersionUID = 1L;

  String mProfileId;

  /** Sets the id of the profile that logged in. */
  public void setProfileId(String pProfileId) {
    mProfileId = pProfileId;
  }

  /** The id of the profile that logged in. */
  public String getProfileId() {
    return mProfileId;
  }

  public String toString() {
    return "LoginMessage[" + mProfileId + "]";
  }
}
