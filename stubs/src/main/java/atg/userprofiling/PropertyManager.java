// Stand-in for the platform class atg.userprofiling.PropertyManager: the names of the profile properties the profile components use.
package atg.userprofiling;

import atg.nucleus.GenericService;

/**
 * Names the profile properties that the profile form handler reads.
 */
public class PropertyManager extends GenericService
{
  String mLoginPropertyName = "login";

  /** The profile property a user logs in with. */
  public String getLoginPropertyName() {
    return mLoginPropertyName;
  }
}
