package atg.ui.slots;

import atg.ui.common.DevOptionPane;
import atg.ui.common.DevRadioButton;
import atg.ui.common.DevResourceBundle;
import atg.ui.common.DevUnderlinePanel;
import atg.ui.common.UnderlinedLabel;
import atg.ui.component.model.ComponentTreeObject;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.HashMap;

import javax.swing.ButtonGroup;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Header with the slot path and three radio buttons, over a CardLayout with one card per editor.
 * It also tracks unsaved changes and reports each change to the slots task.
 */
public class SlotEditorPanel extends JPanel {
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/ui/slots/SlotEditorPanel.java#3 $$Change: 1174377 $";
  public static DevResourceBundle RESOURCES = DevResourceBundle.getBundle("atg.ui.slots.SlotEditorPanelResources");
  /**
   * The card names are resource texts, used both as button labels and as CardLayout keys. They
   * must differ from each other and from "blank", or one card replaces another.
   */
  public static final String ATTRIBUTES_CARD = RESOURCES.getString("attributesButton.text");
  public static final String PAGES_CARD = RESOURCES.getString("pagesButton.text");
  public static final String SCENARIOS_CARD = RESOURCES.getString("scenariosButton.text");
  private UnderlinedLabel mSlotPathLabel;
  private DevRadioButton mAttributesButton;
  private DevRadioButton mPagesButton;
  private DevRadioButton mScenariosButton;
  private JPanel mCardPanel;
  private CardLayout mCardLayout;
  private transient SlotAttributesPanel mAttributesPanel;
  private SlotPagesPanel mPagesPanel;
  private transient SlotScenariosPanel mScenariosPanel;
  private boolean mDirty;
  private SlotsTask mSlotsTask;
  private SlotEditorCard mSelectedPanel;
  private ComponentTreeObject mSelectedSlot;
  private HashMap mSlotMap = new HashMap();

  /**
   * mSlotsTask is assigned before the cards are built, because SlotPagesPanel reads getSlotsTask()
   * in a field initializer.
   */
  public SlotEditorPanel(SlotsTask pSlotsTask) {
    this.mSlotsTask = pSlotsTask;
    this.mSlotPathLabel = new UnderlinedLabel(" ");
    DevUnderlinePanel northPanel = new DevUnderlinePanel();
    northPanel.setBackground(Color.white);
    GridBagLayout gridBag = new GridBagLayout();
    northPanel.setLayout(gridBag);
    GridBagConstraints gridBagConstraints = new GridBagConstraints(GridBagConstraints.RELATIVE, 0, 1, 1, 0.0D, 0.0D,
      GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
    northPanel.add(this.mSlotPathLabel, gridBagConstraints);
    UnderlinedLabel fillerPanel = new UnderlinedLabel(" ");
    // The filler takes the spare width and ends the row, which keeps the path label at the left.
    gridBagConstraints.weightx = 5.0D;
    gridBagConstraints.anchor = GridBagConstraints.CENTER;
    gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
    northPanel.add(fillerPanel, gridBagConstraints);
    this.mAttributesButton = new DevRadioButton();
    // All three buttons stay disabled until setSlot receives a non-null slot.
    this.mAttributesButton.setEnabled(false);
    this.mAttributesButton.setBackground(Color.white);
    this.mAttributesButton.setText(ATTRIBUTES_CARD);
    this.mAttributesButton.setStyleUnderlined();
    this.mAttributesButton.addActionListener(new ActionListener() {
      public static final String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/ui/slots/SlotEditorPanel.java#3 $$Change: 1174377 $";

      public void actionPerformed(ActionEvent e) {
        SlotEditorPanel.this.onAttributesCardSelection();
      }
    });
    this.mPagesButton = new DevRadioButton();
    this.mPagesButton.setEnabled(false);
    this.mPagesButton.setBackground(Color.white);
    this.mPagesButton.setText(PAGES_CARD);
    this.mPagesButton.setStyleUnderlined();
    this.mPagesButton.addActionListener(new ActionListener() {
      public static final String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/ui/slots/SlotEditorPanel.java#3 $$Change: 1174377 $";

      public void actionPerformed(ActionEvent e) {
        SlotEditorPanel.this.onPagesCardSelection();
      }
    });
    this.mScenariosButton = new DevRadioButton();
    this.mScenariosButton.setEnabled(false);
    this.mScenariosButton.setBackground(Color.white);
    this.mScenariosButton.setText(SCENARIOS_CARD);
    this.mScenariosButton.setStyleUnderlined();
    this.mScenariosButton.addActionListener(new ActionListener() {
      public static final String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/ui/slots/SlotEditorPanel.java#3 $$Change: 1174377 $";

      public void actionPerformed(ActionEvent e) {
        SlotEditorPanel.this.onScenariosCardSelection();
      }
    });
    // The group lets only one of the three buttons be selected at a time.
    ButtonGroup buttonGroup = new ButtonGroup();
    buttonGroup.add(this.mAttributesButton);
    buttonGroup.add(this.mPagesButton);
    buttonGroup.add(this.mScenariosButton);
    DevUnderlinePanel topPanel = new DevUnderlinePanel();
    topPanel.setBackground(Color.white);
    topPanel.add(northPanel);
    topPanel.add(this.mAttributesButton);
    topPanel.add(this.mPagesButton);
    topPanel.add(this.mScenariosButton);
    JPanel blankPage = new JPanel();
    blankPage.setBackground(Color.white);
    this.mAttributesPanel = new SlotAttributesPanel(this);
    this.mAttributesPanel.setCardName(ATTRIBUTES_CARD);
    this.mPagesPanel = new SlotPagesPanel(this);
    this.mPagesPanel.setCardName(PAGES_CARD);
    this.mScenariosPanel = new SlotScenariosPanel(this);
    this.mScenariosPanel.setCardName(SCENARIOS_CARD);
    this.mCardLayout = new CardLayout();
    this.mCardPanel = new JPanel(this.mCardLayout);
    this.mCardPanel.setBackground(Color.white);
    // "blank" is added first, so CardLayout shows it until a card is selected.
    this.mCardPanel.add(blankPage, "blank");
    this.mCardPanel.add(this.mAttributesPanel.getContentPanel(), ATTRIBUTES_CARD);
    this.mCardPanel.add(this.mPagesPanel.getContentPanel(), PAGES_CARD);
    this.mCardPanel.add(this.mScenariosPanel.getContentPanel(), SCENARIOS_CARD);
    this.setLayout(new BorderLayout());
    this.add(topPanel, "North");
    this.add(this.mCardPanel, "Center");
  }

  public void setSlot(ComponentTreeObject pSlot) {
    this.setSlot(pSlot, false);
  }

  /**
   * Does nothing for the same slot unless pReload is set. Otherwise unsaved changes are dropped
   * without a prompt, because clearDirty runs first.
   */
  public void setSlot(ComponentTreeObject pSlot, boolean pReload) {
    if (pReload || pSlot != this.mSelectedSlot) {
      this.clearDirty();
      this.mSelectedSlot = pSlot;
      boolean enabled = this.mSelectedSlot != null;
      this.mAttributesButton.setEnabled(enabled);
      this.mPagesButton.setEnabled(enabled);
      this.mScenariosButton.setEnabled(enabled);
      // The leading space matches the initial " " text, so the label is never empty.
      String msg = " ";
      if (this.mSelectedSlot != null) {
        msg = msg + MessageFormat.format(RESOURCES.getString("selectedSlotLabel.text"), this.mSelectedSlot.getPathname());
      }

      this.mSlotPathLabel.setText(msg);
      // With a null slot the buttons are disabled and the visible card keeps its previous slot.
      if (this.mSelectedSlot == null) {
        return;
      }

      // No card has been shown yet, so the attributes button's selection event picks the first
      // card.
      if (this.mSelectedPanel == null) {
        this.mAttributesButton.fireSelectionEvent();
      } else if (pReload || this.mSelectedPanel.getSlot() != this.mSelectedSlot) {
        this.mSelectedPanel.setSlot(this.mSelectedSlot);
      }
    }

  }

  public void onAttributesCardSelection() {
    this.selectCard(this.mAttributesPanel);
  }

  public void onPagesCardSelection() {
    this.selectCard(this.mPagesPanel);
  }

  public void onScenariosCardSelection() {
    this.selectCard(this.mScenariosPanel);
  }

  /**
   * Hands the current slot to the card only if it holds a different one, so switching tabs does
   * not reload it. Then the card is shown by its card name.
   */
  public void selectCard(SlotEditorCard pPanel) {
    if (pPanel.getSlot() != this.mSelectedSlot) {
      pPanel.setSlot(this.mSelectedSlot);
    }

    this.mCardLayout.show(this.mCardPanel, pPanel.getCardName());
    this.mSelectedPanel = pPanel;
  }

  public boolean isDirty() {
    return this.mDirty;
  }

  /**
   * Both setDirty and clearDirty notify the task on every call, so action states follow the flag.
   */
  public void setDirty() {
    this.mDirty = true;
    this.mSlotsTask.updateActionStatus();
  }

  public void clearDirty() {
    this.mDirty = false;
    this.mSlotsTask.updateActionStatus();
  }

  /**
   * Returns false only on Cancel or on a failed save. Any other dialog result, such as No,
   * continues without saving. When dirty, mSelectedSlot must be non-null because its pathname goes
   * into the message.
   */
  public boolean saveIfNeeded(boolean pReloadOnNo) {
    if (!this.isDirty()) {
      return true;
    } else {
      String msg = MessageFormat.format(RESOURCES.getString("saveDirtySlot"), this.mSelectedSlot.getPathname());
      String title = RESOURCES.getString("saveSlotTitle");
      int result = DevOptionPane.showConfirmDialog(this, msg, title, JOptionPane.YES_NO_CANCEL_OPTION);
      if (result == JOptionPane.CANCEL_OPTION) {
        return false;
      } else if (result == JOptionPane.YES_OPTION) {
        return this.mSlotsTask.doSaveSlot();
      } else {
        if (pReloadOnNo) {
          // Reloading the same slot throws away the unsaved edits.
          this.setSlot(this.mSelectedSlot, true);
        }

        return true;
      }
    }
  }

  /**
   * Only the attributes card is saved. The dirty flag is cleared only when that save succeeds.
   */
  public boolean save() {
    if (this.mAttributesPanel.save()) {
      this.clearDirty();
      return true;
    } else {
      return false;
    }
  }

  public SlotsTask getSlotsTask() {
    return this.mSlotsTask;
  }

  public void updateActionStatus() {
    this.mAttributesPanel.updateActionStatus();
  }

  public void openPage() {
    this.mPagesPanel.openPage();
  }

  public void openScenario() {
    this.mScenariosPanel.openScenario();
  }


}
