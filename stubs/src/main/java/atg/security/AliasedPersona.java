// Stand-in for the platform class atg.security.AliasedPersona: resolves a persona alias to the persona it stands for.
package atg.security;

/**
 * Persona aliases. The user directory stand-in issues no aliases, so every persona is its own
 * original.
 */
public class AliasedPersona
{
  /** The persona an alias stands for; a persona that is no alias is returned as it is. */
  public static Persona unalias(Persona pPersona) {
    return pPersona;
  }
}
