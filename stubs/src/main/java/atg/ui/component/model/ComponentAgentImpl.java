// Stand-in for the platform class atg.ui.component.model.ComponentAgentImpl: the server side of the component agent.
package atg.ui.component.model;

import atg.beans.DynamicBeanInfo;
import atg.beans.DynamicBeans;
import atg.nucleus.ComponentState;
import atg.nucleus.Configuration;
import atg.nucleus.ConfigurationConstant;
import atg.nucleus.ConfigurationException;
import atg.nucleus.ConfigurationProperty;
import atg.nucleus.ConfigurationState;
import atg.nucleus.GenericRMIService;
import atg.nucleus.Nucleus;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.util.Map;

/**
 * Reaches the components of the container it runs in. No access rights are checked here.
 */
public class ComponentAgentImpl extends GenericRMIService implements ComponentAgent
{
  /** Creates the agent. */
  public ComponentAgentImpl() throws RemoteException {
  }

  /** The running component at a path, started first if pActivate is set. */
  Object getComponent(String pPath, boolean pActivate) {
    Nucleus nucleus = getNucleus();
    String path = Nucleus.absoluteName(pPath, "/");
    Object component = (pActivate || nucleus.getComponentNames().contains(path)) ? nucleus.resolveName(path) : null;
    if (component == null)
      throw new IllegalArgumentException("No running component " + path);
    return component;
  }

  public Object invokeComponentMethod(String pPath, String pMethodName, Class[] pParamTypes,
                                      Object[] pArgs, boolean pActivate)
    throws ReflectiveOperationException
  {
    Object component = getComponent(pPath, pActivate);
    Method method = component.getClass().getMethod(pMethodName, pParamTypes == null ? new Class[0] : pParamTypes);
    return method.invoke(component, pArgs == null ? new Object[0] : pArgs);
  }

  public void setComponentActive(String pPath, boolean pActive) {
    if (pActive)
      getComponent(pPath, true);
  }

  public ConfigurationState getConfigurationState(String pPath) {
    Configuration config = getNucleus().readConfiguration(Nucleus.absoluteName(pPath, "/"));
    if (config == null)
      throw new IllegalArgumentException("No configuration for " + pPath);
    ConfigurationState state = new ConfigurationState();
    for (Map.Entry<String, String> entry : config.getPropertyValues().entrySet())
      state.setProperty(entry.getKey(), new ConfigurationConstant(entry.getValue()));
    return state;
  }

  /**
   * A constant that is a string is converted to the property's type as a configured value
   * would be; any other constant is set as it is.
   */
  public void setLiveState(String pPath, ConfigurationState pState) throws ConfigurationException {
    Object component = getComponent(pPath, false);
    for (Map.Entry<String, ConfigurationProperty> entry : pState.getProperties().entrySet()) {
      try {
        Object value = entry.getValue().getValue(null);
        if (value instanceof String)
          getNucleus().setProperty(component, entry.getKey(), (String) value, pPath);
        else
          Nucleus.findProperty(component.getClass(), entry.getKey()).getWriteMethod().invoke(component, value);
      }
      catch (ConfigurationException exc) {
        throw exc;
      }
      catch (Exception exc) {
        throw new ConfigurationException("Cannot set " + entry.getKey() + " of " + pPath + ": " + exc);
      }
    }
  }

  public ComponentState getLiveState(String pPath) {
    Object component = getComponent(pPath, false);
    ComponentState state = new ComponentState();
    try {
      for (PropertyDescriptor pd : Introspector.getBeanInfo(component.getClass()).getPropertyDescriptors()) {
        if (pd.getReadMethod() == null || pd.getPropertyType() == null)
          continue;
        Class<?> type = pd.getPropertyType().isArray() ? pd.getPropertyType().getComponentType() : pd.getPropertyType();
        if (type.isPrimitive() || type == String.class || Number.class.isAssignableFrom(type) || type == Boolean.class)
          state.setProperty(pd.getName(), new ConfigurationConstant(pd.getReadMethod().invoke(component)));
      }
    }
    catch (Exception exc) {
      throw new IllegalStateException("Cannot read " + pPath, exc);
    }
    return state;
  }

  public DynamicBeanInfo getBeanInfo(String pPath) throws IntrospectionException {
    return DynamicBeans.getBeanInfo(getComponent(pPath, false));
  }
}
