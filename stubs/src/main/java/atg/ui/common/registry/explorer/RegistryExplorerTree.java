// Stand-in for the platform class atg.ui.common.registry.explorer.RegistryExplorerTree: the folders of a registry.
package atg.ui.common.registry.explorer;

import atg.service.registry.RegistryTreeObject;
import atg.ui.common.model.ProjectModel;

import java.util.Enumeration;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * A tree of the folders of a registry ("/" at the root), as the paths of its items give them.
 */
public class RegistryExplorerTree extends JTree
{
  ProjectModel mProjectModel;
  String mRegistryName;

  /** Creates an empty tree, to be initialized. */
  public RegistryExplorerTree() {
    super(new DefaultTreeModel(new DefaultMutableTreeNode("/")));
    getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
  }

  /** Shows the folders of a registry. */
  public void initialize(ProjectModel pProjectModel, String pRegistryName) {
    mProjectModel = pProjectModel;
    mRegistryName = pRegistryName;
    refresh();
  }

  /** Reads the folders anew, keeping the selection. */
  public void refresh() {
    String selected = getSelectedFolder();
    DefaultMutableTreeNode root = new DefaultMutableTreeNode("/");
    for (RegistryTreeObject item : mProjectModel.getRegistryClient().listItems(mRegistryName)) {
      DefaultMutableTreeNode node = root;
      String path = "/";
      String[] parts = item.getPathname().substring(1).split("/");
      for (int i = 0; i < parts.length - 1; i++) {
        path += parts[i] + "/";
        node = child(node, path);
      }
    }
    ((DefaultTreeModel) getModel()).setRoot(root);
    selectItem(selected);
  }

  /** The child of a node holding a folder path, made if needed. */
  static DefaultMutableTreeNode child(DefaultMutableTreeNode pNode, String pPath) {
    for (int i = 0; i < pNode.getChildCount(); i++) {
      DefaultMutableTreeNode child = (DefaultMutableTreeNode) pNode.getChildAt(i);
      if (child.getUserObject().equals(pPath))
        return child;
    }
    DefaultMutableTreeNode child = new DefaultMutableTreeNode(pPath);
    pNode.add(child);
    return child;
  }

  /** Selects the node of a folder path ("/" for the root). */
  public void selectItem(String pPath) {
    DefaultMutableTreeNode root = (DefaultMutableTreeNode) getModel().getRoot();
    for (Enumeration e = root.breadthFirstEnumeration(); e.hasMoreElements(); ) {
      DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
      if (node.getUserObject().equals(pPath)) {
        TreePath path = new TreePath(node.getPath());
        setSelectionPath(path);
        scrollPathToVisible(path);
        return;
      }
    }
    setSelectionRow(0);
  }

  /** The selected folder path, "/" if none is selected. */
  public String getSelectedFolder() {
    TreePath path = getSelectionPath();
    return path == null ? "/" : (String) ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
  }
}
