package atg.ui.slots;

import atg.ui.component.model.ComponentTreeObject;

import java.awt.Component;

/**
 * One tab of the slot editor; getCardName is the key its content is shown under.
 */
public interface SlotEditorCard {
  public static final String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/ui/slots/SlotEditorCard.java#3 $$Change: 1174377 $";


  ComponentTreeObject getSlot();
  void setSlot(ComponentTreeObject pSlot);
  String getCardName();
  void setCardName(String pCardName);

  SlotEditorPanel getSlotEditorPanel();

  Component getContentPanel();

}
