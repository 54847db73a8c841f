// Stand-in for the platform class atg.ui.common.menu.XuillDevActionSet: menu entries a module describes in a view template.
package atg.ui.common.menu;

import atg.ui.xuill.Xuill;
import atg.xcl.XclContext;

/**
 * A menu extension: a view template that builds, among its elements, an ItemList under the
 * menu's name; its entries join the navigation menu.
 */
public class XuillDevActionSet
{
  String mMenuName;
  String mTemplateName;

  /** Creates the extension of the menu a template builds under a name. */
  public XuillDevActionSet(String pMenuName, String pTemplateName) {
    mMenuName = pMenuName;
    mTemplateName = pTemplateName;
  }

  /** Builds the template into a context holding the task actions by key; returns the menu. */
  public ItemList buildItemList(XclContext pContext) {
    Xuill.getTemplate(mTemplateName).buildContext(pContext);
    return (ItemList) pContext.getElement(mMenuName);
  }
}
