package atg.ui.reporting.wizard;

import atg.service.registry.RegistryException;
import atg.service.registry.RegistryTreeObject;
import atg.ui.common.CreateFolderDialog;
import atg.ui.common.DevApp;
import atg.ui.common.model.RegistryClient;
import atg.ui.common.registry.RegistryNameWizardPage;
import atg.ui.reporting.model.ReportingTreeObject;
import javax.swing.JOptionPane;

//--------------------------------------------------------------------------
/**
 * This registry file name wizard page is used when creating new templates.
 */
public class TemplateNameWizardPage extends RegistryNameWizardPage
{
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/ui/reporting/wizard/TemplateNameWizardPage.java#3 $$Change: 1174377 $";

//--------------------------------------------------------------------------
/**
 * This is used to get a new folder name from the user and create it in
 * the registry.
 */
  public void createFolder ()
  {
    RegistryClient client = getProjectModel().getRegistryClient();

    // A RegistryException from any lookup or from creating the folder ends the operation and
    // is reported to the user.
    try {
      RegistryTreeObject parent = mTree.getSelectedRegistryTreeObject();

      // With nothing selected, the new folder goes under the registry root.
      if (parent == null) {
        parent = client.getTreeObject(mRegistryName,
        "/");
      } else {
        // When a file is selected, its parent directory is used instead, so the new folder is
        // always created inside a directory.
        if (!parent.isDirectory()) {
          parent = client.getTreeObject(mRegistryName,
                                                   parent.getParentPathname());
        }
      }

      // The proposed name is made unique within the parent, so the default offered in the dialog
      // never clashes with an existing entry.
      String unique = mContentPanel.getProjectModel().getRegistryClient().
        getUniquePathname(mRegistryName, parent.getPathname(),
                          getResourceString("FolderName"));
      String displayParent = ReportingTreeObject.getDisplayPath(parent.getPathname());
      String folder = CreateFolderDialog.createFolder(
        DevApp.getMainFrame(),
        displayParent, unique);

      // A null name means the dialog was cancelled, and nothing is created.
      if (folder != null) {
        String pathname = parent.getChildPathname(folder);

        // The tree is refreshed and the selection moved only if the registry reports that the
        // directory was added.
        if (client.addDirectory(mRegistryName, pathname)) {
          RegistryTreeObject newFolder = client.getTreeObject(mRegistryName, pathname);

          if (newFolder != null) {
            mTree.itemUpdated(newFolder);
            mTree.selectItem(newFolder.getPathname());
          }
        }
      }
    } catch (RegistryException re) {
      JOptionPane.showMessageDialog(DevApp.getMainFrame(), re.toString(),
                                    null, JOptionPane.ERROR_MESSAGE);
    }
  }
}
