package atg.reporting.dataset;

/**
 * The Recorder interface is used by developers to add data to a dataset. No
 * knowledge of the columns of the dataset is required; the mappers
 * associated with the dataset determine what columns are available.
 * <p>
 * For this reason, the data being passed to a recorder object is an 
 * Object derivative.
 */
public interface Recorder 
{
  //-------------------------------------
  // Constants
  //-------------------------------------
  /** 
   * The class version string 
   */
  public static String CLASS_VERSION = 
    "$Id: //product/DSS/version/11.2/Java/atg/reporting/dataset/Recorder.java#3 $$Change: 1174377 $";

  
  //-------------------------------------
  // Methods
  //-------------------------------------
  /**
   * Records the supplied object into the dataset.
   * @param pObj The object to record.
   */
  public void record(Object pObj);
  
}
