// Stand-in for the platform class atg.ui.common.model.DeferredClient: a client tool made when first used.
package atg.ui.common.model;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * A tool of the project model that stands for a client of a remote agent: the first
 * ProjectModel.getTool for it looks the agent up and keeps what realize makes of it.
 */
public abstract class DeferredClient
{
  DevClient mDevClient;
  String mAgentPath;
  Object mClient;

  /** Creates the deferred client of the agent bound under a component path. */
  public DeferredClient(DevClient pDevClient, String pAgentPath) {
    mDevClient = pDevClient;
    mAgentPath = pAgentPath;
  }

  /** Makes the client of the agent. */
  protected abstract Object realize(Remote pAgent);

  /** The client, made on the first call. */
  synchronized Object getClient() throws RemoteException {
    if (mClient == null)
      mClient = realize(mDevClient.lookup(mAgentPath));
    return mClient;
  }
}
