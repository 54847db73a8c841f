// Stand-in for the platform interface atg.naming.NameResolver.
package atg.naming;

/**
 * Looks up objects by name.
 */
public interface NameResolver
{
  /** Returns the object of the given name, or null. */
  public Object resolveName(String pName);
}
