// Stand-in for the platform class atg.userdirectory.DirectoryPrincipal: a user or group of a user directory.
package atg.userdirectory;

import java.util.Collection;

/**
 * A principal of a user directory.
 */
public interface DirectoryPrincipal
{
  /** The principals this one contains; none for a user. */
  public Collection getMembers();
}
