// Stand-in for the platform class atg.nucleus.naming.ParameterName: an interned request parameter name.
package atg.nucleus.naming;

import java.util.concurrent.ConcurrentHashMap;

/**
 * A request parameter name that is looked up once and then shared.
 */
public class ParameterName
{
  static final ConcurrentHashMap<String, ParameterName> sNames = new ConcurrentHashMap<>();

  String mName;

  ParameterName(String pName) {
    mName = pName;
  }

  /** Returns the shared ParameterName for a name. */
  public static ParameterName getParameterName(String pName) {
    return sNames.computeIfAbsent(pName, ParameterName::new);
  }

  /** The name. */
  public String getName() {
    return mName;
  }

  /** The name. */
  public String toString() {
    return mName;
  }
}
