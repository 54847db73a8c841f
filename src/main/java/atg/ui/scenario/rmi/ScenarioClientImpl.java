package atg.ui.scenario.rmi;

import atg.scenario.ScenarioException;
import atg.scenario.xref.XrefItem;
import atg.ui.common.model.ProjectModel;
import atg.ui.process.rmi.ProcessClientImpl;

import java.rmi.RemoteException;

/**
 * An implementation of {@link ScenarioClient} that uses a {@link ScenarioAgent} as a proxy to
 * the server.
 */
public class ScenarioClientImpl extends ProcessClientImpl
  implements ScenarioClient
{
  /** The scenario agent */
  private ScenarioAgent mAgent;

  /** Whether the event registry is used; null until fetched */
  private Boolean mUseEventRegistry;

  /**
   * Creates the client of a scenario agent.
   */
  public ScenarioClientImpl(ScenarioAgent pAgent, ProjectModel pProjectModel)
  {
    super(pAgent, pProjectModel);
    mAgent = pAgent;
  }

  /**
   * Asks the server; null if the remote call fails.
   */
  public XrefItem[] getXrefItems(String pReferenceType, String pReferenceTarget)
    throws ScenarioException
  {
    try {
      return mAgent.getXrefItems(pReferenceType, pReferenceTarget);
    } catch (RemoteException exc) {
      handleRemoteException(exc);
    }
    return null;
  }

  /**
   * Asks the server; null if the remote call fails.
   */
  public XrefItem[] getXrefItems(String[] pReferenceTypes)
    throws ScenarioException
  {
    try {
      return mAgent.getXrefItems(pReferenceTypes);
    } catch (RemoteException exc) {
      handleRemoteException(exc);
    }
    return null;
  }

  /**
   * Fetched once; a failed remote call reads as false and is retried on the next call.
   */
  public boolean isUseEventRegistry()
  {
    if (null == mUseEventRegistry) {
      try {
        mUseEventRegistry = mAgent.isUseEventRegistry() ? Boolean.TRUE : Boolean.FALSE;
      } catch (RemoteException exc) {
        handleRemoteException(exc);
      }
    }
    return Boolean.TRUE.equals(mUseEventRegistry);
  }

  /**
   * Asks the server; null if the remote call fails.
   */
  public String getRepositoryItemSlotClass()
  {
    try {
      return mAgent.getRepositoryItemSlotClass();
    } catch (RemoteException exc) {
      handleRemoteException(exc);
    }
    return null;
  }
}
