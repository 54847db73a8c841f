package atg.scenario;

import atg.process.ProcessClusterManager;
import atg.service.dynamo.LangLicense;

import java.util.ResourceBundle;

//------------------------------------------------------------------------------
/**
 * <p>This service extends the ProcessClusterManager to synchronize the
 * initialization of ScenarioManagerService on a cluster.  It runs on all
 * servers in a scenario cluster. </p>
 * 
 **/
public class ScenarioClusterManager extends ProcessClusterManager {
  
  /**
   * Class version string
   */
  public static String CLASS_VERSION = 
    "$Id: //product/DSS/version/11.2/Java/atg/scenario/ScenarioClusterManager.java#3 $$Change: 1174377 $";

  //------------------------------------
  // PUBLIC PROPERTIES
  //------------------------------------
  /**
   * Property scenarioManager.  Since this service extends
   * ProcessClusterManager, we add scenario related getters and setters so that
   * the type of the process manager will appear as a ScenarioManagerService.
   * However the actual property value is stored in a ProcessClusterManager
   * property named processManager.
   */
  
  public ScenarioManagerService getScenarioManager () {
    // The value lives in the inherited processManager property. This cast throws
    // ClassCastException if that property was set through setProcessManager to something that is
    // not a ScenarioManagerService.
    return (ScenarioManagerService) getProcessManager ();
  }
  
  public void setScenarioManager (ScenarioManagerService pScenarioManager) {
    // No separate field; this stores into processManager, so both property names always read the
    // same object.
    setProcessManager (pScenarioManager);
  }
  
  /**
   * Similarly, we add a getter for the scenarioEditorServerId.
   * The actual value resides in processEditorServerId.
   */
  public String getScenarioEditorServerId () {
    // Read-only alias. There is no setter, so configure the value through processEditorServerId.
    return getProcessEditorServerId ();
  }
  
  
  //------------------------------------
  // PRIVATE
  //------------------------------------
  // Private constants
  static final String MY_RESOURCE_NAME = "atg.scenario.ScenarioResources";

  // Resources
  static ResourceBundle sResourceBundle =
      ResourceBundle.getBundle(MY_RESOURCE_NAME, LangLicense.getLicensedDefault() );

}  // end of class
