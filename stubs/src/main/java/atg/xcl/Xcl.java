// Stand-in for the platform class atg.xcl.Xcl: reads view templates once each.
package atg.xcl;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The templates read so far, by name.
 */
public class Xcl
{
  static Map<String, XclTemplate> sTemplates = new ConcurrentHashMap<>();

  /** The template of a name (see XclTemplate for where it is read from). */
  public static XclTemplate getTemplate(String pName) {
    return sTemplates.computeIfAbsent(pName, XclTemplate::new);
  }
}
