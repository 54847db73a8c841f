package atg.reporting.table;

import atg.nucleus.ServiceException;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

/**
 * This class provides a projection of a table model by only returning columns
 * requested in the projection, in the order they are requested.
 * 
 */
public class ProjectionTableModel
  extends TableModelSupport
{
  public static String
    CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/reporting/table/ProjectionTableModel.java#3 $$Change: 1174377 $";

  /**
   * A tablemodel whose columns are to be projected.
   * @beaninfo preferred: false
   * description: A tablemodel whose columns are to be projected.
   */
  public TableModel getTable()
  {
    return (mTable);
  }

  /**
   * Set the tablemodel whose columns are to be projected.
   * @param pTable The tablemodel whose columns are to be projected.
   */
  public void setTable(TableModel pTable)
  {
    mTable = pTable;
  }

  /**
   * A list of columns from the initial tablemodel that is to be projected
   * by this tablemodel.  The ordering of the columns in the array will
   * be the ordering of the columns in this tablemodel.  The column list
   * must be a subset of the tablemodel.
   * @beaninfo preferred: false
   * description: A list of columns from the initial tablemodel that is to be projected by this tablemodel.
   */
  public String[] getColumnList()
  {
    return (mColumnList);
  }

  /**
   * Set the list of columns from the initial tablemodel that is to be projected
   * by this tablemodel.  The ordering of the columns in the array will
   * be the ordering of the columns in this tablemodel.  The column list
   * must be a subset of the tablemodel.
   * @param pColumnList The list of columns from the initial tablemodel that is to be projected by this tablemodel.
   */
  public void setColumnList(String[] pColumnList)
  {
    if (pColumnList == null) {
      // An empty list gives a model with no columns but the same row count as the table.
      mColumnList = new String[0];
    } else {
      mColumnList = pColumnList;
    }
  }

  /**
   * Create a new ProjectionTableModel.
   */
  public ProjectionTableModel()
  {
  }

  /**
   * Create a new ProjectionTableModel with the given tablemodel and
   * column list.  An IllegalArgumentException is thrown if any of the columns
   * from the given column list does not exist in the given tablemodel.
   */
  public ProjectionTableModel(TableModel pTable, String[] pColumnList)
  {
    setTable(pTable);
    setColumnList(pColumnList);

    initialize();
  }

  /**
   * Initialize the tablemodel for use if both the table and column list
   * have been set.
   */
  protected void initialize()
  {
    // Every requested name must exist in the table before indexes are resolved.
    if (!isValidColumnList(getColumnList())) {
      throw new IllegalArgumentException("illegal argument specified: columnList=" + getColumnList());
    }

    // mColumnIndexes stays null until this runs, so value and class lookups need initialize first.
    mColumnIndexes = new int[getColumnList().length];
    for (int i = 0; i < mColumnIndexes.length; i++) {
      String columnName = getColumnList()[i];
      for (int j = 0; j < getTable().getColumnCount(); j++) {
	if (columnName.equals(getTable().getColumnName(j))) {
	  // When the table repeats a column name, the first match is used. A name listed twice in the
	  // column list projects that column twice.
	  mColumnIndexes[i] = j;
	  break;
	}
      }
    }
  }

  //--------------------------------------------------------------------------------
  // TableModel Interface
  //--------------------------------------------------------------------------------

  /**
   * Return the number of rows.
   */
  public int getRowCount()
  {
    return(getTable().getRowCount());
  }

  /**
   * Return the number of columns.
   */
  public int getColumnCount()
  {
    return(getColumnList().length);
  }

  /**
   * Return the value at the given row and column.
   */
  public Object getValueAt(int pRow, int pColumn)
  {
    checkColumnValidity(pColumn);
    checkRowValidity(pRow);
    
    // Rows pass straight through; only the column index is remapped.
    return(getTable().getValueAt(pRow, mColumnIndexes[pColumn]));
  }

  /**
   * Return the class for the column.
   */
  public Class getColumnClass(int pColumn)
  {
    checkColumnValidity(pColumn);
    return(getTable().getColumnClass(mColumnIndexes[pColumn]));
  }

  /**
   * Return the name of the column.
   */
  public String getColumnName(int pColumn)
  {
    checkColumnValidity(pColumn);
    // Returns the requested name, which validation has matched to the table's name for that
    // column.
    return (getColumnList()[pColumn]);
  }

  //--------------------------------------------------------------------------------
  // Utility Methods
  //--------------------------------------------------------------------------------

  /**
   * Return true if the given column list contains only column names from the table
   * to be projected.
   */
  protected boolean isValidColumnList(String[] pColumnList)
  {
    boolean valid;
    for (int j = 0; j < getColumnList().length; j++) {
      String columnName = pColumnList[j];
      valid = false;
      for (int i = 0; i < getTable().getColumnCount(); i++) {
	// A name is valid if any table column matches it. Repeated table names do not matter here.
	if (columnName.equals(getTable().getColumnName(i))) {
	  valid = true;
	}
      }
      if (valid == false) {
	return (false);
      }
    }

    return (true);
  }

  //--------------------------------------------------------------------------------
  // ServiceListener Interface
  //--------------------------------------------------------------------------------
  
  /**
   * Initialize the table when service is started.
   */
  public void doStartService()
    throws ServiceException
  {
    super.doStartService();
    // Models created without arguments resolve their columns here, after the table and column list
    // are set.
    initialize();
  }

  //--------------------------------------------------------------------------------
  // VARIABLES
  //--------------------------------------------------------------------------------

  protected TableModel mTable = null;
  protected String[] mColumnList = null;
  protected int[] mColumnIndexes;

  //--------------------------------------------------------------------------------
  // MAIN
  //--------------------------------------------------------------------------------

  public static void main(String[] pArgs)
  {
    DefaultTableModel table = new DefaultTableModel();
    String[] data1header = { "A", "B", "C" };
    String[][] data1 = {
      { "1", "2", "3" },
      { "4", "5", "6" },
      { "7", "8", "9" }
    };
    table.setDataVector(data1, data1header);
    String[] columnList = new String[] { "A" };

    System.out.println("Printing Table Model:");
    // Projects column A only, printing the values 1, 4 and 7.
    System.out.println(new ProjectionTableModel(table, columnList));
  }

}
