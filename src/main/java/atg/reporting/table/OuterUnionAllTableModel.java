package atg.reporting.table;

import atg.nucleus.ServiceException;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

/**
 * This class provides an outer union of 2 table models that are not union incompatible
 * by using a provided compatibility mapping from left model columns to right model columns.
 * As a result of the outer union, every column from each table model is represented, even
 * for those that do not have union compatibility mappings.  The null value is inserted
 * for those column values from the table without a column that has a compatibility mapping.
 * Although the compatibility mapping is a map, it is assumed to be one to one to insure
 * that matching columns between the two tables are not repeated in the outer union result.
 * 
 */
public class OuterUnionAllTableModel
  extends TableModelSupport
{
  public static String
    CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/reporting/table/OuterUnionAllTableModel.java#3 $$Change: 1174377 $";

  /**
   * Get the tablemodel representing the left table that is part of the union.
   * @beaninfo preferred: false
   * description: The tablemodel representing the left table that is part of the union.
   */
  public TableModel getLeftTable()
  {
    return (mLeft);
  }

  /**
   * Set the tablemodel representing the left table that is part of the union.
   * @param pLeftTable The tablemodel representing the left table that is part of the union.
   */
  public void setLeftTable(TableModel pLeftTable)
  {
    mLeft = pLeftTable;
  }

  /**
   * An tablemodel representing the right table that is part of the union.
   * @beaninfo preferred: false
   * description: An tablemodel representing the right table that is part of the union.
   */
  public TableModel getRightTable()
  {
    return (mRight);
  }

  /**
   * Set an tablemodel representing the right table that is part of the union.
   * @param pRightTable An tablemodel representing the right table that is part of the union.
   */
  public void setRightTable(TableModel pRightTable)
  {
    mRight = pRightTable;
  }

  /**
   * A map of compatibility mappings between left table column names and right table
   * column names.  It is assumed that the mapping it is one to one for both left and
   * right column names.
   * @beaninfo preferred: false
   * description: A map of compatibility mappings between left table column names and right table column names.
   */
  public Map getCompatibilityMapping()
  {
    return (mCompatibilityMapping);
  }

  /**
   * Set the map of compatibility mappings between left table column names and right table
   * column names.  It is assumed that the mapping it is one to one for both left and
   * right column names.
   * @param pCompatibilityMapping The map of compatibility mappings between left table column names and right table column names.
   */
  public void setCompatibilityMapping(Map pCompatibilityMapping)
  {
    if (pCompatibilityMapping == null) {
      mCompatibilityMapping = Collections.EMPTY_MAP;
    } else {
      mCompatibilityMapping = pCompatibilityMapping;
    }
  }

  /**
   * Create a new OuterUnionAllTableModel.
   */
  public OuterUnionAllTableModel()
  {
  }

  /**
   * Create a new OuterUnionAllTableModel given the left table, the right table, and
   * with a compatibility mapping from the left table columns to the right table columns.
   * It is assumed that the map is one to one for the column names from the left and
   * right tables and every column from either table that is not a key of the map will
   * be unioned using the null value.
   */
  public OuterUnionAllTableModel(TableModel pLeft, TableModel pRight, Map pCompatibilityMapping)
  {
    setLeftTable(pLeft);
    setRightTable(pRight);
    setCompatibilityMapping(pCompatibilityMapping);

    initialize();
  }

  //--------------------------------------------------------------------------------
  // TableModel Interface
  //--------------------------------------------------------------------------------

  /**
   * Return the column class for the given column.
   */
  public Class getColumnClass(int pColumn)
  {
    checkColumnValidity(pColumn);

    TableModel source = getSourceColumnTableModel(pColumn);
    return (source.getColumnClass(getColumnSourceIndex(pColumn, source)));
  }

  /**
   * Return the column name for the given column.
   */
  public String getColumnName(int pColumn)
  {
    checkColumnValidity(pColumn);

    TableModel source = getSourceColumnTableModel(pColumn);
    return (source.getColumnName(getColumnSourceIndex(pColumn, source)));
  }

  /**
   * Return the row count.
   */
  public int getRowCount()
  {
    // Left rows come first, then right rows. In the sample, rows 0-2 are the left table and 3-5
    // the right one.
    return (getLeftTable().getRowCount() + getRightTable().getRowCount());
  }

  /**
   * Return the column count.
   */
  public int getColumnCount()
  {
    // Valid only after initialize has built the index array.
    return (mRightColumnSourceIndex.length);
  }

  /**
   * Return the value at the given row and column.
   */
  public Object getValueAt(int pRow, int pColumn)
  {
    checkRowValidity(pRow);
    checkColumnValidity(pColumn);

    TableModel source = getSourceRowTableModel(pRow);
    int sourceRow = getRowSourceIndex(pRow);
    int sourceColumn = getColumnSourceIndex(pColumn, source);

    // -1 means the source table has no column at this position. That is a left row under a
    // right-only column, or a right row under an unmapped left column.
    if (sourceColumn == -1) {
      return (null);
    } else {
      return (source.getValueAt(sourceRow, sourceColumn));
    }
  }

  //--------------------------------------------------------------------------------
  // Utility Methods
  //--------------------------------------------------------------------------------

  /**
   * Return true if the source table model for getting the column is
   * the left table model.
   */
  protected boolean isColumnSourceLeft(int pColumn)
  {
    return (pColumn < getLeftTable().getColumnCount());
  }

  /**
   * Return the source table model for getting the column.
   */
  protected TableModel getSourceColumnTableModel(int pColumn)
  {
    return (isColumnSourceLeft(pColumn) ? getLeftTable() : getRightTable());
  }

  /**
   * Return the column index for the given source table model column.
   */
  protected int getColumnSourceIndex(int pColumn, TableModel pSource)
  {
    if (pSource == getLeftTable()) {
      // For left rows only the first left-count positions exist. Later positions are right-only
      // columns.
      return (pColumn < getLeftTable().getColumnCount() ? pColumn : -1);
    } else {
      // For right rows the precomputed index serves every position, including merged left
      // positions.
      return (mRightColumnSourceIndex[pColumn]);
    }
  }

  /**
   * Return true if the source table model for getting the row is
   * the left table model.
   */
  protected boolean isRowSourceLeft(int pRow)
  {
    return (pRow < getLeftTable().getRowCount());
  }

  /**
   * Return the source table model for getting the row.
   */
  protected TableModel getSourceRowTableModel(int pRow)
  {
    return (isRowSourceLeft(pRow) ? getLeftTable() : getRightTable());
  }

  /**
   * Return the row index for the given source table model row.
   */
  protected int getRowSourceIndex(int pRow)
  {
    return (isRowSourceLeft(pRow) ? pRow : pRow - getLeftTable().getRowCount());
  }

  /**
   * Initialize the model if the left and right tables and compatibility mapping
   * have been set.
   */
  protected void initialize()
  {
    // Requires both tables and the mapping to be set. The mapping field stays null until
    // setCompatibilityMapping runs.
    int leftCount = getLeftTable().getColumnCount();
    // Each mapping entry merges one left column with one right column, so the total drops by the
    // mapping size. The count holds only when every mapping value names a distinct right column.
    // Sample: 3 + 4 - 2 = 5 columns, A, B, C, D, E.
    int columnCount = leftCount + getRightTable().getColumnCount() - getCompatibilityMapping().size();
    mRightColumnSourceIndex = new int[columnCount];
    
    int shift = 0;
    for (int i = 0; i < columnCount; i++) {
      if (isColumnSourceLeft(i)) {
	String leftName = getLeftTable().getColumnName(i);
	// Keys are left column names. A left column with no key gets -1, so right rows show null under
	// it.
	Object mappingCol = getCompatibilityMapping().get(leftName);
	if (mappingCol == null) {
	  mRightColumnSourceIndex[i] = -1;
	} else {
	  // Right table index that feeds this merged column for right rows. It is -1 when the mapped
	  // name is not a right column.
	  mRightColumnSourceIndex[i] = findColumn(getRightTable(), mappingCol.toString());
	}
      } else {
	boolean found = false;
	// Skips right columns that are already merged into a left column. shift is never reset, so
	// mapped columns are passed over in right table order. In the sample, i = 4 starts at right
	// index 1 (A, mapped), moves to 2 (B, mapped) and settles on 3 (E).
	while (!found) {
	  boolean shifted = false;
	  Iterator values = getCompatibilityMapping().values().iterator();
	  while (values.hasNext()) {
	    String mappingCol = values.next().toString();
	    if (findColumn(getRightTable(), mappingCol) == i - leftCount + shift) {
	      // Shift the index by 1 since the right column is already mapped
	      shifted = true;
	      shift++;
	      break;
	    }
	  }
	  if (!shifted) {
	    found = true;
	  }
	}
	mRightColumnSourceIndex[i] = i - leftCount + shift;
      }
    }
  }

  //--------------------------------------------------------------------------------
  // ServiceListener Interface
  //--------------------------------------------------------------------------------
  
  /**
   * Initialize the model from the left and right tables and mapping when service.
   */
  public void doStartService()
    throws ServiceException
  {
    super.doStartService();
    // Models built with the no-argument constructor are initialized here, after their properties
    // are set.
    initialize();
  }

  //--------------------------------------------------------------------------------
  // VARIABLES
  //--------------------------------------------------------------------------------

  protected TableModel mRight = null;
  protected TableModel mLeft = null;
  protected Map mCompatibilityMapping = null;
  protected int[] mRightColumnSourceIndex = null;

  //--------------------------------------------------------------------------------
  // MAIN
  //--------------------------------------------------------------------------------

  public static void main(String[] pArgs)
  {
    DefaultTableModel left = new DefaultTableModel();
    DefaultTableModel right = new DefaultTableModel();

    String[] data1header = { "A", "B", "C" };
    String[][] data1 = {
      { "1", "2", "3" },
      { "4", "5", "6" },
      { "7", "8", "9" }
    };
    
    String[] data2header = { "D", "A", "B", "E" };
    String[][] data2 = {
      { "10", "11", "12", "13" },
      { "14", "15", "16", "17" },
      { "18", "19", "20", "21" }
    };

    Map compatibilityMapping = new HashMap();
    compatibilityMapping.put("A", "A");
    compatibilityMapping.put("B", "B");

    left.setDataVector(data1, data1header);
    right.setDataVector(data2, data2header);

    System.out.println("Printing Table Model:");
    System.out.println(new OuterUnionAllTableModel(left, right, compatibilityMapping));

    System.out.println("\nPrinting Inverse Table Model:");
    // Swapping the tables gives columns D, A, B, E, C. The sample mapping works both ways because
    // it maps each name to itself.
    System.out.println(new OuterUnionAllTableModel(right, left, compatibilityMapping));
  }

}
