// Stand-in for the platform class atg.ui.common.model.DevClient: the admin client's connection to the server.
package atg.ui.common.model;

import java.rmi.NotBoundException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;

/**
 * Reaches the remote services the server binds in its RMI registry under their component paths.
 */
public class DevClient
{
  Registry mRegistry;

  /** Connects to the RMI registry of the server at a host and port. */
  public DevClient(String pHost, int pPort) throws RemoteException {
    mRegistry = LocateRegistry.getRegistry(pHost, pPort);
  }

  /** The name of the user the client acts for: the user running it. */
  public String getUserName() {
    return System.getProperty("user.name");
  }

  /** The remote service bound under a component path; a path not bound is a RemoteException. */
  public Remote lookup(String pPath) throws RemoteException {
    try {
      return mRegistry.lookup(pPath);
    }
    catch (NotBoundException exc) {
      throw new RemoteException("The server exports no " + pPath, exc);
    }
  }

  /** Loads a class of the client's class path by name. */
  public Class loadClass(String pClassName) throws ClassNotFoundException {
    return Class.forName(pClassName);
  }
}
