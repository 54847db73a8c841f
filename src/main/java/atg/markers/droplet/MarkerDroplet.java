package atg.markers.droplet;

import atg.core.util.ResourceUtils;
import atg.core.util.StringUtils;
import atg.markers.MarkerConstants;
import atg.markers.MarkerException;
import atg.markers.RepositoryMarkerManager;
import atg.nucleus.naming.ParameterName;
import atg.repository.RepositoryItem;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;
import atg.servlet.DynamoServlet;

import java.io.IOException;
import java.util.Map;

import javax.servlet.ServletException;

/**
 * Base of the marker droplets. Servicing checks the input, does the droplet's work and renders
 * the open parameter the work names. A MarkerException renders the "error" open parameter with
 * the message in the "errorMsg" parameter.
 * <p>
 * The input parameters read here are item (the marked item), key, value, data, markerItemType,
 * markerPropertyName, extendedProperties (a Map) and duplicationMode.
 */
public abstract class MarkerDroplet extends DynamoServlet implements MarkerConstants {

  /** item parameter name. */
  public final static ParameterName ITEM_PARAM = ParameterName.getParameterName(PARAM_ITEM);

  /** key parameter name. */
  public final static ParameterName KEY_PARAM = ParameterName.getParameterName(PARAM_KEY);

  /** value parameter name. */
  public final static ParameterName VALUE_PARAM = ParameterName.getParameterName(PARAM_VALUE);

  /** data parameter name. */
  public final static ParameterName DATA_PARAM = ParameterName.getParameterName(PARAM_DATA);

  /** markerItemType parameter name. */
  public final static ParameterName MARKER_ITEM_TYPE_PARAM = ParameterName.getParameterName(PARAM_MARKER_ITEM_TYPE);

  /** markerPropertyName parameter name. */
  public final static ParameterName MARKER_PROPERTY_NAME_PARAM =
    ParameterName.getParameterName(PARAM_MARKER_PROPERTY_NAME);

  /** extendedProperties parameter name. */
  public final static ParameterName EXTENDED_PROPERTIES_PARAM =
    ParameterName.getParameterName(PARAM_EXTENDED_PROPERTIES);

  /** duplicationMode parameter name. */
  public final static ParameterName DUPMODE_PARAM = ParameterName.getParameterName(PARAM_DUPMODE);

  /** The open parameter rendered when the droplet fails. */
  public final static String ERROR_OPARAM = "error";

  /** The parameter holding the failure's message. */
  public final static String ERROR_MSG_PARAM = "errorMsg";

  RepositoryMarkerManager mMarkerManager;

  /** Sets the manager of the markers the droplet works on. */
  public void setMarkerManager(RepositoryMarkerManager pMarkerManager) {
    mMarkerManager = pMarkerManager;
  }

  /** The manager of the markers the droplet works on. */
  public RepositoryMarkerManager getMarkerManager() {
    return mMarkerManager;
  }

  /**
   * Checks the input, does the work and renders the open parameter it names.
   */
  public void service(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
    throws ServletException, IOException
  {
    String oparam;
    try {
      validateInput(pRequest, pResponse);
      oparam = doService(pRequest, pResponse);
    }
    catch (MarkerException exc) {
      if (isLoggingDebug())
        logDebug(exc);
      pRequest.setParameter(ERROR_MSG_PARAM, exc.getMessage());
      oparam = ERROR_OPARAM;
    }
    if (oparam != null)
      pRequest.serviceLocalParameter(oparam, pRequest, pResponse);
  }

  /**
   * Checks the input: there must be an item and a key that is not empty.
   *
   * @exception MarkerException if the check fails
   */
  protected void validateInput(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
    throws MarkerException
  {
    if (getItem(pRequest) == null)
      throw new MarkerException(notFound(ITEM_PARAM));
    if (StringUtils.isEmpty(getKey(pRequest)))
      throw new MarkerException(notFound(KEY_PARAM));
  }

  /**
   * Does the droplet's work.
   *
   * @return the name of the open parameter to render, or null for none
   * @exception MarkerException if the work fails
   */
  public abstract String doService(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
    throws MarkerException, ServletException, IOException;

  //-------------------------------------
  // Parameters

  /**
   * The marked item: the item parameter.
   *
   * @exception MarkerException if the parameter is not a repository item
   */
  protected RepositoryItem getItem(DynamoHttpServletRequest pRequest) throws MarkerException {
    return (RepositoryItem) getParameter(pRequest, ITEM_PARAM, RepositoryItem.class);
  }

  /** The key parameter. */
  protected String getKey(DynamoHttpServletRequest pRequest) throws MarkerException {
    return (String) getParameter(pRequest, KEY_PARAM, String.class);
  }

  /** The value parameter. */
  protected String getValue(DynamoHttpServletRequest pRequest) throws MarkerException {
    return (String) getParameter(pRequest, VALUE_PARAM, String.class);
  }

  /** The data parameter. */
  protected String getData(DynamoHttpServletRequest pRequest) throws MarkerException {
    return (String) getParameter(pRequest, DATA_PARAM, String.class);
  }

  /** The markerItemType parameter. */
  protected String getMarkerItemType(DynamoHttpServletRequest pRequest) throws MarkerException {
    return (String) getParameter(pRequest, MARKER_ITEM_TYPE_PARAM, String.class);
  }

  /** The markerPropertyName parameter. */
  protected String getMarkerPropertyName(DynamoHttpServletRequest pRequest) throws MarkerException {
    return (String) getParameter(pRequest, MARKER_PROPERTY_NAME_PARAM, String.class);
  }

  /** The extendedProperties parameter. */
  protected Map getExtendedProperties(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
    throws MarkerException
  {
    return (Map) getParameter(pRequest, EXTENDED_PROPERTIES_PARAM, Map.class);
  }

  /** The duplicationMode parameter. */
  protected String getDuplicationMode(DynamoHttpServletRequest pRequest) throws MarkerException {
    return (String) getParameter(pRequest, DUPMODE_PARAM, String.class);
  }

  /**
   * The value of a parameter, or ANY_VALUE if it is not set: a criterion that is left out
   * matches any value.
   */
  protected static String anyIfNull(String pCriterion) {
    return (pCriterion == null) ? ANY_VALUE : pCriterion;
  }

  /** The value of a parameter, which must be null or of the given type. */
  Object getParameter(DynamoHttpServletRequest pRequest, ParameterName pName, Class pType)
    throws MarkerException
  {
    Object value = pRequest.getObjectParameter(pName);
    if (value != null && !pType.isInstance(value)) {
      String[] msgArgs = { pName.getName(), pType.getName() };
      throw new MarkerException(ResourceUtils.getMsgResource("PARAM_NOT_VALID", MARKER_RESOURCE_NAME,
                                                             sResourceBundle, msgArgs));
    }
    return value;
  }

  /** The message telling that a parameter is missing. */
  static String notFound(ParameterName pName) {
    String[] msgArgs = { pName.getName() };
    return ResourceUtils.getMsgResource("PARAM_NOT_FOUND", MARKER_RESOURCE_NAME, sResourceBundle, msgArgs);
  }
}
