// Stand-in for the platform class atg.ui.common.DevAction: an action of the admin client's menus.
package atg.ui.common;

import javax.swing.AbstractAction;

/**
 * A named action; "MenuName", when set, is the name menus show instead of the action name.
 */
public abstract class DevAction extends AbstractAction
{
  /** Creates an action with a name. */
  public DevAction(String pName) {
    super(pName);
  }
}
