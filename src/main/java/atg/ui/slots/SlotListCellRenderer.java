package atg.ui.slots;

import atg.service.registry.RegistryTreeObject;
import atg.ui.common.DevApp;
import atg.ui.common.StencilIcons;

import java.awt.Color;
import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Every list value must be a RegistryTreeObject, or the cast throws ClassCastException.
 */
public class SlotListCellRenderer extends DefaultListCellRenderer {
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/ui/slots/SlotListCellRenderer.java#3 $$Change: 1174377 $";
  public static final Color NORMAL_TEXT_COLOR = DevApp.getResourceColor("normalCellForeground");
  public static final Color FOREIGN_TEXT_COLOR = DevApp.getResourceColor("foreignTextColor");

  public SlotListCellRenderer() {
    this.setBackground(Color.white);
  }

  public Component getListCellRendererComponent(JList pList, Object pValue, int pIndex, boolean pSelected, boolean pCellHasFocus) {
    super.getListCellRendererComponent(pList, pValue, pIndex, pSelected, pCellHasFocus);
    RegistryTreeObject item = (RegistryTreeObject)pValue;
    // "Added" takes precedence over "checked out". Items that are neither get no icon at all.
    if (item.isAdded()) {
      this.setIcon(StencilIcons.createPlusSignIcon(this.getIcon(), this));
    } else if (item.isCheckedOut()) {
      this.setIcon(StencilIcons.createCheckedIcon(this.getIcon(), this));
    } else {
      this.setIcon(null);
    }

    // Selected rows keep the selection foreground set by the superclass.
    if (!pSelected) {
      this.setForeground(item.isForeign() ? FOREIGN_TEXT_COLOR : NORMAL_TEXT_COLOR);
    }

    return this;
  }
}
