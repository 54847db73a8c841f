package atg.markers.scenario;

import atg.markers.MarkerConstants;
import atg.process.ProcessException;
import atg.process.ProcessExecutionContext;
import atg.process.action.ActionImpl;

import java.util.Map;

/**
 * Base of the marker actions. The action is configured with a MarkerConfiguration; its
 * parameters key, value, data, duplicationMode, markerItemType, markerPropertyName and
 * extendedProperties are read in each execution context. Executing the action calls doAction.
 */
public abstract class MarkerAction extends ActionImpl {

  /** The configuration the action was configured with. */
  protected MarkerConfiguration mMarkerConfiguration;

  /**
   * Takes the configuration, which must be a MarkerConfiguration.
   *
   * @exception ProcessException if it is of another type
   */
  public void configure(Object pConfiguration) throws ProcessException {
    setMarkerConfiguration(pConfiguration);
  }

  /**
   * Sets the configuration.
   *
   * @exception ProcessException if it is not a MarkerConfiguration
   */
  protected void setMarkerConfiguration(Object pConfiguration) throws ProcessException {
    mMarkerConfiguration = MarkerConfiguration.checkConfiguration(pConfiguration);
  }

  /** The configuration the action was configured with. */
  public MarkerConfiguration getMarkerConfiguration() {
    return mMarkerConfiguration;
  }

  /**
   * Stores the optional extendedProperties parameter; subclasses store the others they use.
   */
  public void initialize(Map pParameters) throws ProcessException {
    storeOptionalParameter(pParameters, MarkerConstants.PARAM_EXTENDED_PROPERTIES, Map.class);
  }

  /** Calls doAction. */
  protected void executeAction(ProcessExecutionContext pContext) throws ProcessException {
    doAction(pContext);
  }

  /**
   * Does the marker work in one context.
   *
   * @exception ProcessException if it fails
   */
  public abstract void doAction(ProcessExecutionContext pContext) throws ProcessException;

  /** The key parameter's value in the context. */
  protected String getKey(ProcessExecutionContext pContext) throws ProcessException {
    return (String) getParameterValue(MarkerConstants.PARAM_KEY, pContext);
  }

  /** The value parameter's value in the context. */
  protected String getValue(ProcessExecutionContext pContext) throws ProcessException {
    return (String) getParameterValue(MarkerConstants.PARAM_VALUE, pContext);
  }

  /** The data parameter's value in the context. */
  protected String getData(ProcessExecutionContext pContext) throws ProcessException {
    return (String) getParameterValue(MarkerConstants.PARAM_DATA, pContext);
  }

  /** The duplicationMode parameter's value in the context. */
  protected String getDuplicationMode(ProcessExecutionContext pContext) throws ProcessException {
    return (String) getParameterValue(MarkerConstants.PARAM_DUPMODE, pContext);
  }

  /** The markerItemType parameter's value in the context. */
  protected String getMarkerItemType(ProcessExecutionContext pContext) throws ProcessException {
    return (String) getParameterValue(MarkerConstants.PARAM_MARKER_ITEM_TYPE, pContext);
  }

  /** The markerPropertyName parameter's value in the context. */
  protected String getMarkerPropertyName(ProcessExecutionContext pContext) throws ProcessException {
    return (String) getParameterValue(MarkerConstants.PARAM_MARKER_PROPERTY_NAME, pContext);
  }

  /** The extendedProperties parameter's value in the context. */
  protected Map getExtendedProperties(ProcessExecutionContext pContext) throws ProcessException {
    return (Map) getParameterValue(MarkerConstants.PARAM_EXTENDED_PROPERTIES, pContext);
  }
}
