// Stand-in for the platform class atg.userdirectory.UserDirectoryUserAuthority: personae of a user directory's users.
package atg.userdirectory;

import atg.nucleus.GenericService;
import atg.security.Persona;

/**
 * Issues one persona per user of its directory, named by the user's login, and maps between
 * personae and users.
 */
public class UserDirectoryUserAuthority
  extends GenericService
{
  UserDirectory mUserDirectory;

  /** Sets the directory whose users the personae stand for. */
  public void setUserDirectory(UserDirectory pUserDirectory) {
    mUserDirectory = pUserDirectory;
  }

  /** The directory whose users the personae stand for. */
  public UserDirectory getUserDirectory() {
    return mUserDirectory;
  }

  /** The persona of the given name, or null if no user logs in with that name. */
  public Persona getPersona(String pName) {
    return (pName == null || mUserDirectory.findUserByLogin(pName) == null) ? null : new UserPersona(pName);
  }

  /** The user a persona stands for, or null. */
  public DirectoryPrincipal getPrincipalForPersona(Persona pPersona) {
    return (pPersona == null) ? null : mUserDirectory.findUserByLogin(pPersona.getName());
  }

  /** The persona of a user, or null for another kind of principal. */
  public Persona getPersonaForPrincipal(DirectoryPrincipal pPrincipal) {
    return (pPrincipal instanceof User) ? getPersona(((User) pPrincipal).getLogin()) : null;
  }
}
