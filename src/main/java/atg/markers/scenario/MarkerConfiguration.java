package atg.markers.scenario;

import atg.core.util.ResourceUtils;
import atg.markers.MarkerConstants;
import atg.nucleus.GenericService;
import atg.process.ProcessException;

/**
 * Base of the configuration components of marker actions and conditions; they log through it.
 */
public class MarkerConfiguration extends GenericService {

  /**
   * Returns the configuration a marker action or condition was given.
   *
   * @exception ProcessException if it is not a MarkerConfiguration
   */
  static MarkerConfiguration checkConfiguration(Object pConfiguration) throws ProcessException {
    if (!(pConfiguration instanceof MarkerConfiguration)) {
      String[] msgArgs = { MarkerConfiguration.class.getName() };
      throw new ProcessException(ResourceUtils.getMsgResource("WRONG_TYPE_SCENARIO_CONFIGURATION",
                                                              MarkerConstants.MARKER_RESOURCE_NAME,
                                                              MarkerConstants.sResourceBundle, msgArgs));
    }
    return (MarkerConfiguration) pConfiguration;
  }
}
