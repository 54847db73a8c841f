// Stand-in for the platform class atg.ui.common.registry.explorer.RegistryExplorerTable: the table of a registry folder's items.
package atg.ui.common.registry.explorer;

import atg.service.registry.RegistryTreeObject;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableRowSorter;

/**
 * A table over a RegistryExplorerTableModel, sortable on the columns the model allows.
 */
public class RegistryExplorerTable extends JTable
{
  /** Creates a table; its model is set later, and it sorts on any column. */
  public RegistryExplorerTable() {
    setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    setAutoCreateRowSorter(true);
  }

  /** Adds the handler of clicks that open items and of popup menus. */
  public void addSingleClickAdapter(atg.ui.common.SingleClickTableAdapter pAdapter) {
    addMouseListener(pAdapter);
  }

  /** Sorts the rows on a column (a model index). */
  public void sort(int pColumn, boolean pAscending) {
    getRowSorter().setSortKeys(java.util.List.of(new javax.swing.RowSorter.SortKey(
      pColumn, pAscending ? javax.swing.SortOrder.ASCENDING : javax.swing.SortOrder.DESCENDING)));
  }

  /** Creates the table of a model. */
  public RegistryExplorerTable(RegistryExplorerTableModel pModel) {
    super(pModel);
    setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    TableRowSorter<RegistryExplorerTableModel> sorter = new TableRowSorter<>(pModel);
    for (int i = 0; i < pModel.getColumnCount(); i++)
      sorter.setSortable(i, pModel.isColumnSortable(i));
    sorter.setComparator(pModel.getItemNameColumnIndex(), (a, b) -> a.toString().compareTo(b.toString()));
    setRowSorter(sorter);
  }

  /** The item of the selected row, or null. */
  public RegistryTreeObject getSelectedRegistryTreeObject() {
    int row = getSelectedRow();
    return row < 0 ? null : ((RegistryExplorerTableModel) getModel()).getItem(convertRowIndexToModel(row));
  }

  /** Selects the row of the item at a path, if shown. */
  public void selectItem(String pPath) {
    RegistryExplorerTableModel model = (RegistryExplorerTableModel) getModel();
    for (int i = 0; i < model.getRowCount(); i++) {
      if (model.getItem(i).getPathname().equals(pPath)) {
        int row = convertRowIndexToView(i);
        getSelectionModel().setSelectionInterval(row, row);
      }
    }
  }
}
