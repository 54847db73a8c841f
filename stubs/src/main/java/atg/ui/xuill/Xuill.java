// Stand-in for the platform class atg.ui.xuill.Xuill: the view templates of the admin client.
package atg.ui.xuill;

import atg.xcl.XclTemplate;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Reads view templates once each.
 */
public class Xuill
{
  static Map<String, XclTemplate> sTemplates = new ConcurrentHashMap<>();

  /** The template of a name (see XclTemplate for where it is read from). */
  public static XclTemplate getTemplate(String pName) {
    return sTemplates.computeIfAbsent(pName, XclTemplate::new);
  }
}
