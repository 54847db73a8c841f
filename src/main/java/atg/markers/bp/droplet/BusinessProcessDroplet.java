package atg.markers.bp.droplet;

import atg.core.util.ResourceUtils;
import atg.core.util.StringUtils;
import atg.markers.MarkerException;
import atg.markers.bp.BusinessProcessConstants;
import atg.markers.bp.BusinessProcessManager;
import atg.markers.droplet.MarkerDroplet;
import atg.nucleus.naming.ParameterName;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;

/**
 * All marker business process droplets should extend this class.
 * <p>
 * The BusinessProcessDroplet class is an abstract class that provides for validating
 * and setting the businessProcessName and businessProcessStage
 * parameters for marker business process droplets.  
 * 
 *
 */

 
public abstract class BusinessProcessDroplet extends MarkerDroplet
  implements BusinessProcessConstants {
 
  /**
   * Class version string.
   */
  public static String CLASS_VERSION="$Id: //product/DSS/version/11.2/Java/atg/markers/bp/droplet/BusinessProcessDroplet.java#3 $$Change: 1174377 $";
  
  
  /**
   * businessProcessName parameter name.
   */
  public final static ParameterName BPNAME_PARAM =
        ParameterName.getParameterName("businessProcessName");
  
  /**
   * businessProcessStage parameter name.
   */
  public final static ParameterName BPSTAGE_PARAM =
        ParameterName.getParameterName("businessProcessStage");
  /**
   * The BusinessProcessManager to use
   */
  protected BusinessProcessManager mBusinessProcessManager;

  /**
   * The businessProcessName to use if not passed as a parameter.
   */
  protected String mDefaultBusinessProcessName;

  /**
   * Set the manager to use.
   *
   * @beanproperty businessProcessManager the business process manager to set.
   */

  public void setBusinessProcessManager(BusinessProcessManager pBusinessProcessManager) {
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

  /**
   * Set the default business process name.
   *
   * @beanproperty defaultBusinessProcessName the business process name to set.
   */

  public void setDefaultBusinessProcessName(String pDefaultBusinessProcessName) {
    mDefaultBusinessProcessName = pDefaultBusinessProcessName;
  }

  /**
   * Get the default business process name.
   *
   * @return the default business process name
   */

  public String getDefaultBusinessProcessName() {
    return mDefaultBusinessProcessName;
  }
  
  /**
   * Get the businessProcessName parameter.
   * @param pRequest the servlet's request
   * @return the business process name to use
   * @exception MarkerException if there's an error in parameter types
   */
  
  protected String getBusinessProcessName(DynamoHttpServletRequest pRequest) 
    throws MarkerException {
    
    // The cast sits inside the try, so a non-String value becomes a MarkerException naming the
    // parameter and the expected type instead of a ClassCastException. A null value casts without
    // error and falls through to the default below.
    Object returnObj = null;
    String returnVal = null;

    try {
      returnObj = pRequest.getObjectParameter(BPNAME_PARAM);
      returnVal = (String) returnObj;
    } catch (ClassCastException exc) {
      String[] msgArgs = new String[2];
      msgArgs[0] = BPNAME_PARAM.getName();
      msgArgs[1] = "String";

      String error = 
        ResourceUtils.getMsgResource(
          "PARAM_NOT_VALID", "atg.markers.UserResources", sResourceBundle, msgArgs);

      throw (new MarkerException(error));
    }
    
    // Both null and "" are replaced by defaultBusinessProcessName. If that property is also unset,
    // null is returned and validateInput reports the name as missing.
    if (StringUtils.isEmpty(returnVal)) {
      returnVal = getDefaultBusinessProcessName();
    }

    return returnVal;
  }
  
  
  /**
   * Get the businessProcessStage parameter.
   *
   * @param pRequest the servlet's request
   * @return the business process stage to use
   * @exception MarkerException if there's an error in parameter types
   */
  
  protected String getBusinessProcessStage(DynamoHttpServletRequest pRequest) 
    throws MarkerException {
    
    Object returnObj = null;
    String returnVal = null;

    // This uses the same type check as the name but applies no default. An absent stage comes back
    // as null, and an empty string is returned unchanged.
    try {
      returnObj = pRequest.getObjectParameter(BPSTAGE_PARAM);
      returnVal = (String) returnObj;
    } catch (ClassCastException exc) {
    
      String[] msgArgs = new String[2];
      msgArgs[0] = BPSTAGE_PARAM.getName();
      msgArgs[1] = "String";
      String error = 
        ResourceUtils.getMsgResource("PARAM_NOT_VALID", "atg.markers.UserResources", 
                                     sResourceBundle, msgArgs);

      throw (new MarkerException(error));
    }
    
    return returnVal;
  }
  
  
  /**
   * Presence of businessProcessName and businessProcessStage parameters are checked.
   *
   * <dl>  
   * <dt>Exceptions
   * <dd>MarkerException
   * </dl>
   *
   * @param pRequest the servlet's request
   * @param pResponse the servlet's response
   * @exception MarkerException if an exception occurs, or validation fails.
   */

  protected void validateInput(DynamoHttpServletRequest pRequest,
                               DynamoHttpServletResponse pResponse) 
      throws MarkerException {

    // Messages for both missing parameters accumulate so that one exception reports every problem.
    // For example, when both are missing the text is the name message, a space, then the stage
    // message.
    StringBuffer errorMsg = new StringBuffer();
    String msg = null;

    String bpName = getBusinessProcessName(pRequest);
    
    // Only null counts as missing. Because the default has already been substituted, this fails
    // only when neither the parameter nor defaultBusinessProcessName is set.
    if (bpName == null) {
      String[] msgArgs = new String[1];
      msgArgs[0] = BPNAME_PARAM.getName();
      msg = ResourceUtils.getMsgResource("PARAM_NOT_FOUND", 
                                         "atg.markers.UserResources", sResourceBundle, msgArgs);
      errorMsg.append(msg);
      errorMsg.append(" ");
    }
    
    String bpStage = getBusinessProcessStage(pRequest);
    
    // An empty stage string is not caught here; only null is reported.
    if (bpStage == null) {
      String[] msgArgs = new String[1];
      msgArgs[0] = BPSTAGE_PARAM.getName();
      msg = ResourceUtils.getMsgResource("PARAM_NOT_FOUND", 
                     "atg.markers.UserResources", sResourceBundle, msgArgs);
      errorMsg.append(msg);
    }

    // The exception is thrown only after both checks, so neither message is lost.
    if (errorMsg.length() > 0) {
      throw new MarkerException(errorMsg.toString());
    }
  
  }
  
}
