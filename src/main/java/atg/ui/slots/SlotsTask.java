package atg.ui.slots;

import atg.ui.common.DevDefaultListModel;
import atg.ui.common.DevList;
import atg.ui.common.DevScrollPane;
import atg.ui.component.model.ComponentTreeObject;
import atg.ui.hub.task.Task;
import atg.ui.scenario.wizard.SlotWizard;
import atg.ui.xuill.Xuill;
import atg.xcl.XclContext;

import java.awt.BorderLayout;
import java.util.TreeMap;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;

/**
 * The task of the content slots: the slots of the slot registry (/atg/registry/Slots) beside
 * the slot editor, under the tool bar of the actions its menu template
 * (atg.ui.slots.SlotsTaskMenu) defines: new slot (the slot wizard), save, open page, open
 * scenario, refresh.
 */
public class SlotsTask extends Task
{
  /** The actions, by name; made on first use */
  private XclContext mMenuDefinition;

  /** The slots listed */
  private DevDefaultListModel mSlotListModel = new DevDefaultListModel();

  /** The list of the slots */
  private DevList mSlotList;

  /** The editor of the selected slot */
  private SlotEditorPanel mEditorPanel;

  /** The slot the editor shows */
  private ComponentTreeObject mShownSlot;

  /**
   * Creates the task.
   * @param pTaskKey the task's key
   */
  public SlotsTask(String pTaskKey)
  {
    super(pTaskKey);
  }

  /**
   * Returns the actions, by name: the task is their element "Task", the texts come from the
   * slot editor's resources.
   */
  public XclContext getMenuDefinition()
  {
    if (mMenuDefinition == null) {
      mMenuDefinition = new XclContext();
      mMenuDefinition.putElement("Task", this);
      mMenuDefinition.addBundle(SlotEditorPanel.RESOURCES.getBundle());
      Xuill.getTemplate("atg.ui.slots.SlotsTaskMenu").buildContext(mMenuDefinition);
    }
    return mMenuDefinition;
  }

  /**
   * Makes the panel: the slot list beside the slot editor, under the tool bar.
   */
  protected JComponent createTaskPanel()
  {
    XclContext menu = getMenuDefinition();
    mEditorPanel = new SlotEditorPanel(this);
    mSlotList = new DevList(mSlotListModel);
    mSlotList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    mSlotList.setCellRenderer(new SlotListCellRenderer());
    mSlotList.addListSelectionListener(e -> {
      if (!e.getValueIsAdjusting())
        selectSlot((ComponentTreeObject) mSlotList.getSelectedValue());
    });
    DevScrollPane scroll = new DevScrollPane();
    scroll.setViewportView(mSlotList);
    JPanel panel = new JPanel(new BorderLayout());
    panel.add((JToolBar) menu.getElement("SlotsToolBar"), BorderLayout.NORTH);
    panel.add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, scroll, mEditorPanel), BorderLayout.CENTER);
    refresh();
    updateActionStatus();
    return panel;
  }

  /** Returns the editor of the selected slot (null before the panel is made). */
  public SlotEditorPanel getSlotEditorPanel()
  {
    return mEditorPanel;
  }

  /**
   * Shows a slot in the editor, once unsaved changes of the slot shown are saved or dropped;
   * otherwise the list keeps the slot shown selected.
   */
  void selectSlot(ComponentTreeObject pSlot)
  {
    if (pSlot == null || pSlot == mShownSlot)
      return;
    if (mEditorPanel.saveIfNeeded(false)) {
      mShownSlot = pSlot;
      mEditorPanel.setSlot(pSlot);
    }
    else
      mSlotList.setSelectedValue(mShownSlot, true);
  }

  /**
   * Lists the slots anew, selecting the one of the path selected before.
   */
  public void refresh()
  {
    ComponentTreeObject selected = mShownSlot;
    mShownSlot = null;
    mSlotListModel.clear();
    TreeMap slots = getProjectModel().getComponentClient().listComponentsWithConfig(SlotWizard.SLOT_REGISTRY);
    if (slots != null)
      mSlotListModel.add(slots.keySet().toArray());
    if (selected != null)
      selectPath(selected.getPathname());
  }

  /** Selects the listed slot of a path, if any. */
  void selectPath(String pPath)
  {
    for (int i = 0; i < mSlotListModel.size(); i++) {
      if (((ComponentTreeObject) mSlotListModel.get(i)).getPathname().equals(pPath))
        mSlotList.setSelectedIndex(i);
    }
  }

  /**
   * Makes a new slot with the slot wizard, then lists it, selected.
   */
  public void newSlot()
  {
    if (!mEditorPanel.saveIfNeeded(true))
      return;
    SlotWizard wizard = new SlotWizard();
    wizard.addPages();
    if (wizard.showWizard(getTaskPanel())) {
      refresh();
      selectPath(wizard.getSlotPath());
    }
  }

  /** Saves the slot shown. */
  public void saveSlot()
  {
    doSaveSlot();
  }

  /**
   * Saves the slot shown; true if it was saved.
   */
  public boolean doSaveSlot()
  {
    return mEditorPanel.save();
  }

  /** Opens the selected page. */
  public void openPage()
  {
    mEditorPanel.openPage();
  }

  /** Opens the selected scenario in the Scenarios task. */
  public void openScenario()
  {
    mEditorPanel.openScenario();
  }

  /**
   * Enables the actions that apply: save while the slot shown has unsaved edits.
   */
  public void updateActionStatus()
  {
    if (mEditorPanel != null)
      mEditorPanel.updateActionStatus();
  }
}
