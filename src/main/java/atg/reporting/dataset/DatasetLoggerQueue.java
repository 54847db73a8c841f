package atg.reporting.dataset;

import atg.service.datacollection.DataCollector;
import atg.service.datacollection.DataListenerQueue;

/**
 * The DatasetLoggerQueue is a special DataListenerQueue that also implements DatasetLogger
 * and forwards to a contained DatasetLogger.
 */

public class DatasetLoggerQueue extends DataListenerQueue implements DatasetLogger {
  
  /**
   * CLASS_VERSION
   */
  public static String CLASS_VERSION =
  "$Id: //product/DSS/version/11.2/Java/atg/reporting/dataset/DatasetLoggerQueue.java#3 $$Change: 1174377 $";

  /**
   * False until activate runs with a contained logger that reports itself valid.
   */
  boolean mIsValid=false;
  DatasetLogger mDatasetLogger=null;

  /**
    * DatasetLogger interface method.
    * @return Flag indicating the validity of this object
    */
  public boolean isValid () {
    return mIsValid;
  }

  /**
    * Sets the contained DatasetLogger.
    * restriction: The DatasetLogger object must implement DataCollector
    */
  public void setDatasetLogger (DatasetLogger pLogger) {
    mDatasetLogger= pLogger;
  }

  /**
    * Gets the contained DatasetLogger.
    * @return DatasetLogger that contained in this object
    */
  public DatasetLogger getDatasetLogger () {
    return mDatasetLogger;
  }
  
  /**
    * DatasetLogger interface method to activate/subscribe the logger
    */
  public void activate() {
    if (mDatasetLogger != null) {
      mDatasetLogger.activate();
      // Validity copies the contained logger's state after its activation, so it can be false even
      // here.
      mIsValid = mDatasetLogger.isValid ();
    } else {
      // Without a contained logger, the queue is never valid.
      mIsValid = false;
    }
  }


  /**
    * DatasetLogger interface method to configures itself with dataset and mapper information
    * @param pDataset the dataset to be logged
    * @param pMapper  the mapping information for the dataset
    */
  public void configureDatasetMapperInfo (Dataset pDataset, Mapper pMapper) {
    if (mDatasetLogger != null) {
      mDatasetLogger.configureDatasetMapperInfo (pDataset,pMapper);
    }
  }


  /**
    * Overrides <code>doStartService</code> to start itself and add the
    * contained datasetLogger as a data listener.
    */
  public synchronized void doStartService () {
    // The queue is started before the listener is added.
    super.doStartService ();

    // A logger that is not a DataCollector is never registered as a listener, even when it is set.
    // Only the error below is logged.
    if (mDatasetLogger != null && mDatasetLogger instanceof DataCollector) {
      addDataListener ((DataCollector)mDatasetLogger);
    } else {
      if (isLoggingError()) logError ("DatasetLogger must be set nn properties file.");
    }
  }


  /**
    * Overrides <code>doStopService</code> to stop itself.
    */
  public synchronized void doStopService () {
    super.doStopService ();
  }
}
