// Stand-in for the platform class atg.ui.document.IndexedDocumentRootList: the list of the indexed document roots.
package atg.ui.document;

import atg.service.webappregistry.WebApp;
import atg.ui.common.model.ProjectModel;
import atg.ui.document.model.DocumentClient;

import java.io.File;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListSelectionModel;

/**
 * Lists the document roots of the server's web applications (/atg/registry/WebAppRegistry)
 * that name a folder (property document-root), each indexed at once; the first is selected.
 */
public class IndexedDocumentRootList extends JList
{
  /** The registry of the web applications. */
  public static final String WEB_APP_REGISTRY = "/atg/registry/WebAppRegistry";

  /** Creates the list of the roots of a project's server. */
  public IndexedDocumentRootList(ProjectModel pProjectModel) {
    DefaultListModel model = new DefaultListModel();
    setModel(model);
    setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    WebApp[] webApps;
    try {
      webApps = (WebApp[]) pProjectModel.getComponentClient().invokeComponentMethod(WEB_APP_REGISTRY, "getWebApps",
                                                                                   null, null, true);
    }
    catch (Exception exc) {
      webApps = new WebApp[0];
    }
    for (WebApp webApp : webApps) {
      String folder = webApp.getProperty("document-root");
      if (folder == null)
        continue;
      DocumentClient client = new DocumentClient(webApp.getName(), new File(folder));
      if (client.hasIndex())
        client.rebuildIndex();
      model.addElement(client.getDocumentRootInfo());
    }
    if (!model.isEmpty())
      setSelectedIndex(0);
  }

  /** The selected root, or null. */
  public DocumentRootInfo getSelectedRootInfo() {
    return (DocumentRootInfo) getSelectedValue();
  }
}
