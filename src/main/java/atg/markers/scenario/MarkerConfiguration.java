package atg.markers.scenario;

import atg.nucleus.GenericService;

/**
 * Base of the configuration components of marker actions and conditions; they log through it.
 */
public class MarkerConfiguration extends GenericService {
}
