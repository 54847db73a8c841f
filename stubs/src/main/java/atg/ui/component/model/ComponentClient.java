// Stand-in for the platform class atg.ui.component.model.ComponentClient: the admin client's access to the server's components.
package atg.ui.component.model;

import atg.beans.DynamicBeanInfo;
import atg.nucleus.ComponentState;
import atg.nucleus.ConfigurationException;
import atg.nucleus.ConfigurationState;
import atg.security.SecurityException;

import java.beans.IntrospectionException;
import java.rmi.RemoteException;

/**
 * Calls the server's component agent (see ComponentAgent for what each call does).
 */
public class ComponentClient
{
  ComponentAgent mAgent;

  /** Creates a client over the server's component agent. */
  public ComponentClient(ComponentAgent pAgent) {
    mAgent = pAgent;
  }

  /** Calls a public method of a component and returns its result. */
  public Object invokeComponentMethod(String pPath, String pMethodName, Class[] pParamTypes,
                                      Object[] pArgs, boolean pActivate)
    throws SecurityException, ReflectiveOperationException, RemoteException
  {
    return mAgent.invokeComponentMethod(pPath, pMethodName, pParamTypes, pArgs, pActivate);
  }

  /** Starts a component if it is not running. */
  public void setComponentActive(String pPath, boolean pActive) throws SecurityException, RemoteException {
    mAgent.setComponentActive(pPath, pActive);
  }

  /** The configured property values of a component. */
  public ConfigurationState getConfigurationState(String pPath) throws SecurityException, RemoteException {
    return mAgent.getConfigurationState(pPath);
  }

  /** Sets the properties of a running component to the values of a state. */
  public void setLiveState(String pPath, ConfigurationState pState)
    throws SecurityException, ConfigurationException, RemoteException
  {
    mAgent.setLiveState(pPath, pState);
  }

  /** The current simple property values of a running component. */
  public ComponentState getLiveState(String pPath) throws SecurityException, RemoteException {
    return mAgent.getLiveState(pPath);
  }

  /** Describes the properties of a component; a failed remote call is an IntrospectionException. */
  public DynamicBeanInfo getBeanInfo(String pPath) throws SecurityException, IntrospectionException {
    try {
      return mAgent.getBeanInfo(pPath);
    }
    catch (RemoteException exc) {
      IntrospectionException ie = new IntrospectionException(exc.toString());
      ie.initCause(exc);
      throw ie;
    }
  }

  /** The component configured at a path, or null if there is none. */
  public ComponentTreeObject getComponent(String pPath) throws SecurityException {
    try {
      return mAgent.getComponent(pPath);
    }
    catch (RemoteException exc) {
      throw new IllegalStateException(exc);
    }
  }

  /** Writes a component's configuration into the server's configuration and starts it anew. */
  public void setConfigurationState(String pPath, ConfigurationState pState)
    throws ConfigurationException, SecurityException
  {
    try {
      mAgent.setConfigurationState(pPath, pState);
    }
    catch (RemoteException exc) {
      throw new IllegalStateException(exc);
    }
  }

  /**
   * The components configured in a folder with their configuration states, by component
   * (ComponentTreeObject to ConfigurationState); null if the folder is not configured.
   */
  public java.util.TreeMap listComponentsWithConfig(String pFolder) {
    try {
      return mAgent.listComponentsWithConfig(pFolder);
    }
    catch (RemoteException | SecurityException exc) {
      throw new IllegalStateException(exc);
    }
  }

  /**
   * The configuration of a component; null if there is none.
   * @param pLayerName the configuration layer to read; null (the only kind this stand-in
   *   reads) for the configuration merged across the layers
   */
  public ComponentConfigInfo getConfigInfo(String pPath, String pLayerName) throws SecurityException {
    if (pLayerName != null)
      throw new IllegalArgumentException("Only the merged configuration is read");
    try {
      return mAgent.getConfigInfo(pPath);
    }
    catch (RemoteException exc) {
      throw new IllegalStateException(exc);
    }
  }
}
