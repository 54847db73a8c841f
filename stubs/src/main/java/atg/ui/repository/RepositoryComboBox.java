// Stand-in for the platform class atg.ui.repository.RepositoryComboBox: the choice of one of the server's repositories.
package atg.ui.repository;

import atg.ui.repository.model.RepositoryNode;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;

/**
 * A combo box of repositories, shown by name; the first is selected.
 */
public class RepositoryComboBox extends JComboBox
{
  /** Creates an empty combo box. */
  public RepositoryComboBox() {
    this(new RepositoryNode[0]);
  }

  /** Creates the combo box of repositories. */
  public RepositoryComboBox(RepositoryNode[] pRepositories) {
    super(pRepositories);
    setRenderer(new DefaultListCellRenderer() {
      public Component getListCellRendererComponent(JList pList, Object pValue, int pIndex, boolean pSelected,
                                                    boolean pFocus) {
        Object value = pValue instanceof RepositoryNode ? ((RepositoryNode) pValue).getName() : pValue;
        return super.getListCellRendererComponent(pList, value, pIndex, pSelected, pFocus);
      }
    });
  }

  /** The selected repository, or null. */
  public RepositoryNode getSelectedRepository() {
    return (RepositoryNode) getSelectedItem();
  }
}
