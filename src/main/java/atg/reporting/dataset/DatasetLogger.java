package atg.reporting.dataset;

/**
 * DatasetLogger interface represents classes that can process datasets.
 **/
public interface DatasetLogger {
  
  //------------------------------------------------------------
  // Static fields
  //------------------------------------------------------------
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/reporting/dataset/DatasetLogger.java#3 $$Change: 1174377 $";
  
  /**
    * Method to check if validation passed
    * @return true for passed, false for failed
    */
  public boolean isValid ();
  
  /**
    * Method to configure itself with dataset and mapper information
    * @param pDataset the <CODE>Dataset</CODE> to be configured with
    * @param pMapper the <CODE>Mapper</CODE> to be configured with
    */
  
  public void configureDatasetMapperInfo (Dataset pDataset, Mapper pMapper);
  
  
  /**
    * Method to activate/subscribe the logger
    */
  public void activate();
}
