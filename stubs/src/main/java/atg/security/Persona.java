// Stand-in for the platform class atg.security.Persona: an identity that access control lists name.
package atg.security;

/**
 * An identity that access rights are granted to.
 */
public interface Persona
{
  /** The persona's name, unique within its user authority. */
  public String getName();
}
