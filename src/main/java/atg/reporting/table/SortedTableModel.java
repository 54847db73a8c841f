package atg.reporting.table;

import atg.nucleus.ServiceException;

import java.util.Arrays;
import java.util.Comparator;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

/**
 * This class provides a table model that is a sorted version of the
 * given input table model based on the given sorting comparator.
 * The comparator takes two objects representing column values and should return:
 * <ul>
 * <li>-1 If object one should come before object 2
 * <li>0 If the objects are equal
 * <li>1 If object one should come after object 2
 * </ul>
 * 
 */
public class SortedTableModel
  extends TableModelSupport
{
  public static String
    CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/reporting/table/SortedTableModel.java#3 $$Change: 1174377 $";

  /**
   * A table model providing values to be sorted.
   * @beaninfo preferred: false
   * description: A table model providing values to be sorted.
   */
  public TableModel getTable()
  {
    return (mTable);
  }

  /**
   * Set the table model providing values to be sorted.
   * @param pTable The table model providing values to be sorted.
   */
  public void setTable(TableModel pTable)
  {
    mTable = pTable;
  }

  /**
   * The comparator to be used for sorting the table model.
   * @beaninfo preferred: false
   * description: The comparator to be used for sorting the table model.  
   * Note:  The column index specified for sorting has every value in the column
   * passed to the comparator.
   */
  public Comparator getComparator()
  {
    return (mComparator);
  }

  /**
   * Set the comparator to be used for sorting the table model.  The comparator
   * takes two objects representing column values and should return:
   * <ul>
   * <li>-1 If object one should come before object 2
   * <li>0 If the objects are equal
   * <li>1 If object one should come after object 2
   * </ul>
   * @param pComparator The comparator to be used for sorting the table model.
   */
  public void setComparator(Comparator pComparator)
  {
    mComparator = pComparator;
  }

  /**
   * The column index of the value used for sorting.
   * @beaninfo preferred: false
   * description: The column index on which the sort of the table is based.
   */
  public int getSortColumn()
  {
    return (mSortColumn);
  }

  /**
   * Set the column index of the value used for sorting.
   * @param pSortColumn The column index on which the sort of the table is based.
   */
  public void setSortColumn(int pSortColumn)
  {
    mSortColumn = pSortColumn;
  }

  /**
   * Create a new SortedTableModel.
   */
  public SortedTableModel()
  {
  }

  /**
   * Create a new SortedTableModel with the given table model, comparator, and
   * column index on which to sort the table.  The comparator takes two objects
   * representing column values and should return:
   * <ul>
   * <li>-1 If object one should come before object 2
   * <li>0 If the objects are equal
   * <li>1 If object one should come after object 2
   * </ul>
   */
  public SortedTableModel(TableModel pTable, Comparator pComparator, int pSortColumn)
  {
    setTable(pTable);
    setComparator(pComparator);
    setSortColumn(pSortColumn);

    initialize();
  }

  /**
   * Initialize the sorted table model for use if both the backing table,
   * comparator, and sort column index have been set.
   */
  protected void initialize()
  {
    // The order is a snapshot. After the source table changes, initialize must run again before
    // rows are read through this model.
    int rc = getRowCount();
    // Starts from the identity order 0..rc-1, which sort() then permutes.
    mSortedRowIndexes = new Integer[rc];
    for (int r = 0; r < rc; r++) {
      mSortedRowIndexes[r] = new Integer(r);
    }
    sort();
  }

  //--------------------------------------------------------------------------------
  // TableModel Interface
  //--------------------------------------------------------------------------------

  /**
   * Return the number of rows for the table.
   */
  public int getRowCount()
  {
    return(getTable().getRowCount());
  }

  /**
   * Return the number of columns for the table.
   */
  public int getColumnCount()
  {
    return(getTable().getColumnCount());
  }

  /**
   * Return the value at the given row and column.
   */
  public Object getValueAt(int pRow, int pColumn)
  {
    checkColumnValidity(pColumn);
    checkRowValidity(pRow);
    
    // Row pRow of the sorted view is source row mSortedRowIndexes[pRow]. Columns are not remapped.
    return(getTable().getValueAt(mSortedRowIndexes[pRow], pColumn));
  }

  /**
   * Return the class of the given column.
   */
  public Class getColumnClass(int pColumn)
  {
    checkColumnValidity(pColumn);
    return(getTable().getColumnClass(pColumn));
    }

  /**
   * The name of the given column.
   */
  public String getColumnName(int pColumn)
  {
    checkColumnValidity(pColumn);
    return (getTable().getColumnName(pColumn));
  }

  //--------------------------------------------------------------------------------
  // Utility Methods
  //--------------------------------------------------------------------------------

  /**
   * Create an array of the indexes of the table model after using the sort comparator.
   */
  protected void sort()
  {
    Comparator indexComparator = new Comparator() {
	public int compare(Object pObj1, Object pObj2)
	{
	  Integer indx1 = (Integer) pObj1;
	  Integer indx2 = (Integer) pObj2;

	  // Extract the values that are the subject of the sort.
	  Object o1 = getTable().getValueAt(indx1.intValue(), getSortColumn());
	  // Values come from the source table, not the sorted view. The comparator and sort column
	  // must both be set before sorting.
	  Object o2 = getTable().getValueAt(indx2.intValue(), getSortColumn());

	  // Sort on the values.
	  return(getComparator().compare(o1, o2));
	}
      };

    // Arrays.sort on objects is stable, so rows whose values compare equal keep their source
    // order. Only the sign of the comparator result matters to it.
    Arrays.sort(mSortedRowIndexes, indexComparator);
  }

  //--------------------------------------------------------------------------------
  // ServiceListener Interface
  //--------------------------------------------------------------------------------
  
  /**
   * Initialize for use when started.
   */
  public void doStartService()
    throws ServiceException
  {
    super.doStartService();
    // Rebuilds and resorts the row order on each start, picking up the current source rows.
    initialize();
  }

  //--------------------------------------------------------------------------------
  // VARIABLES
  //--------------------------------------------------------------------------------

  protected TableModel mTable = null;
  protected Comparator mComparator = null;
  /**
   * Must be set to a source column index before initialize runs on a table with more than one row.
   */
  protected int mSortColumn = -1;
  protected Integer[] mSortedRowIndexes = null;

  //--------------------------------------------------------------------------------
  // MAIN
  //--------------------------------------------------------------------------------

  public static void main(String[] pArgs)
  {
    DefaultTableModel table = new DefaultTableModel();
    String[] data1header = { "A" };
    String[][] data1 = {
      { "3" },
      { "2" },
      { "4" },
      { "1" }
    };
    table.setDataVector(data1, data1header);
    String[] columnList = new String[] { "A" };

    System.out.println("Printing Table Model:");
    Comparator ascendingComparator = new Comparator() {
	public static final String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/reporting/table/SortedTableModel.java#3 $$Change: 1174377 $";
	public int compare(Object pObj1, Object pObj2) {
	  String str1 = (String) pObj1;
	  String str2 = (String) pObj2;
	  // String order is lexicographic, so "10" would sort before "2".
	  return str1.compareTo(str2);
	}
      };

      // Descending comparator
    Comparator descendingComparator = new Comparator() {
	public static final String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/reporting/table/SortedTableModel.java#3 $$Change: 1174377 $";
	public int compare(Object pObj1, Object pObj2) {
	  String str1 = (String) pObj1;
	  String str2 = (String) pObj2;
	  // Negating the result reverses the order: 4, 3, 2, 1 for the sample.
	  return str1.compareTo(str2) * -1;
	}
      };

    // Prints the sample rows as 1, 2, 3, 4.
    System.out.println(new SortedTableModel(table, ascendingComparator, 0));
    System.out.println(new SortedTableModel(table, descendingComparator, 0));
  }

}
