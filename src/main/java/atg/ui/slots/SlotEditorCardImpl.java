package atg.ui.slots;

import atg.ui.component.model.ComponentTreeObject;

import java.awt.Component;

/**
 * Base card holding the slot, card name and owning panel. The panel is stored before subclass
 * field initializers run, so those may already call getSlotEditorPanel().
 */
public abstract class SlotEditorCardImpl implements SlotEditorCard {
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/ui/slots/SlotEditorCardImpl.java#3 $$Change: 1174377 $";
  private ComponentTreeObject mSlot;
  private String mCardName;
  private SlotEditorPanel mSlotEditorPanel;

  public SlotEditorCardImpl(SlotEditorPanel pSlotEditorPanel) {
    this.mSlotEditorPanel = pSlotEditorPanel;
  }

  public ComponentTreeObject getSlot() {
    return this.mSlot;
  }

  public void setSlot(ComponentTreeObject pSlot) {
    this.mSlot = pSlot;
  }

  public String getCardName() {
    return this.mCardName;
  }

  public void setCardName(String pCardName) {
    this.mCardName = pCardName;
  }

  public SlotEditorPanel getSlotEditorPanel() {
    return this.mSlotEditorPanel;
  }

  public abstract Component getContentPanel();

}
