// Stand-in for the platform class atg.userdirectory.User: a user of a user directory.
package atg.userdirectory;

/**
 * A user of a user directory.
 */
public interface User
  extends DirectoryPrincipal
{
  /** The name the user logs in with. */
  public String getLogin();

  /** The key the directory stores the user under. */
  public Object getPrimaryKey();
}
