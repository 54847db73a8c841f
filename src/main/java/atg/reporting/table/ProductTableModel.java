package atg.reporting.table;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

/**
 * Provides a cartesian product of 2 table models; each row holds the columns
 * of the right table followed by the columns of the left table.
 * 
 */
public class ProductTableModel
  extends TableModelSupport
{
  public static String
    CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/reporting/table/ProductTableModel.java#3 $$Change: 1174377 $";
  /**
   * Constructor with a right and left tablemodel; the right tablemodel columns
   * occur first.
   */
  public ProductTableModel(TableModel pRight, TableModel pLeft) {
    mRight = pRight;
    mLeft = pLeft;
  }

  /**
   * Row Count for the product table.
   */
  public int getRowCount() {
    // Every right row pairs with every left row: 3 x 3 = 9 rows in the sample.
    return(mRight.getRowCount() * mLeft.getRowCount());
  }

  /**
   * Column Count for the product table.
   */
  public int getColumnCount() {
    return(mRight.getColumnCount() + mLeft.getColumnCount());
  }

  /**
   * Figure out where the row and column comes from.
   */
  public Object getValueAt(int pRow, int pColumn) {
    checkColumnValidity(pColumn);
    // Row validation runs before the division and modulo below. An empty left table makes the row
    // count 0, so every row is rejected here rather than divided by zero.
    checkRowValidity(pRow);
    
    int
      row=-1, col=-1;
    TableModel
      table=null;

    int
      rtc = mRight.getColumnCount(),
      ltr = mLeft.getRowCount();

    if (pColumn >= rtc) {
      table = mLeft;
      col = (pColumn - rtc);
      // The left row cycles fastest. With 3 left rows, product row 4 reads left row 1 and right
      // row 1.
      row = pRow%ltr;
    } else {
      table = mRight;
      col = pColumn;
      // Each right row repeats for ltr consecutive product rows.
      row = (int)Math.floor(pRow/ltr);
    }
    
    return(table.getValueAt(row, col));
  }

  /**
   * Figure out where where the column class comes from.
   */
  public Class getColumnClass(int pColumn) {
    checkColumnValidity(pColumn);

    int
      col = -1;
    TableModel
      table=null;
    int
      rtc = mRight.getColumnCount();

    if (pColumn >= rtc) {
      table = mLeft;
      col = (pColumn - rtc);
    } else {
      table = mRight;
      col = pColumn;
    }
    return(table.getColumnClass(col));
  }

  /**
   * Figure out where where the column name  comes from.
   */
  public String getColumnName(int pColumn) {
    checkColumnValidity(pColumn);

    int
      col = -1;
    TableModel
      table=null;
    int
      rtc = mRight.getColumnCount();

    if (pColumn >= rtc) {
      table = mLeft;
      col = (pColumn - rtc);
    } else {
      table = mRight;
      col = pColumn;
    }
    return(table.getColumnName(col));
  }

  TableModel
    mRight=null, mLeft=null;

  // Testing
  public static void main(String[] pArgs) {
    DefaultTableModel table1 = new DefaultTableModel();
    String[] data1header = { "A", "B" };
    String[][] data1 = {
      { "1", "2" },
      { "3", "4" },
      { "5", "6" },
    };
    table1.setDataVector(data1, data1header);
    DefaultTableModel table2 = new DefaultTableModel();
    String[] data2header = { "C", "D" };
    String[][] data2 = {
      { "11", "22" },
      { "33", "44" },
      { "55", "66" },
    };
    table2.setDataVector(data2, data2header);
    System.out.println("Printing Table Model:");
    // table1 is passed as the right table, so its columns A, B come before C, D.
    System.out.println(new ProductTableModel(table1, table2));
  }

}
