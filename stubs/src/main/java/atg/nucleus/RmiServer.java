// Stand-in for the platform's RMI server component (atg.nucleus.RmiServer): exports remote services on an RMI registry of this machine.
package atg.nucleus;

import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;

/**
 * Starts an RMI registry on a port and exports each of its services on the same port, bound
 * under the service's component path (e.g. /atg/devtools/ScenarioAgent). The stubs it hands
 * out name the configured host (localhost by default).
 */
public class RmiServer extends GenericService
{
  int mPort = 1099;
  String mHostname = "localhost";
  GenericRMIService[] mExportedServices = new GenericRMIService[0];
  Registry mRegistry;

  /** The port of the registry and the exported services. */
  public int getPort() {
    return mPort;
  }

  /** Sets the port. */
  public void setPort(int pPort) {
    mPort = pPort;
  }

  /** The host name the stubs connect to. */
  public String getHostname() {
    return mHostname;
  }

  /** Sets the host name the stubs connect to. */
  public void setHostname(String pHostname) {
    mHostname = pHostname;
  }

  /** The services exported. */
  public GenericRMIService[] getExportedServices() {
    return mExportedServices;
  }

  /** Sets the services to export. */
  public void setExportedServices(GenericRMIService[] pExportedServices) {
    mExportedServices = pExportedServices;
  }

  /**
   * Creates the registry and exports and binds the services. If the port is taken (by another
   * server on this machine), the error is logged and the server runs without them.
   */
  public void doStartService() throws ServiceException {
    System.setProperty("java.rmi.server.hostname", mHostname);
    try {
      mRegistry = LocateRegistry.createRegistry(mPort);
    }
    catch (RemoteException exc) {
      if (isLoggingError())
        logError("Cannot export on port " + mPort + ": " + exc.getMessage());
      return;
    }
    try {
      for (GenericRMIService service : mExportedServices) {
        mRegistry.rebind(service.getAbsoluteName(), UnicastRemoteObject.exportObject(service, mPort));
        if (isLoggingInfo())
          logInfo("Exported " + service.getAbsoluteName() + " on " + mHostname + ":" + mPort);
      }
    }
    catch (RemoteException exc) {
      throw new ServiceException(exc);
    }
  }

  /** Unexports the services and the registry. */
  public void doStopService() throws ServiceException {
    if (mRegistry == null)
      return;
    try {
      for (GenericRMIService service : mExportedServices)
        UnicastRemoteObject.unexportObject(service, true);
      UnicastRemoteObject.unexportObject(mRegistry, true);
      mRegistry = null;
    }
    catch (NoSuchObjectException exc) {
      throw new ServiceException(exc);
    }
  }
}
