// Stand-in for the platform class atg.nucleus.naming.ComponentName: an interned component path.
package atg.nucleus.naming;

import java.util.concurrent.ConcurrentHashMap;

/**
 * A component path that is looked up once and then shared.
 */
public class ComponentName
{
  static final ConcurrentHashMap<String, ComponentName> sNames = new ConcurrentHashMap<>();

  String mName;

  ComponentName(String pName) {
    mName = pName;
  }

  /** Returns the shared ComponentName for a path. */
  public static ComponentName getComponentName(String pName) {
    return sNames.computeIfAbsent(pName, ComponentName::new);
  }

  /** The path. */
  public String getName() {
    return mName;
  }

  /** The path. */
  public String toString() {
    return mName;
  }
}
