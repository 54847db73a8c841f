// Stand-in for the platform class atg.security.User: the personae a security context acts as.
package atg.security;

import atg.userdirectory.UserDirectoryUserAuthority;

import java.util.ArrayList;
import java.util.List;

/**
 * A security context: the personae it acts as, the first being its primary one. The container
 * sets the personae of a configured user through the personae property.
 */
public class User
{
  List<Persona> mPersonae = new ArrayList<>();

  /** Adds a persona the user acts as. */
  public void addPersona(Persona pPersona) {
    mPersonae.add(pPersona);
  }

  /** Sets the personae the user acts as. */
  public void setPersonae(Persona[] pPersonae) {
    mPersonae = new ArrayList<>(List.of(pPersonae));
  }

  /** The personae the user acts as. */
  public Persona[] getPersonae() {
    return mPersonae.toArray(new Persona[mPersonae.size()]);
  }

  /**
   * The user's primary persona among those the authority issued: the first one it knows, or
   * null.
   */
  public Persona getPrimaryPersona(UserDirectoryUserAuthority pAuthority) {
    for (Persona persona : mPersonae)
      if (pAuthority.getPersona(persona.getName()) != null)
        return persona;
    return null;
  }

  public String toString() {
    return "User" + mPersonae;
  }
}
