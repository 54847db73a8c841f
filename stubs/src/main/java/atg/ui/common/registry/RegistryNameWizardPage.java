// Stand-in for the platform class atg.ui.common.registry.RegistryNameWizardPage: the wizard page naming a new registry document.
package atg.ui.common.registry;

import atg.service.registry.RegistryTreeObject;
import atg.service.registry.SimpleDOMDescriptor;
import atg.ui.common.model.ProjectModel;
import atg.ui.common.registry.explorer.RegistryExplorerTree;
import atg.ui.common.wizard.DefaultWizardPage50;
import atg.ui.common.wizard.Wizard50;

import java.awt.BorderLayout;
import java.util.Enumeration;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;

/**
 * Picks a folder of a registry (the tree, shown when the page shows) and a name; New folder
 * calls createFolder, which subclasses implement.
 */
public class RegistryNameWizardPage extends DefaultWizardPage50
{
  /** The folders of the registry. */
  protected FolderTree mTree = new FolderTree();
  /** The registry's absolute name. */
  protected String mRegistryName;
  /** The panel of the wizard's pages. */
  protected Wizard50.ContentPanel mContentPanel;
  JTextField mName = new JTextField(20);
  ResourceBundle mResourceBundle;
  String mKeyPrefix;

  /** The folder tree of the page. */
  public static class FolderTree extends RegistryExplorerTree
  {
    /** A tree object of the selected folder. */
    public RegistryTreeObject getSelectedRegistryTreeObject() {
      return new RegistryTreeObject(new SimpleDOMDescriptor(getSelectedFolder(), null));
    }

    /** Shows a new folder under its parent folder. */
    public void itemUpdated(RegistryTreeObject pFolder) {
      DefaultMutableTreeNode root = (DefaultMutableTreeNode) getModel().getRoot();
      for (Enumeration e = root.breadthFirstEnumeration(); e.hasMoreElements(); ) {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
        if (node.getUserObject().equals(pFolder.getParentPathname())) {
          node.add(new DefaultMutableTreeNode(pFolder.getPathname()));
          ((DefaultTreeModel) getModel()).reload(node);
          return;
        }
      }
    }
  }

  /** Creates the page. */
  public RegistryNameWizardPage() {
    super("registryNamePage");
    JButton newFolder = new JButton("New folder");
    newFolder.addActionListener(e -> createFolder());
    JPanel south = new JPanel();
    south.add(new JLabel("Name"));
    south.add(mName);
    south.add(newFolder);
    add(new JScrollPane(mTree), BorderLayout.CENTER);
    add(south, BorderLayout.SOUTH);
  }

  /** The project model of the wizard. */
  public ProjectModel getProjectModel() {
    return mContentPanel.getProjectModel();
  }

  /** Sets the panel the page shows in. */
  public void setContentPanel(Wizard50.ContentPanel pContentPanel) {
    super.setContentPanel(pContentPanel);
    mContentPanel = pContentPanel;
  }

  /** Sets the registry. */
  public void setRegistryName(String pRegistryName) {
    mRegistryName = pRegistryName;
  }

  /** Sets the renderer of the folder tree. */
  public void setTreeCellRenderer(TreeCellRenderer pRenderer) {
    mTree.setCellRenderer(pRenderer);
  }

  /** Sets the bundle of the page's texts; a prefix, if not null, starts their keys. */
  public void setResourceBundle(ResourceBundle pBundle, String pKeyPrefix) {
    mResourceBundle = pBundle;
    mKeyPrefix = pKeyPrefix;
  }

  /** The text of a key of the page's bundle. */
  public String getResourceString(String pKey) {
    return mResourceBundle.getString(mKeyPrefix == null ? pKey : mKeyPrefix + pKey);
  }

  /** Shows the registry's folders. */
  public void pageShown() {
    mTree.initialize(getProjectModel(), mRegistryName);
    super.pageShown();
  }

  /** Requires a name. */
  public boolean validatePage(boolean pFinish) {
    return !mName.getText().trim().isEmpty();
  }

  /** The path of the new document: the selected folder and the name. */
  public String getPathname() {
    return mTree.getSelectedFolder() + mName.getText().trim();
  }

  /** Asks for a new folder and makes it; this page makes none, subclasses do. */
  public void createFolder() {
  }
}
