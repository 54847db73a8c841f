/*
 * Reports, as a Nucleus service, whether this server is the process editor server by asking the
 * configured scenario manager service, and answers false when none is configured.
 */
package atg.multisite;

import atg.nucleus.GenericService;
import atg.scenario.ScenarioManagerService;

public class ScenarioManagerServiceProxyImpl extends GenericService
  implements ScenarioManagerServiceProxy{
  
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/multisite/ScenarioManagerServiceProxyImpl.java#3 $$Change: 1174377 $";

  /**
   * ScenarioManagerService
   */
  private ScenarioManagerService mScenarioManagerService;

  /**
   * for property: ScenarioManagerService
   *
   * @beaninfo
   *  description: Service that handles operations on scenarios.
   */
  public void setScenarioManagerService(ScenarioManagerService pScenarioManagerService) {
    mScenarioManagerService = pScenarioManagerService;
  }
  public ScenarioManagerService getScenarioManagerService() {
    return mScenarioManagerService;
  }
  
  /**
   * Returns false instead of throwing when the ScenarioManagerService property was never set, so
   * callers need no null check of their own.
   */
  public boolean isProcessEditorServer() {
    if (getScenarioManagerService() == null) {
      return false;    
    }
    return getScenarioManagerService().isProcessEditorServer();
  }
}
