package atg.markers.bp.scenario;

import atg.markers.bp.BusinessProcessManager;
import atg.markers.scenario.MarkerConfiguration;

/**
 * A scenario configuration object providing the BusinessProcessManager.
 * <p>
 *
 */

public class BusinessProcessScenarioConfiguration extends MarkerConfiguration {

  /**
   * Class version.
   */
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/markers/bp/scenario/BusinessProcessScenarioConfiguration.java#3 $$Change: 1174377 $";

  /**
   * The BusinessProcessManager to use
   */
  protected BusinessProcessManager mBusinessProcessManager;

  /**
   * Set the manager to use.
   *
   * @beanproperty businessProcessManager the business process manager to set.
   */

  public void setBusinessProcessManager(BusinessProcessManager pBusinessProcessManager) {
    // Actions and filters read this manager without a null check after casting their
    // configuration, so it must be set before any of them run.
    mBusinessProcessManager = pBusinessProcessManager;
  }

  /**
   * Get the manager to use.
   *
   * @return the business process manager
   */

  public BusinessProcessManager getBusinessProcessManager() {
    return mBusinessProcessManager;
  }
}
