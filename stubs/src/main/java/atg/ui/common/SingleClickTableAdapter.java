// Stand-in for the platform class atg.ui.common.SingleClickTableAdapter: opens a table's item on a click in one column.
package atg.ui.common;

import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

/**
 * A click in the link column of a table runs the open action of the row; the popup trigger
 * shows the row's actions in a popup menu. Subclasses give the actions.
 */
public class SingleClickTableAdapter extends MouseAdapter
{
  JTable mTable;
  int mColumn;

  /** Creates the adapter of a table whose column pColumn (model index) opens items. */
  public SingleClickTableAdapter(JTable pTable, int pColumn) {
    mTable = pTable;
    mColumn = pColumn;
  }

  /** The actions of a cell's popup menu; none by default. */
  public Action[] getActions(int pRow, int pColumn) {
    return new Action[0];
  }

  /** The action a click on a cell of the link column runs; none by default. */
  public Action getOpenAction(int pRow, int pColumn) {
    return null;
  }

  public void mouseClicked(MouseEvent pEvent) {
    int row = mTable.rowAtPoint(pEvent.getPoint());
    int column = mTable.columnAtPoint(pEvent.getPoint());
    if (row < 0 || column < 0 || mTable.convertColumnIndexToModel(column) != mColumn || pEvent.getClickCount() != 1)
      return;
    Action open = getOpenAction(row, mColumn);
    if (open != null && open.isEnabled())
      open.actionPerformed(new ActionEvent(mTable, ActionEvent.ACTION_PERFORMED, "open"));
  }

  public void mousePressed(MouseEvent pEvent) {
    popup(pEvent);
  }

  public void mouseReleased(MouseEvent pEvent) {
    popup(pEvent);
  }

  /** Shows the popup menu of the cell under a popup trigger. */
  void popup(MouseEvent pEvent) {
    int row = mTable.rowAtPoint(pEvent.getPoint());
    if (!pEvent.isPopupTrigger() || row < 0)
      return;
    mTable.getSelectionModel().setSelectionInterval(row, row);
    JPopupMenu menu = new JPopupMenu();
    for (Action action : getActions(row, mTable.convertColumnIndexToModel(mTable.columnAtPoint(pEvent.getPoint()))))
      menu.add(action);
    menu.show(mTable, pEvent.getX(), pEvent.getY());
  }
}
