// Stand-in for the platform class atg.nucleus.GenericRMIService: a component that serves remote calls.
package atg.nucleus;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * A component whose remote interfaces clients call over Java RMI. It is created unexported;
 * the RMI server (RmiServer) exports it and binds it under its component path.
 */
public class GenericRMIService extends GenericService implements Remote
{
  /** Creates the service. */
  public GenericRMIService() throws RemoteException {
  }
}
