// Stand-in for the platform class atg.ui.common.MenuFactory: the menus of the main window and their actions.
package atg.ui.common;

import atg.ui.common.menu.ItemList;

import java.util.Map;

/**
 * The navigation menu of the main window and the task actions, by task key.
 */
public class MenuFactory
{
  ItemList mRootItemList;
  Map<String, DevAction> mActions;

  /** Creates the factory of a navigation menu and its actions. */
  public MenuFactory(ItemList pRootItemList, Map<String, DevAction> pActions) {
    mRootItemList = pRootItemList;
    mActions = pActions;
  }

  /** The navigation menu. */
  public ItemList getRootItemList() {
    return mRootItemList;
  }

  /** The action of a key. */
  public DevAction getActionForKey(String pKey) throws MenuKeyNotFoundException {
    DevAction action = mActions.get(pKey);
    if (action == null)
      throw new MenuKeyNotFoundException(pKey);
    return action;
  }
}
