package atg.process.action;

import atg.reporting.dataset.RecorderManager;

/**
 * Instances of this class provide configuration for actions that use recorders.
 */
public class RecordActionConfiguration {

  //-------------------------------------
  // class version string
  //-------------------------------------

  public static String CLASS_VERSION =
      "$Id: //product/DSS/version/11.2/Java/atg/process/action/RecordActionConfiguration.java#3 $$Change: 1174377 $";


  //-------------------------------------
  // 
  // Private instance fields
  //
  //-------------------------------------
  RecorderManager mRecorderManager;

  /**
   * Return the recorder manager, which record actions can use to obtain a recorder named by an
   * expression or getter.
   * 
   * @return The recorder manager.
   */
  public RecorderManager getRecorderManager() {
    // Null until set. RecordAction.configure rejects a configuration whose manager is null.
    return mRecorderManager;
  }

  /**
   * Set the recorder manager.
   * 
   * @param pRecorderManager The recorder manager, which record actions can use to obtain a recorder
   *          named by an expression or getter.
   */
  public void setRecorderManager(RecorderManager pRecorderManager) {
    // Must be set before the configuration is handed to RecordAction.configure.
    mRecorderManager = pRecorderManager;
  }
}
