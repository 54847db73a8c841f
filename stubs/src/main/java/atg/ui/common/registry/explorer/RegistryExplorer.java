// Stand-in for the platform class atg.ui.common.registry.explorer.RegistryExplorer: browses the items of a registry.
package atg.ui.common.registry.explorer;

import atg.service.registry.RegistryTreeObject;
import atg.ui.common.model.ProjectModel;

import java.awt.BorderLayout;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

/**
 * The folders of a registry on the left, the items of the selected folder in a table on the
 * right, under a label (the table label format with the folder as {0}). Items may be limited
 * to a type (the extension of their names).
 */
public class RegistryExplorer extends JPanel
{
  ProjectModel mProjectModel;
  String mRegistryName;
  String mItemType;
  RegistryExplorerTree mTree = new RegistryExplorerTree();
  RegistryExplorerTable mTable;
  JLabel mTableLabel = new JLabel();
  String mTableLabelFormat = "{0}";
  JSplitPane mSplitPane;

  /** Creates an explorer to be initialized. */
  public RegistryExplorer() {
    super(new BorderLayout());
    mTable = new RegistryExplorerTable(createTableModel());
    JPanel right = new JPanel(new BorderLayout());
    right.add(mTableLabel, BorderLayout.NORTH);
    right.add(new JScrollPane(mTable), BorderLayout.CENTER);
    mSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(mTree), right);
    mSplitPane.setDividerLocation(140);
    add(mSplitPane, BorderLayout.CENTER);
    mTree.addTreeSelectionListener(e -> showFolder());
  }

  /** Creates the explorer of a registry. */
  public RegistryExplorer(ProjectModel pProjectModel, String pRegistryName) {
    this();
    initialize(pProjectModel, pRegistryName);
  }

  /** Shows a registry. */
  public void initialize(ProjectModel pProjectModel, String pRegistryName) {
    mProjectModel = pProjectModel;
    mRegistryName = pRegistryName;
    mTree.initialize(pProjectModel, pRegistryName);
    showFolder();
  }

  /** Makes the table's model. */
  protected RegistryExplorerTableModel createTableModel() {
    return new RegistryExplorerTableModel();
  }

  /** The table of items. */
  public RegistryExplorerTable getTable() {
    return mTable;
  }

  /** The tree of folders. */
  public RegistryExplorerTree getTree() {
    return mTree;
  }

  /** Sets the format of the label above the table ({0}: the folder). */
  public void setTableLabelFormat(String pFormat) {
    mTableLabelFormat = pFormat;
    showFolder();
  }

  /** Shows only items of a type (the extension of their names; null for all). */
  public void setItemType(String pType) {
    mItemType = pType;
    showFolder();
  }

  /** Places the divider at a proportion of the width. */
  public void setDividerProportion(double pProportion) {
    mSplitPane.setResizeWeight(pProportion);
    mSplitPane.setDividerLocation(pProportion);
  }

  /** Reads the registry anew, keeping the selected item. */
  public void refresh() {
    RegistryTreeObject selected = mTable.getSelectedRegistryTreeObject();
    mTree.refresh();
    showFolder();
    if (selected != null)
      mTable.selectItem(selected.getPathname());
  }

  /** Shows the items of the selected folder. */
  void showFolder() {
    if (mProjectModel == null)
      return;
    String folder = mTree.getSelectedFolder();
    List<RegistryTreeObject> items = new ArrayList<>();
    for (RegistryTreeObject item : mProjectModel.getRegistryClient().listItems(mRegistryName)) {
      if (folder.equals(item.getParentPathname()) && (mItemType == null || mItemType.equals(item.getType())))
        items.add(item);
    }
    ((RegistryExplorerTableModel) mTable.getModel()).setItems(items.toArray(new RegistryTreeObject[0]));
    mTableLabel.setText(MessageFormat.format(mTableLabelFormat, folder));
  }
}
