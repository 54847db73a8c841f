// Stand-in for the platform class atg.service.datacollection.FormattingFileLogger: writes one line of fields per data item to a file.
package atg.service.datacollection;

import atg.beans.DynamicBeans;
import atg.nucleus.GenericService;
import atg.nucleus.ServiceException;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * Appends a line to logFileName for each data item: the values of the format fields (property
 * paths of the item), separated by tabs. The file is opened when the service starts.
 */
public class FormattingFileLogger extends GenericService implements DataCollector
{
  File mLogFileName = new File("logs/data.log");
  FormatField[] mFormatFields = new FormatField[0];
  PrintWriter mWriter;

  /** Sets the file the lines are appended to. */
  public void setLogFileName(File pLogFileName) {
    mLogFileName = pLogFileName;
  }

  /** Sets the fields of each line. */
  public void setFormatFields(FormatField[] pFormatFields) {
    mFormatFields = pFormatFields;
  }

  /** Opens the log file for appending. */
  public synchronized void doStartService() throws ServiceException {
    closeFile();
    try {
      File folder = mLogFileName.getAbsoluteFile().getParentFile();
      if (folder != null)
        folder.mkdirs();
      mWriter = new PrintWriter(new FileWriter(mLogFileName, true));
    }
    catch (IOException exc) {
      throw new ServiceException("Cannot open " + mLogFileName, exc);
    }
  }

  /** Closes the log file. */
  public synchronized void doStopService() throws ServiceException {
    closeFile();
  }

  void closeFile() {
    if (mWriter != null)
      mWriter.close();
    mWriter = null;
  }

  /** Writes the item's line; items that arrive before the file is open are dropped. */
  public synchronized void addDataItem(Object pDataItem) {
    if (mWriter == null) {
      if (isLoggingWarning())
        logWarning("Log file not open; dropped " + pDataItem);
      return;
    }
    List<String> values = new ArrayList<>();
    for (FormatField field : mFormatFields) {
      try {
        values.add(String.valueOf(DynamicBeans.getSubPropertyValue(pDataItem, field.getName())));
      }
      catch (Exception exc) {
        if (isLoggingError())
          logError("Cannot read field " + field.getName() + " of " + pDataItem, exc);
        values.add("");
      }
    }
    mWriter.println(String.join("\t", values));
    mWriter.flush();
  }
}
