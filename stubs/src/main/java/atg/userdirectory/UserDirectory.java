// Stand-in for the platform class atg.userdirectory.UserDirectory: looks users up.
package atg.userdirectory;

/**
 * A directory of users.
 */
public interface UserDirectory
{
  /** The user stored under the key, or null. */
  public User findUserByPrimaryKey(String pPrimaryKey);

  /** The user who logs in with the name, or null. */
  public User findUserByLogin(String pLogin);

  /** The directory's name. */
  public String getUserDirectoryName();
}
