package atg.ui.scenario.rmi;

import atg.process.ProcessException;
import atg.scenario.ScenarioException;
import atg.scenario.ScenarioManager;
import atg.scenario.xref.XrefItem;
import atg.ui.process.rmi.ProcessAgentImpl;

import java.rmi.RemoteException;

/**
 * Remote agent that allows the scenario editor to work remotely.
 * 
 * 
 */

public class ScenarioAgentImpl extends ProcessAgentImpl implements ScenarioAgent {

  /**
   * Fixed so serialized instances stay compatible when the class changes.
   */
  static final long serialVersionUID = -361662480400467952L;

  public static String CLASS_VERSION =
      "$Id: //product/DSS/version/11.2/Java/atg/ui/scenario/rmi/ScenarioAgentImpl.java#3 $$Change: 1174377 $";

  /** Class name of repository item slots, or null if not set */
  String mRepositoryItemSlotClass = null;

  /**
   * Constructor
   */
  public ScenarioAgentImpl() throws RemoteException {
  }

  // -------------------------------------
  /**
   * Get xref items of a particular reference type.
   */
  public XrefItem[] getXrefItems(String pReferenceType) throws ScenarioException, RemoteException {
    try {
      // The cast assumes the process manager is a ScenarioManager. Otherwise a ClassCastException
      // is thrown, and it is not wrapped.
      return ((ScenarioManager) getProcessManager()).getXrefItems(pReferenceType);
    } catch (ProcessException ex) {
      // ProcessException is rewrapped because the remote interface declares only
      // ScenarioException. The original is kept as the cause.
      throw new ScenarioException(ex.toString(), ex);
    }
  }

  // -------------------------------------
  /**
   * Get xref items of a particular reference type and target.
   */
  public XrefItem[] getXrefItems(String pReferenceType, String pReferenceTarget)
      throws ScenarioException, RemoteException {
    try {
      return ((ScenarioManager) getProcessManager()).getXrefItems(pReferenceType, pReferenceTarget);
    } catch (ProcessException ex) {
      throw new ScenarioException(ex.toString(), ex);
    }
  }

  // -------------------------------------
  /**
   * Get xref items by an array of reference types.
   */
  public XrefItem[] getXrefItems(String[] pReferenceTypes) throws ScenarioException,
      RemoteException {
    try {
      return ((ScenarioManager) getProcessManager()).getXrefItems(pReferenceTypes);
    } catch (ProcessException ex) {
      throw new ScenarioException(ex.toString(), ex);
    }
  }

  // -------------------------------------
  /**
   * Event registry-based synch mechanism is used when true.
   */
  public boolean isUseEventRegistry() throws RemoteException {
    // No try block is needed, since this manager call throws no checked ProcessException.
    return ((ScenarioManager) getProcessManager()).isUseEventRegistry();
  }

  // -------------------------------------
  /**
   * Set the class name for RepositoryItem slots.
   */
  public void setRepositoryItemSlotClass(String pSlotClassName) {
    // Not part of ScenarioAgent, so remote clients can only read this value.
    mRepositoryItemSlotClass = pSlotClassName;
  }

  /**
   * Get class name for RepositoryItem slots, or null if not set.
   */
  public String getRepositoryItemSlotClass() {
    // Null until setRepositoryItemSlotClass is called.
    return mRepositoryItemSlotClass;
  }

}
