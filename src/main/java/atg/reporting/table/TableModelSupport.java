package atg.reporting.table;

import atg.nucleus.ServiceEvent;
import atg.nucleus.ServiceException;
import atg.nucleus.ServiceListener;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * This abstract class provides common methods for subclasses.
 * Common methods are:  
 * <ul>
 * <li>isValidRow
 * <li>isValidColumn
 * </ul>
 * 
 */
public abstract class TableModelSupport
  extends AbstractTableModel
  implements ServiceListener
{
  public static String
    CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/reporting/table/TableModelSupport.java#3 $$Change: 1174377 $";

  /**
   * Check the given row for validity.  A row is valid if the row index is not negative
   * and less than the total number of rows.
   */
  public boolean isValidRow(int pRow)
  {
    // Uses the subclass row count, so validity follows the current size of the derived model.
    return(pRow >= 0 && pRow < getRowCount());
  }

  /**
   * Check the given column for validity.  A column is valid if the column index is
   * not negative and less than the total number of columns.
   */
  public boolean isValidColumn(int pColumn)
  {
    return(pColumn >= 0 && pColumn < getColumnCount());
  }

  /**
   * Throws an IllegalArgumentException if the given row is not valid.
   */
  protected void checkRowValidity(int pRow)
    throws IllegalArgumentException
  {
    if (!isValidRow(pRow)) {
      throw new IllegalArgumentException("Illegal argument: row=" + pRow);
    }
  }

  /**
   * Throws an IllegalArgumentException if the given column is not valid.
   */
  protected void checkColumnValidity(int pColumn)
    throws IllegalArgumentException
  {
    if (!isValidColumn(pColumn)) {
      throw new IllegalArgumentException("Illegal argument: column=" + pColumn);
    }
  }

  /**
   * Find the column with the given name in the table model and return
   * the column index.  If the column is not found, -1 is returned.
   */
  public static int findColumn(TableModel pTableModel, String columnName)
  {
    // Static form taking any TableModel. It returns the first column with the given name, or -1.
    return(TableModelUtils.findColumn(pTableModel, columnName));
    }

  /**
   * Converts a table model to a String.  The String consists of the column
   * names followed by each row separated by newline characters.  Each element
   * in a row is separated by a comma.
   */
  public String toString()
  {
    return(TableModelUtils.toString(this));
  }

  //--------------------------------------------------------------------------------
  // ServiceListener Interface
  //--------------------------------------------------------------------------------
  
  /**
   * Called when the component implementing this interface is started.
   */
  public void startService(ServiceEvent pEvent)
    throws ServiceException
  {
    // doStartService runs while holding the lock, so a concurrent stopService waits until it
    // finishes.
    synchronized (mRunningLock) {
      // Only events for this component start it, and only once until it is stopped again. The flag
      // is set before doStartService, so a repeated event during start is ignored.
      if ((pEvent.getService() == this) && (mRunning == false)) {
	mRunning = true;
	doStartService();
      }
    }
  }

  /**
   * Called when doStartService is actually starting.
   * The default implement doesn't do anything.
   */
  public void doStartService()
    throws ServiceException
  {
    // Default implement doesn't do anything.
  }

  /**
   * Called when the component implementing this interface is stopped.
   */
  public void stopService()
    throws ServiceException
  {
    synchronized (mRunningLock) {
      // Stopping a component that is not running does nothing. After a stop, the next start runs
      // doStartService again.
      if (mRunning) {
	mRunning = false;
	doStopService();
      }
    }
  }

  /**
   * Called when doStopService is actually stopping.
   * The default implement doesn't do anything.
   */
  public void doStopService()
    throws ServiceException
  {
  }

  //--------------------------------------------------------------------------------
  // VARIABLES
  //--------------------------------------------------------------------------------

  protected boolean mRunning;
  protected Object mRunningLock = new Object();

}
