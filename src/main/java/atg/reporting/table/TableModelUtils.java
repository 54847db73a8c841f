package atg.reporting.table;

import javax.swing.table.TableModel;

/**
 * This class provides a few utility methods for operating on TableModel interface
 * implementations.  Most methods contained in this class are reimplementations of
 * commonly used methods by common implementations of the TableModel interface in a
 * general fashion that works across all implementations of the interface.
 *
 * @see javax.swing.table.TableModel
 */
public class TableModelUtils
{
  public static String
    CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/reporting/table/TableModelUtils.java#3 $$Change: 1174377 $";

  /**
   * Searches a given TableModel for a column with the given name and
   * returns the column internal column index.  The search is performed
   * in a linear fashion and the column with the smallest index is returned
   * when more than one column have the same name.  If the column is not
   * found, -1 is returned.
   */
  public static int findColumn(TableModel pTableModel, String columnName)
  {
    for (int i = 0; i < pTableModel.getColumnCount(); i++)
    {
      // columnName is the receiver of equals, so it must be non-null. Null column names in the
      // model simply do not match.
      if (columnName.equals(pTableModel.getColumnName(i))) {
        // The first match wins when names repeat.
        return (i);
      }
    }

    return (-1);
  }

  /**
   * This method provides a string representation of a TableModel, the output
   * will include the column names as well as every column in every row.
   */
  public static String toString(TableModel pTableModel)
  {
    StringBuffer buf = new StringBuffer();
    int columnCount = pTableModel.getColumnCount();
    int rowCount = pTableModel.getRowCount();

    // Print column headings
    for (int i = 0; i < columnCount; i++)
    {
      if (i > 0) {
	buf.append(", ");
      }
      buf.append(pTableModel.getColumnName(i));
    }
    // The header line always ends with a newline, even when there are no rows.
    buf.append("\n");

    // Print every column value for every row on a new line, separated by a comma
    for (int i = 0; i < rowCount; i++)
    {
      // Newlines separate rows rather than end them, so nothing follows the last row.
      if (i > 0) {
	buf.append("\n");
      }
      for (int j = 0; j < columnCount; j++)
      {
	if (j > 0) {
	  buf.append(", ");
	}
	// A null value is written as "null".
	buf.append(pTableModel.getValueAt(i, j));
      }
    }

    // Return a String representation of the TableModel
    return (buf.toString());
  }

}
