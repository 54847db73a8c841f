// Stand-in for the platform class atg.ui.repository.RepositoryViewTree: the tree of a repository's views.
package atg.ui.repository;

import atg.ui.common.model.ProjectModel;
import atg.ui.repository.model.RepositoryClient;
import atg.ui.repository.model.RepositoryNode;
import atg.ui.repository.model.RepositoryViewNode;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

/**
 * Shows the views of a repository (each node's user object a RepositoryViewNode, shown by its
 * display name) under a hidden root.
 */
public class RepositoryViewTree extends JTree
{
  ProjectModel mProjectModel;

  /** Creates an empty tree over a project's repositories. */
  public RepositoryViewTree(ProjectModel pProjectModel) {
    super(new DefaultTreeModel(new DefaultMutableTreeNode()));
    mProjectModel = pProjectModel;
    setRootVisible(false);
    getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    setCellRenderer(new DefaultTreeCellRenderer() {
      public Component getTreeCellRendererComponent(JTree pTree, Object pValue, boolean pSelected, boolean pExpanded,
                                                    boolean pLeaf, int pRow, boolean pFocus) {
        Object value = ((DefaultMutableTreeNode) pValue).getUserObject();
        if (value instanceof RepositoryViewNode)
          value = ((RepositoryViewNode) value).getDisplayName();
        return super.getTreeCellRendererComponent(pTree, value, pSelected, pExpanded, pLeaf, pRow, pFocus);
      }
    });
  }

  /** Shows the views of the repository of a name. */
  public void setRepositoryName(String pRepositoryName) {
    DefaultMutableTreeNode root = new DefaultMutableTreeNode(pRepositoryName);
    RepositoryNode repository = ((RepositoryClient) mProjectModel.getTool("repositoryClient")).getRepository(pRepositoryName);
    RepositoryViewNode[] views = repository == null ? null : repository.getViews();
    for (int i = 0; views != null && i < views.length; i++)
      root.add(new DefaultMutableTreeNode(views[i]));
    setModel(new DefaultTreeModel(root));
  }
}
