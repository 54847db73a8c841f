// Stand-in for the platform interface atg.ui.component.model.ComponentAgent: the server's components as the admin client reaches them over RMI.
package atg.ui.component.model;

import atg.beans.DynamicBeanInfo;
import atg.nucleus.ComponentState;
import atg.nucleus.ConfigurationException;
import atg.nucleus.ConfigurationState;
import atg.security.SecurityException;

import java.beans.IntrospectionException;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote access to the components of the server's container, by component path.
 */
public interface ComponentAgent extends Remote
{
  /** The path the server binds its component agent under. */
  public static final String COMPONENT_AGENT = "/atg/devtools/ComponentAgent";

  /**
   * Calls a public method of a component and returns its result.
   * @param pParamTypes the parameter types; null for none
   * @param pArgs the arguments; null for none
   * @param pActivate whether to start the component first if it is not running
   */
  public Object invokeComponentMethod(String pPath, String pMethodName, Class[] pParamTypes,
                                      Object[] pArgs, boolean pActivate)
    throws SecurityException, ReflectiveOperationException, RemoteException;

  /** Starts the component if it is not running (true); components are not stopped (false). */
  public void setComponentActive(String pPath, boolean pActive) throws SecurityException, RemoteException;

  /** The configured property values of a component, as configured (text). */
  public ConfigurationState getConfigurationState(String pPath) throws SecurityException, RemoteException;

  /** Sets the properties of a running component to the values of a state. */
  public void setLiveState(String pPath, ConfigurationState pState)
    throws SecurityException, ConfigurationException, RemoteException;

  /**
   * The current values of a running component's properties that are strings, numbers or flags;
   * null for a path that names no component (e.g. the container's root).
   */
  public ComponentState getLiveState(String pPath) throws SecurityException, RemoteException;

  /** Describes the properties of a component. */
  public DynamicBeanInfo getBeanInfo(String pPath) throws SecurityException, IntrospectionException, RemoteException;

  /** The component configured at a path (it need not be running), or null if there is none. */
  public ComponentTreeObject getComponent(String pPath) throws SecurityException, RemoteException;

  /**
   * Writes the configuration of a component (class, scope, description and property values) as
   * its file in the server's last configuration layer and starts the component anew.
   */
  public void setConfigurationState(String pPath, ConfigurationState pState)
    throws SecurityException, ConfigurationException, RemoteException;

  /**
   * The components configured in a folder (not its subfolders), each with its configuration
   * state as getConfigInfo gives it, by component; null if no configuration layer has the folder.
   */
  public java.util.TreeMap listComponentsWithConfig(String pFolder) throws SecurityException, RemoteException;

  /**
   * The configuration of a component merged across the layers, the values of properties of
   * simple types (strings, numbers, flags, classes and arrays of them) converted to the
   * property types, others as configured; null if there is none.
   */
  public ComponentConfigInfo getConfigInfo(String pPath) throws SecurityException, RemoteException;
}
