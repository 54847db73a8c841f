package atg.ui.scenario.rmi;

import atg.scenario.ScenarioException;
import atg.scenario.xref.XrefItem;
import atg.ui.process.rmi.ProcessAgent;

import java.rmi.RemoteException;

/**
 * Interface for a remote scenario agent.
 * 
 * 
 * @see atg.scenario.xref.XrefItem
 */
public interface ScenarioAgent extends ProcessAgent {
  public static String CLASS_VERSION =
      "$Id: //product/DSS/version/11.2/Java/atg/ui/scenario/rmi/ScenarioAgent.java#3 $$Change: 1174377 $";

  /**
   * Fixed path string for the scenario agent. Every method below declares RemoteException as a
   * remote interface requires, and the xref lookups also throw ScenarioException.
   */
  public static final String SCENARIO_AGENT = "/atg/devtools/ScenarioAgent";

  /**
   * Get xref items of a particular reference type.
   */
  public XrefItem[] getXrefItems(String pReferenceType) throws RemoteException, ScenarioException;

  /**
   * Get xref items of a particular reference type and target.
   */
  public XrefItem[] getXrefItems(String pReferenceType, String pReferenceTarget)
      throws RemoteException, ScenarioException;

  /**
   * Get xref items by an array of reference types.
   */
  public XrefItem[] getXrefItems(String[] pReferenceTypes) throws RemoteException,
      ScenarioException;

  /**
   * Event registry-based synch mechanism is used when true.
   */
  public boolean isUseEventRegistry() throws RemoteException;

  /**
   * Get class name for RepositoryItem slots, or null if not set.
   */
  public String getRepositoryItemSlotClass() throws RemoteException;
}
