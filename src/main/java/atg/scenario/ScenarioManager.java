package atg.scenario;

import atg.process.ProcessException;
import atg.process.ProcessService;
import atg.scenario.xref.XrefItem;

//----------------------------------------------------------------------------
/**
 * This interface is used to define the public API for scenario to be used by
 * developers to build scenario applications.
 */
public interface ScenarioManager extends ProcessService {

  //--------------------------------------------------------------------------
  /**
   * Class version string
   */
  public static String CLASS_VERSION = 
    "$Id: //product/DSS/version/11.2/Java/atg/scenario/ScenarioManager.java#3 $$Change: 1174377 $";

  //--------------------------------------------------------------------------
  /**
   * returns a collection of scenario slot instance xrefs (item) by locking
   * names.
   * @param pNamePrefix prefix of names to search for
   * @return an array of slot instance xref (item)
   */
  public XrefItem[] getXrefItems (String pNamePrefix) throws ProcessException;
  
  //--------------------------------------------------------------------------
  /**
   * returns a collection of slot instance xrefs (item) by locking ID.
   * @param pLockingId ID of a lock
   * @param pLockingName name of a lock
   * @return an array of slot instance xref (item)
   */
  public XrefItem[] getXrefItems (String pLockingId, 
      String pLockingName) throws ProcessException;
  
  //--------------------------------------------------------------------------
  /**
   * returns a collection of slot instance xrefs (item) by locking IDs
   * @param pLockingIds array of lock IDs
   * @return an array of slot instance xref (item)
   */
  public XrefItem[] getXrefItems (String[] pLockingIds) throws ProcessException;
  
  //-------------------------------------
  /**
   * True if scenario is using the event use registry.
   * @return whether the scenario is using the event use registry.
   */
  public boolean isUseEventRegistry();
}
