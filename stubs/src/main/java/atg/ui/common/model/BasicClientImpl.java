// Stand-in for the platform class atg.ui.common.model.BasicClientImpl: the base of the admin client's remote clients.
package atg.ui.common.model;

import java.rmi.RemoteException;

/**
 * A client of a remote agent. A failed remote call is reported, and the client answers as if
 * the server had nothing to say.
 */
public class BasicClientImpl
{
  /** Reports a failed remote call. */
  protected void handleRemoteException(RemoteException pException) {
    pException.printStackTrace();
  }
}
