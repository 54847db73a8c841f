// Stand-in for the platform class atg.ui.common.menu.ItemList: the entries of a menu: groups and action items.
package atg.ui.common.menu;

import java.util.ArrayList;

/**
 * The entries of a menu, in order: BuilderGroups and ActionItems.
 */
public class ItemList extends ArrayList<Object>
{
  /** The first group of a name, or null. */
  public BuilderGroup getGroup(String pName) {
    for (Object entry : this) {
      if (entry instanceof BuilderGroup && ((BuilderGroup) entry).getName().equals(pName))
        return (BuilderGroup) entry;
    }
    return null;
  }

  /**
   * Appends an action item. The item group names the run of items a menu bar separates from
   * the others; the navigation panel of this stand-in shows no separators.
   */
  public void addActionItem(ActionItem pItem, String pItemGroup) {
    add(pItem);
  }
}
