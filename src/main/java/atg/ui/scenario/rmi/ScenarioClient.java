package atg.ui.scenario.rmi;

import atg.scenario.ScenarioException;
import atg.scenario.xref.XrefItem;
import atg.ui.process.rmi.ProcessClient;

/**
 * Local counterpart of ScenarioAgent: the process client of the scenario manager, with its
 * cross references and slot settings.
 */
public interface ScenarioClient extends ProcessClient
{
  /**
   * Returns the cross references of a reference type and target, or null if the server cannot
   * be reached.
   */
  public XrefItem[] getXrefItems(String pReferenceType, String pReferenceTarget)
    throws ScenarioException;

  /**
   * Returns the cross references of any of the reference types, or null if the server cannot
   * be reached.
   */
  public XrefItem[] getXrefItems(String[] pReferenceTypes)
    throws ScenarioException;

  /**
   * Returns whether the scenario manager takes event descriptions from its event registry.
   */
  public boolean isUseEventRegistry();

  /**
   * Returns the class name for RepositoryItem slots, or null if not set.
   */
  public String getRepositoryItemSlotClass();
}
