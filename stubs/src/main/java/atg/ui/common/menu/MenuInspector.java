// Stand-in for the platform interface atg.ui.common.menu.MenuInspector: a module's last look at the menus before they show.
package atg.ui.common.menu;

import atg.ui.common.MenuFactory;
import atg.ui.common.model.ProjectModel;

/**
 * Changes the menus once they are built from the templates.
 */
public interface MenuInspector
{
  /** Changes the menus of a factory. */
  public void inspectMenu(ProjectModel pModel, MenuFactory pFactory);
}
