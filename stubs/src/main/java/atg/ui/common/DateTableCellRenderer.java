// Stand-in for the platform class atg.ui.common.DateTableCellRenderer: shows dates in a table.
package atg.ui.common;

import java.text.DateFormat;
import java.util.Date;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders a Date with a format (the default date-time format if null); a date whose time is
 * the "no date" value renders empty.
 */
public class DateTableCellRenderer extends DefaultTableCellRenderer
{
  DateFormat mFormat;
  long mNoDate;

  /** Creates the renderer of a format and a "no date" time. */
  public DateTableCellRenderer(DateFormat pFormat, long pNoDate) {
    mFormat = pFormat != null ? pFormat : DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);
    mNoDate = pNoDate;
  }

  protected void setValue(Object pValue) {
    if (pValue instanceof Date)
      setText(((Date) pValue).getTime() == mNoDate ? "" : mFormat.format((Date) pValue));
    else
      super.setValue(pValue);
  }
}
