// Stand-in for the platform interface atg.targeting.Targeter: produces the objects to show, e.g. a slot's content.
package atg.targeting;

import atg.naming.NameResolver;

/**
 * Produces a list of target objects.
 */
public interface Targeter
{
  /** All targets; the resolver finds components. */
  public Object[] target(NameResolver pNameResolver) throws TargetingException;

  /** At most pMaxNumber targets. */
  public Object[] target(NameResolver pNameResolver, int pMaxNumber) throws TargetingException;

  /** At most pMaxNumber targets, starting at index pStartIndex. */
  public Object[] target(NameResolver pNameResolver, int pStartIndex, int pMaxNumber) throws TargetingException;
}
