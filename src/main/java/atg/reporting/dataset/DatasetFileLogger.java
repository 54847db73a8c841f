package atg.reporting.dataset;

import atg.nucleus.ServiceException;
import atg.service.datacollection.FormatField;
import atg.service.datacollection.FormattingFileLogger;

import java.util.Vector;

/**
 * A DatasetFileLogger is a FileLogger for Datasets. It extends FormattingFileLogger to dynamically
 * reconfigure itself depending on the dataset fields.
 **/

public class DatasetFileLogger extends FormattingFileLogger implements DatasetLogger {
  
  /**
    * Static Field
    */
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/reporting/dataset/DatasetFileLogger.java#3 $$Change: 1174377 $";
  
  /**
   * Stays false until activate reaches the superclass start without an exception.
   */
  boolean mIsValid = false;
  
  
  /**
    * Implementation of DatasetLogger method
    * @return true if the logger was activated successfully
    */
  public boolean isValid() {
    return mIsValid;
  }
  
  public void activate() {
    try {
      // Calls the superclass directly, because this class's own doStartService does nothing. Run
      // this only after configureDatasetMapperInfo has set the format fields.
      super.doStartService();
    } catch (ServiceException e) {
      // A startup failure is logged and kept in the flag, not thrown to the caller.
      mIsValid = false;    
      logError("error on startup: ", e);
      return;
    }
    mIsValid = true;
  }
  
  /**
    * Implementation of DatasetLogger method; uses the primary property mappings as format fields
    * @parameter pDataset the dataset to configure
    * @parameter pMapper  the mapper used to configure the dataset
    */
  public void configureDatasetMapperInfo(Dataset pDataset, Mapper pMapper) {
    DatasetMapping[] mappings = pMapper.getMappings();
    Vector v = new Vector ();
    FormatField[] ffs;
    FormatField ff;
    for (int i = 0; i < mappings.length; i++) {
      // Only primary mappings that name a property become fields, in the order the mapper returns
      // them.
      if (mappings[i].hasProperty () && mappings[i].isPrimary ()) {
        ff = new FormatField ();
        ff.setName (mappings[i].getPropertyName ());
        ff.setType (1);
        v.addElement (ff);        
      }      
    }
    
    // With no qualifying mapping, this is an empty array.
    ffs = new FormatField [v.size ()];
    v.copyInto (ffs);
    
    setFormatFields (ffs);
  }
  
  /**
    * Overridden to do nothing; the logger is started by activate().
    */
  public synchronized void doStartService() throws ServiceException {
    
    // Do nothing
    // We can't know how to initialize until we get the Dataset and Mapper.
    // Those are provided at configureDatasetMapperInfo
    // We just override from super to prevent the initialization without fields.
  }
  
  public synchronized void doStopService() throws ServiceException {
    super.doStopService();
  }
  
}
