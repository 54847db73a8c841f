// Stand-in for the platform class atg.ui.common.menu.ActionItem: an entry of a menu that runs an action.
package atg.ui.common.menu;

import atg.ui.common.DevAction;

/**
 * A menu entry for an action, with the privilege a user needs to see it and its priority
 * among its list's entries; this stand-in shows every entry, in the order added.
 */
public class ActionItem
{
  DevAction mAction;
  String mPrivilege;
  int mPriority;

  /** Creates the entry of an action. */
  public ActionItem(DevAction pAction) {
    mAction = pAction;
  }

  /** The action. */
  public DevAction getAction() {
    return mAction;
  }

  /** Sets the privilege needed to see the entry. */
  public void setPrivilege(String pPrivilege) {
    mPrivilege = pPrivilege;
  }

  /** Sets the priority of the entry. */
  public void setPriority(int pPriority) {
    mPriority = pPriority;
  }
}
