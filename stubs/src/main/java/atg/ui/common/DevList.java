// Stand-in for the platform class atg.ui.common.DevList: a list of the admin client.
package atg.ui.common;

import javax.swing.JList;
import javax.swing.ListModel;

/**
 * A list, as JList shows it.
 */
public class DevList extends JList
{
  /** Creates an empty list. */
  public DevList() {
    super();
  }

  /** Creates the list of a model. */
  public DevList(ListModel pModel) {
    super(pModel);
  }
}
