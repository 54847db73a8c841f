// Stand-in for the platform class atg.ui.xuill.Xuill: the view templates of the admin client.
package atg.ui.xuill;

import atg.xcl.Xcl;
import atg.xcl.XclTemplate;

/**
 * Reads view templates once each.
 */
public class Xuill
{
  /** The template of a name (see XclTemplate for where it is read from). */
  public static XclTemplate getTemplate(String pName) {
    return Xcl.getTemplate(pName);
  }
}
