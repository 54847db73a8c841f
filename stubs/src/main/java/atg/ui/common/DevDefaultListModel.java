// Stand-in for the platform class atg.ui.common.DevDefaultListModel: a list model that takes arrays.
package atg.ui.common;

import javax.swing.DefaultListModel;

/**
 * A default list model to which an array of elements can be added at once.
 */
public class DevDefaultListModel extends DefaultListModel
{
  /** Adds the elements of an array at the end, in order. */
  public void add(Object[] pElements) {
    for (Object element : pElements)
      addElement(element);
  }
}
