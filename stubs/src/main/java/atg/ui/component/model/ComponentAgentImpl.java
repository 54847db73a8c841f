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
    if (getComponent(pPath) == null)
      return null;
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

  public ComponentTreeObject getComponent(String pPath) {
    Configuration config = getNucleus().readConfiguration(Nucleus.absoluteName(pPath, "/"));
    return config == null || config.getClassName() == null ? null
      : new ComponentTreeObject(Nucleus.absoluteName(pPath, "/"), config.getClassName());
  }

  /** The text of a constant as a configuration file gives it. */
  static String text(Object pValue) {
    if (pValue instanceof Class)
      return ((Class) pValue).getName();
    if (pValue != null && pValue.getClass().isArray()) {
      java.util.List<String> parts = new java.util.ArrayList<>();
      for (int i = 0; i < java.lang.reflect.Array.getLength(pValue); i++)
        parts.add(text(java.lang.reflect.Array.get(pValue, i)));
      return String.join(",", parts);
    }
    return pValue == null ? "" : pValue.toString();
  }

  public void setConfigurationState(String pPath, ConfigurationState pState) throws ConfigurationException {
    Map<String, String> values = new java.util.LinkedHashMap<>();
    values.put("$class", pState.getComponentClassName());
    if (pState.getScope() != null)
      values.put("$scope", pState.getScope());
    if (pState.getDescription() != null)
      values.put("$description", pState.getDescription());
    for (Map.Entry<String, ConfigurationProperty> entry : pState.getProperties().entrySet()) {
      if (!(entry.getValue() instanceof ConfigurationConstant))
        throw new ConfigurationException("Only constant values can be written: " + entry.getKey());
      values.put(entry.getKey(), text(((ConfigurationConstant) entry.getValue()).getConstantValue()));
    }
    Object component;
    try {
      component = getNucleus().writeConfiguration(pPath, values);
    }
    catch (java.io.IOException exc) {
      throw new ConfigurationException("Cannot write " + pPath + ": " + exc);
    }
    if (component == null)
      throw new ConfigurationException("Component " + pPath + " could not be started");
  }

  public java.util.TreeMap listComponentsWithConfig(String pFolder) {
    String folder = Nucleus.absoluteName(pFolder, "/");
    java.util.Set<String> names = new java.util.TreeSet<>();
    boolean found = false;
    for (java.io.File layer : getNucleus().getConfigPath()) {
      java.io.File dir = new java.io.File(layer, folder.substring(1));
      String[] files = dir.list();
      if (files == null)
        continue;
      found = true;
      for (String file : files) {
        if (file.endsWith(".properties") && new java.io.File(dir, file).isFile())
          names.add(file.substring(0, file.length() - ".properties".length()));
      }
    }
    if (!found)
      return null;
    java.util.TreeMap components = new java.util.TreeMap();
    for (String name : names) {
      String path = folder.equals("/") ? "/" + name : folder + "/" + name;
      ComponentTreeObject component = getComponent(path);
      if (component != null)
        components.put(component, getConfigInfo(path).getState());
    }
    return components;
  }

  public ComponentConfigInfo getConfigInfo(String pPath) {
    String path = Nucleus.absoluteName(pPath, "/");
    Configuration config = getNucleus().readConfiguration(path);
    if (config == null || config.getClassName() == null)
      return null;
    ConfigurationState state = new ConfigurationState();
    state.setComponentClassName(config.getClassName());
    state.setScope(config.getSpecialValues().get("$scope"));
    state.setDescription(config.getSpecialValues().get("$description"));
    for (Map.Entry<String, String> entry : config.getPropertyValues().entrySet()) {
      Object value = entry.getValue();
      try {
        PropertyDescriptor pd = Nucleus.findProperty(Class.forName(config.getClassName()), entry.getKey());
        Class<?> type = pd == null ? null : pd.getPropertyType();
        Class<?> base = type != null && type.isArray() ? type.getComponentType() : type;
        if (base != null && (base.isPrimitive() || base == String.class || base == Class.class
                             || Number.class.isAssignableFrom(base) || base == Boolean.class))
          value = getNucleus().convert(entry.getValue(), type, path);
      }
      catch (Exception exc) {
        // kept as configured
      }
      state.setProperty(entry.getKey(), new ConfigurationConstant(value));
    }
    return new ComponentConfigInfo(state);
  }
}
