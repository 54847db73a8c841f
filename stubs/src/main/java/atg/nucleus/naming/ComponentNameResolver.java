// Stand-in for the platform interface atg.nucleus.naming.ComponentNameResolver.
package atg.nucleus.naming;

import atg.naming.NameResolver;

/**
 * Looks up components by path or by ComponentName.
 */
public interface ComponentNameResolver extends NameResolver
{
  /** Returns the component of the given name, or null. */
  public Object resolveName(ComponentName pName);
}
