package atg.ui.slots;

import atg.process.registry.ProcessTreeObject;
import atg.scenario.ScenarioException;
import atg.scenario.xref.XrefItem;
import atg.service.registry.RegistryException;
import atg.service.registry.RegistryTreeObject;
import atg.ui.common.DateTableCellRenderer;
import atg.ui.common.DevScrollPane;
import atg.ui.common.SingleClickTableAdapter;
import atg.ui.common.model.ProjectModel;
import atg.ui.common.model.RegistryClient;
import atg.ui.common.registry.explorer.RegistryExplorerTable;
import atg.ui.component.model.ComponentTreeObject;
import atg.ui.hub.Hub;
import atg.ui.process.task.ProcessExplorerTableModel;
import atg.ui.scenario.rmi.ScenarioClient;
import atg.ui.scenario.task.ScenarioInstanceTask;
import atg.ui.scenario.task.ScenarioInstanceTreeObjectTableCellRenderer;
import atg.xcl.XclContext;

import java.awt.Color;
import java.awt.Component;
import java.util.Date;
import java.util.Vector;

import javax.swing.Action;

/**
 * Card that lists the scenarios cross-referencing the slot, sorted by name.
 */
public class SlotScenariosPanel extends SlotEditorCardImpl {
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/ui/slots/SlotScenariosPanel.java#3 $$Change: 1174377 $";
  public static final String ACTION_KEY_SELECTED_ROW = "selectedRow";
  private DevScrollPane mContentPanel = new DevScrollPane();
  private RegistryExplorerTable mTable;
  private ProcessExplorerTableModel mTableModel;

  public SlotScenariosPanel(SlotEditorPanel pSlotEditorPanel) {
    super(pSlotEditorPanel);
    this.mContentPanel.setBackground(Color.white);
    this.mTable = new RegistryExplorerTable();
    this.mTable.setDefaultRenderer(Date.class, new DateTableCellRenderer(null, -1L));
    this.mTable.setDefaultRenderer(RegistryTreeObject.class, new ScenarioInstanceTreeObjectTableCellRenderer());
    this.mTableModel = new ProcessExplorerTableModel();
    this.mTableModel.setFolderColumnVisible(true);
    this.mTable.setModel(this.mTableModel);
    int nameColumn = this.mTableModel.getItemNameColumnIndex();
    this.mTable.getColumnModel().getColumn(nameColumn).setPreferredWidth(125);
    XclContext menuDefinition = this.getSlotEditorPanel().getSlotsTask().getMenuDefinition();
    Action openScenarioAction = (Action)menuDefinition.getElement("OpenScenario");
    Action[] popupMenuActions = new Action[]{openScenarioAction};
    // Only the name column responds to single clicks. The popup offers only the Open Scenario
    // action.
    this.mTable.addSingleClickAdapter(new SingleClickTableAdapter(this.mTable, nameColumn) {
      public static final String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/ui/slots/SlotScenariosPanel.java#3 $$Change: 1174377 $";

      public Action[] getActions(int row, int col) {
        return popupMenuActions;
      }

      // One shared Action instance is returned each time. Its "selectedRow" value is overwritten
      // on every call, so it holds the last row asked for.
      public Action getOpenAction(int row, int column) {
        Action action = openScenarioAction;
        action.putValue("selectedRow", new Integer(row));
        return action;
      }
    });
    this.mContentPanel.setViewportView(this.mTable);
  }

  public Component getContentPanel() {
    return this.mContentPanel;
  }

  /**
   * pSlot must be non-null, because its pathname is queried.
   */
  public void setSlot(ComponentTreeObject pSlot) {
    super.setSlot(pSlot);
    ProjectModel projectModel = this.getSlotEditorPanel().getSlotsTask().getProjectModel();
    ScenarioClient scenarioClient = (ScenarioClient)projectModel.getTool("scenarioClient");
    XrefItem[] items = null;

    // If the cross-reference lookup fails, the stack trace is printed and the table is filled
    // empty.
    try {
      items = scenarioClient.getXrefItems("slot", pSlot.getPathname());
    } catch (ScenarioException e) {
      e.printStackTrace();
    }

    Vector v = new Vector();
    if (items != null) {
      RegistryClient registryClient = projectModel.getRegistryClient();
      String registryName = scenarioClient.getProcessRegistryAbsoluteName();

      for(int i = 0; i < items.length; ++i) {
        XrefItem item = items[i];
        ProcessTreeObject obj = null;

        // Scenarios the registry cannot resolve are skipped silently, so there may be fewer rows
        // than items. Items naming the same scenario each add a row.
        try {
          obj = (ProcessTreeObject)registryClient.getTreeObject(registryName, item.getScenarioName());
          v.addElement(obj);
        } catch (RegistryException re) {
        }
      }
    }

    ProcessTreeObject[] objects = new ProcessTreeObject[v.size()];
    v.copyInto(objects);
    this.mTableModel.setRegistryTreeObjects(objects);
    // Re-sorted ascending by name after every reload.
    this.mTable.sort(this.mTableModel.getItemNameColumnIndex(), true);
  }

  /**
   * Does nothing without a selected row. Otherwise it switches the hub to the Scenarios task,
   * steps the navigator back, then opens the item there.
   */
  public void openScenario() {
    RegistryTreeObject obj = this.mTable.getSelectedRegistryTreeObject();
    if (obj != null) {
      String taskKey = "Scenarios";
      Hub hub = Hub.getHub();
      Hub.selectTask(taskKey);
      hub.getHubMenu().getHubNavigator().back();
      ScenarioInstanceTask task = (ScenarioInstanceTask)hub.getTaskManager().getTask(taskKey);
      task.openItem(obj, true);
    }

  }


}
