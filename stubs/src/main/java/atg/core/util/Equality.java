// Stand-in for the platform class atg.core.util.Equality: null-safe equality.
package atg.core.util;

/**
 * Equality tests that accept null.
 */
public class Equality
{
  /** True if both are null, or pObject1 equals pObject2. */
  public static boolean isEqual(Object pObject1, Object pObject2) {
    if (pObject1 == pObject2)
      return true;
    if (pObject1 == null || pObject2 == null)
      return false;
    return pObject1.equals(pObject2);
  }
}
