package atg.ui.reporting;

import atg.service.registry.RegistryTreeObject;
import atg.ui.reporting.model.ReportingTreeObject;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Renders the nodes of template registry trees by their display names: a reporting tree object's
 * display name; for other tree objects and folder paths, the last part of the path, translated
 * (frequency and date folders) or without its type.
 */
public class TemplateTreeCellRenderer extends DefaultTreeCellRenderer
{
  /**
   * Returns the renderer showing a node's display name.
   */
  public Component getTreeCellRendererComponent(JTree pTree, Object pValue, boolean pSelected, boolean pExpanded,
                                                boolean pLeaf, int pRow, boolean pHasFocus)
  {
    super.getTreeCellRendererComponent(pTree, pValue, pSelected, pExpanded, pLeaf, pRow, pHasFocus);
    Object object = (pValue instanceof DefaultMutableTreeNode) ? ((DefaultMutableTreeNode) pValue).getUserObject() : pValue;
    if (object instanceof ReportingTreeObject) {
      setText(((ReportingTreeObject) object).getDisplayName());
    }
    else {
      String path = (object instanceof RegistryTreeObject) ? ((RegistryTreeObject) object).getPathname() : String.valueOf(object);
      if (path.endsWith("/"))
        path = path.substring(0, path.length() - 1);
      String name = path.substring(path.lastIndexOf('/') + 1);
      if (name.length() > 0)
        setText(ReportingTreeObject.getDisplayPath("/" + name).substring(1));
    }
    return this;
  }
}
