package atg.scenario;

import atg.process.ProcessException;

//------------------------------------------------------------------------------
/**
 * <p>This class represents errors associated with scenario processing.  It 
 * simply specializes the top level ProcessException.</p>
 * 
 */
public class ScenarioException extends ProcessException {

  //---------------------------------------------------------------------------
  /**
   * Class version string
   */
  public static String CLASS_VERSION = 
    "$Id: //product/DSS/version/11.2/Java/atg/scenario/ScenarioException.java#3 $$Change: 1174377 $";
  
  //---------------------------------------------------------------------------
  public ScenarioException () { super (); }
  /**
   * All constructors pass straight to ProcessException, so code catching ProcessException also
   * catches these; the Throwable forms keep the cause.
   */
  public ScenarioException (String pString) { super (pString); }
  public ScenarioException (Throwable pThrowable) { super (pThrowable); }
  public ScenarioException (String pString, Throwable pThrowable) { super (pString, pThrowable); }
}
