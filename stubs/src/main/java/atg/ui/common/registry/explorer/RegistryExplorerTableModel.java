// Stand-in for the platform class atg.ui.common.registry.explorer.RegistryExplorerTableModel: the rows of a registry folder's items.
package atg.ui.common.registry.explorer;

import atg.service.registry.RegistryTreeObject;

import javax.swing.table.DefaultTableModel;

/**
 * One row per registry item; the name column holds the item's tree object. Subclasses add
 * columns in initColumns and fill them in buildRow.
 */
public class RegistryExplorerTableModel extends DefaultTableModel
{
  RegistryTreeObject[] mItems = new RegistryTreeObject[0];

  /** Creates the model and its columns. */
  public RegistryExplorerTableModel() {
    initColumns();
  }

  /** Adds the columns: the name. */
  protected void initColumns() {
    addColumn("Name");
  }

  /** The index of the name column. */
  public int getItemNameColumnIndex() {
    return 0;
  }

  /** Fills the row of an item: the name column holds the tree object, the folder column its folder. */
  protected void buildRow(Object[] pRowData, RegistryTreeObject pObject) {
    pRowData[getItemNameColumnIndex()] = pObject;
    if (mFolderColumn >= 0)
      pRowData[mFolderColumn] = pObject.getParentPathname();
  }

  /** The index of the folder column, -1 while it is not shown. */
  int mFolderColumn = -1;

  /** Shows a column of the items' folders (added as the last column). */
  public void setFolderColumnVisible(boolean pVisible) {
    if (pVisible && mFolderColumn < 0) {
      mFolderColumn = getColumnCount();
      addColumn("Folder");
    }
  }

  /** Shows the given items, one row each. */
  public void setRegistryTreeObjects(RegistryTreeObject[] pItems) {
    setItems(pItems);
  }

  /** The name column holds tree objects. */
  public Class getColumnClass(int pColumnIndex) {
    return pColumnIndex == getItemNameColumnIndex() ? RegistryTreeObject.class : Object.class;
  }

  /** Whether the table may be sorted on a column; all may. */
  public boolean isColumnSortable(int pColumn) {
    return true;
  }

  /** Cells are not edited in place. */
  public boolean isCellEditable(int pRow, int pColumn) {
    return false;
  }

  /** Shows the given items, one row each. */
  public void setItems(RegistryTreeObject[] pItems) {
    mItems = pItems;
    setRowCount(0);
    for (RegistryTreeObject item : pItems) {
      Object[] row = new Object[getColumnCount()];
      buildRow(row, item);
      addRow(row);
    }
  }

  /** The item of a row. */
  public RegistryTreeObject getItem(int pRow) {
    return mItems[pRow];
  }
}
