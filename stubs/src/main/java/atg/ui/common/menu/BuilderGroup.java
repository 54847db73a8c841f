// Stand-in for the platform class atg.ui.common.menu.BuilderGroup: a named group of a menu, holding item lists by key.
package atg.ui.common.menu;

import java.util.LinkedHashMap;

/**
 * A group of a menu: its item lists (and other entries) by key, in the order added.
 */
public class BuilderGroup extends LinkedHashMap<String, Object>
{
  String mName;

  /** Creates a group with a name. */
  public BuilderGroup(String pName) {
    mName = pName;
  }

  /** The group's name. */
  public String getName() {
    return mName;
  }
}
