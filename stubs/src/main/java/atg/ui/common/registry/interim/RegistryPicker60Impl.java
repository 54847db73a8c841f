// Stand-in for the platform class atg.ui.common.registry.interim.RegistryPicker60Impl: a dialog choosing a document of a registry.
package atg.ui.common.registry.interim;

import atg.service.registry.RegistryFilter;
import atg.service.registry.RegistryTreeNode;
import atg.service.registry.RegistryTreeObject;
import atg.service.registry.SimpleDOMDescriptor;
import atg.ui.common.DevResourceBundleList;
import atg.ui.common.UIUtilities;
import atg.ui.common.model.ProjectModel;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

/**
 * A modal dialog with the folders and documents of a registry that pass its filter (a document
 * is shown if it and the folders above it pass); OK answers the selected document's path.
 */
public class RegistryPicker60Impl extends JDialog
{
  ProjectModel mProjectModel;
  String mRegistryName;
  RegistryFilter mFilter;
  JTree mTree = new JTree(new DefaultTreeModel(null));
  boolean mChosen;

  RegistryPicker60Impl(Frame pFrame, ProjectModel pProjectModel) {
    super(pFrame, true);
    mProjectModel = pProjectModel;
    JButton ok = new JButton("OK");
    ok.addActionListener(e -> {
      mChosen = true;
      dispose();
    });
    JButton cancel = new JButton("Cancel");
    cancel.addActionListener(e -> dispose());
    JPanel buttons = new JPanel();
    buttons.add(ok);
    buttons.add(cancel);
    getContentPane().add(new JScrollPane(mTree), BorderLayout.CENTER);
    getContentPane().add(buttons, BorderLayout.SOUTH);
  }

  /** A picker over a frame. */
  public static RegistryPicker60Impl getPicker(Frame pFrame, ProjectModel pProjectModel) {
    return new RegistryPicker60Impl(pFrame, pProjectModel);
  }

  /** Sets the resources of the dialog's texts: its title is the key pickerTitle. */
  public void setResources(DevResourceBundleList pResources) {
    setTitle(pResources.getString("pickerTitle"));
  }

  /** Sets the registry. */
  public void setRegistryName(String pRegistryName) {
    mRegistryName = pRegistryName;
  }

  /** Sets the renderer of the tree. */
  public void setCellRenderer(TreeCellRenderer pRenderer) {
    mTree.setCellRenderer(pRenderer);
  }

  /** Sets the filter of the nodes shown. */
  public void setFilter(RegistryFilter pFilter) {
    mFilter = pFilter;
  }

  /** Whether a folder may be made; this picker makes none. */
  public void setCreateFolder(boolean pCreateFolder) {
  }

  /** Fills the tree from the registry. */
  public void setup() {
    DefaultMutableTreeNode root = new DefaultMutableTreeNode(folder("/"));
    items:
    for (RegistryTreeObject item : mProjectModel.getRegistryClient().listItems(mRegistryName)) {
      DefaultMutableTreeNode node = root;
      String[] parts = item.getPathname().substring(1).split("/");
      String path = "/";
      for (int i = 0; i < parts.length - 1; i++) {
        path += parts[i] + "/";
        RegistryTreeObject folder = folder(path);
        if (!accepts(folder))
          continue items;
        node = child(node, folder);
      }
      if (accepts(item))
        node.add(new DefaultMutableTreeNode(item));
    }
    mTree.setModel(new DefaultTreeModel(root));
    for (int i = 0; i < mTree.getRowCount(); i++)
      mTree.expandRow(i);
    setSize(320, 360);
    UIUtilities.positionDialog(this);
  }

  /** Shows the dialog; the path of the document chosen, or null. */
  public String getPathname() {
    setVisible(true);
    TreePath path = mTree.getSelectionPath();
    if (!mChosen || path == null)
      return null;
    RegistryTreeObject object = (RegistryTreeObject) ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
    return object.isDirectory() ? null : object.getPathname();
  }

  /** A tree object of a folder path. */
  static RegistryTreeObject folder(String pPath) {
    return new RegistryTreeObject(new SimpleDOMDescriptor(pPath, null));
  }

  /** True if there is no filter or it passes the object. */
  boolean accepts(RegistryTreeObject pObject) {
    return mFilter == null || mFilter.acceptNode(new RegistryTreeNode(pObject));
  }

  /** The child of a node holding a folder, made if needed. */
  static DefaultMutableTreeNode child(DefaultMutableTreeNode pNode, RegistryTreeObject pFolder) {
    for (int i = 0; i < pNode.getChildCount(); i++) {
      DefaultMutableTreeNode child = (DefaultMutableTreeNode) pNode.getChildAt(i);
      if (((RegistryTreeObject) child.getUserObject()).getPathname().equals(pFolder.getPathname()))
        return child;
    }
    DefaultMutableTreeNode child = new DefaultMutableTreeNode(pFolder);
    pNode.add(child);
    return child;
  }
}
