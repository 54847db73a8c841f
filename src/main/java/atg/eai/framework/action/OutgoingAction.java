package atg.eai.framework.action;

import atg.process.ProcessException;
import atg.process.action.ActionImpl;

import java.util.Map;

/**
 * This class is the abstract base action used to implement an "outgoing action".
 * In addition to the base class action parameters, it defines any additional
 * parameters used by outgoing actions. 
 */
public abstract class OutgoingAction extends ActionImpl {
  
  //-----------------------------------------
  /** 
   * Class version string
   */  
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/eai/framework/action/OutgoingAction.java#3 $$Change: 1174377 $"; 
  
  
  //-----------------------------------------
  // METHODS
  //-----------------------------------------
  
  /**
   * Initialize the action.
   * @param pParameters Map of initialization parameters
   */
  public void initialize(Map pParameters) throws ProcessException {
    // validate base action parameters
    storeRequiredParameter(pParameters, "route", String.class);
  }
  
} // end of class
