// Stand-in for the persona a user authority issues for a directory user: named by the user's login.
package atg.userdirectory;

import atg.security.Persona;

/**
 * The persona of a directory user; two are equal when their names are.
 */
public class UserPersona
  implements Persona
{
  String mName;

  /** Creates the persona of the user who logs in with the name. */
  public UserPersona(String pName) {
    mName = pName;
  }

  public String getName() {
    return mName;
  }

  public boolean equals(Object pOther) {
    return (pOther instanceof UserPersona) && mName.equals(((UserPersona) pOther).mName);
  }

  public int hashCode() {
    return mName.hashCode();
  }

  public String toString() {
    return mName;
  }
}
