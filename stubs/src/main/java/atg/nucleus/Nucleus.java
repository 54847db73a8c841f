// Stand-in for the platform class atg.nucleus.Nucleus: the component container and the server start.
package atg.nucleus;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

/**
 * Creates components from a configuration path of layers. Each component path /a/b/C is configured by
 * the files a/b/C.properties of the layers, later layers overriding earlier ones: <code>$class</code>
 * names the class, every other key sets a bean property (<code>key+=value</code> appends to a list,
 * <code>key^=/other/Component.property</code> sets the value of another component's property).
 * Values are converted to the property type; comma-separated values fill arrays and lists,
 * <code>k=v,...</code> fills maps, <code>;</code> separates the rows of two-dimensional arrays, and a value of any other type names another component, by absolute
 * path or relative to the component's folder. <code>$arg.N</code> and <code>$factory</code> give constructor
 * or static factory arguments (see instantiate). A component is registered, then configured, then started
 * (startService) if it is a ServiceListener. Starting the container resolves /Initial.
 */
public class Nucleus extends GenericService
{
  static Nucleus sGlobalNucleus;

  List<File> mConfigPath;
  Map<String, Object> mComponents = Collections.synchronizedMap(new LinkedHashMap<>());

  /** Creates a container over the given configuration layers, first layer first. */
  public Nucleus(List<File> pConfigPath) {
    mConfigPath = new ArrayList<>(pConfigPath);
    mNucleus = this;
    mServiceConfiguration = new Configuration("/");
    mComponents.put("/", this);
  }

  /** The container started last, or null. */
  public static Nucleus getGlobalNucleus() {
    return sGlobalNucleus;
  }

  /** Makes this the global container and starts the initial services. */
  public void startup() {
    sGlobalNucleus = this;
    resolveName("/Initial");
  }

  /** Stops every started component, last created first. */
  public void shutdown() {
    List<Object> components = new ArrayList<>(mComponents.values());
    Collections.reverse(components);
    for (Object component : components) {
      if (component instanceof ServiceListener && component != this) {
        try {
          ((ServiceListener) component).stopService();
        }
        catch (Exception exc) {
          logError(exc);
        }
      }
    }
  }

  /** The configuration layers, first layer first. */
  public List<File> getConfigPath() {
    return mConfigPath;
  }

  /** The file of the given path in the last layer that has it, or null. */
  public File findConfigFile(String pPath) {
    for (int i = mConfigPath.size() - 1; i >= 0; i--) {
      File file = new File(mConfigPath.get(i), pPath.startsWith("/") ? pPath.substring(1) : pPath);
      if (file.exists())
        return file;
    }
    return null;
  }

  //-------------------------------------
  // Naming

  /** Resolves an absolute component path, creating and starting the component on first use. */
  public Object resolveName(String pName) {
    if (pName == null)
      return null;
    String name = absoluteName(pName, "/");
    synchronized (mComponents) {
      Object component = mComponents.get(name);
      if (component != null || mComponents.containsKey(name))
        return component;
      return createComponent(name);
    }
  }

  /** The absolute form of a path, relative to the folder of the component named pBase. */
  public static String absoluteName(String pName, String pBase) {
    String name = pName.trim();
    if (!name.startsWith("/")) {
      String base = pBase == null ? "/" : pBase;
      name = base.substring(0, base.lastIndexOf('/') + 1) + name;
    }
    List<String> parts = new ArrayList<>();
    for (String part : name.split("/")) {
      if (part.isEmpty() || part.equals("."))
        continue;
      if (part.equals("..")) {
        if (!parts.isEmpty())
          parts.remove(parts.size() - 1);
      }
      else
        parts.add(part);
    }
    return "/" + String.join("/", parts);
  }

  /** The names of the components created so far. */
  public List<String> getComponentNames() {
    synchronized (mComponents) {
      return new ArrayList<>(mComponents.keySet());
    }
  }

  //-------------------------------------
  // Creating components

  /** Reads the configuration of a component from all layers, or null if none has it. */
  public Configuration readConfiguration(String pName) {
    Configuration config = null;
    for (File layer : mConfigPath) {
      File file = new File(layer, pName.substring(1) + ".properties");
      if (!file.isFile())
        continue;
      if (config == null)
        config = new Configuration(pName);
      Map<String, String> loaded = new LinkedHashMap<>();
      Properties props = new Properties() {
        public synchronized Object put(Object pKey, Object pValue) {
          return loaded.put((String) pKey, (String) pValue);
        }
      };
      try (InputStream in = new FileInputStream(file)) {
        props.load(in);
      }
      catch (IOException exc) {
        logError("Cannot read " + file, exc);
        continue;
      }
      for (Map.Entry<String, String> entry : loaded.entrySet()) {
        String key = entry.getKey().trim();
        String value = entry.getValue().trim();
        if (key.equals("$class"))
          config.setClassName(value);
        else if (key.startsWith("$"))
          config.getSpecialValues().put(key, value);
        else if (key.endsWith("^"))
          config.getPropertyValues().put(key.substring(0, key.length() - 1).trim(), "^" + value);
        else if (key.endsWith("+")) {
          key = key.substring(0, key.length() - 1).trim();
          String old = config.getPropertyValues().get(key);
          config.getPropertyValues().put(key, old == null || old.isEmpty() ? value : old + "," + value);
        }
        else
          config.getPropertyValues().put(key, value);
      }
    }
    return config;
  }

  /**
   * Writes the configuration of a component (values by key, e.g. $class first) as the file of
   * its path in the last configuration layer, replacing that file, then creates the component
   * anew: one already running is stopped and forgotten first. Returns the new component.
   */
  public Object writeConfiguration(String pName, Map<String, String> pValues) throws IOException {
    String name = absoluteName(pName, "/");
    File file = new File(mConfigPath.get(mConfigPath.size() - 1), name.substring(1) + ".properties");
    file.getParentFile().mkdirs();
    StringBuilder text = new StringBuilder();
    for (Map.Entry<String, String> entry : pValues.entrySet())
      text.append(entry.getKey()).append('=')
        .append(entry.getValue().replace("\\", "\\\\").replace("\n", "\\n")).append('\n');
    java.nio.file.Files.writeString(file.toPath(), text);
    Object old;
    synchronized (mComponents) {
      old = mComponents.remove(name);
    }
    if (old instanceof ServiceListener && old != this) {
      try {
        ((ServiceListener) old).stopService();
      }
      catch (Exception exc) {
        logError(exc);
      }
    }
    return resolveName(name);
  }

  /** Creates, registers, configures and starts a component; null if it has no configuration. */
  Object createComponent(String pName) {
    Configuration config = readConfiguration(pName);
    if (config == null || config.getClassName() == null) {
      if (config != null)
        logError("No $class for component " + pName);
      return null;
    }
    Object component;
    try {
      component = instantiate(config, pName);
    }
    catch (Throwable exc) {
      logError("Cannot create component " + pName + " of class " + config.getClassName(), exc);
      return null;
    }
    mComponents.put(pName, component);
    if (component instanceof GenericService) {
      ((GenericService) component).mNucleus = this;
      ((GenericService) component).mServiceConfiguration = config;
    }
    for (Map.Entry<String, String> entry : config.getPropertyValues().entrySet()) {
      try {
        setProperty(component, entry.getKey(), entry.getValue(), pName);
      }
      catch (Exception exc) {
        logError("Cannot set property " + entry.getKey() + " of " + pName, exc);
      }
    }
    if (component instanceof ServiceListener) {
      try {
        ((ServiceListener) component).startService(new ServiceEvent(this, component, this, config));
      }
      catch (Throwable exc) {
        logError("Cannot start component " + pName, exc);
      }
    }
    if (isLoggingDebug())
      logDebug("Started " + pName);
    return component;
  }

  /**
   * Creates the object of a configuration: through the public static method named by
   * <code>$factory</code> if there is one, else a public constructor, with the arguments
   * <code>$arg.0</code>, <code>$arg.1</code>... converted to the parameter types.
   */
  Object instantiate(Configuration pConfig, String pName) throws Exception {
    Class<?> type = Class.forName(pConfig.getClassName());
    List<String> args = new ArrayList<>();
    while (pConfig.getSpecialValues().containsKey("$arg." + args.size()))
      args.add(pConfig.getSpecialValues().get("$arg." + args.size()));
    String factory = pConfig.getSpecialValues().get("$factory");
    List<java.lang.reflect.Executable> candidates = new ArrayList<>();
    if (factory != null) {
      for (Method method : type.getMethods()) {
        if (method.getName().equals(factory) && Modifier.isStatic(method.getModifiers()))
          candidates.add(method);
      }
    }
    else
      candidates.addAll(Arrays.asList(type.getConstructors()));
    for (java.lang.reflect.Executable candidate : candidates) {
      if (candidate.getParameterCount() != args.size())
        continue;
      Object[] values = new Object[args.size()];
      try {
        for (int i = 0; i < values.length; i++)
          values[i] = convert(args.get(i), candidate.getParameterTypes()[i], pName);
      }
      catch (RuntimeException exc) {
        continue;
      }
      if (candidate instanceof Method)
        return ((Method) candidate).invoke(null, values);
      return ((Constructor<?>) candidate).newInstance(values);
    }
    throw new NoSuchMethodException("No " + (factory == null ? "constructor" : factory) + " of "
                                    + type.getName() + " with " + args.size() + " arguments");
  }

  /** Sets a bean property from its configured text. */
  public void setProperty(Object pBean, String pProperty, String pValue, String pBase) throws Exception {
    PropertyDescriptor pd = findProperty(pBean.getClass(), pProperty);
    if (pd == null || pd.getWriteMethod() == null)
      throw new IntrospectionException("No writable property " + pProperty + " in " + pBean.getClass().getName());
    Method setter = pd.getWriteMethod();
    setter.setAccessible(true);
    try {
      if (pValue.startsWith("^")) {
        String link = pValue.substring(1).trim();
        Object source = resolveName(absoluteName(link.substring(0, link.lastIndexOf('.')), pBase));
        setter.invoke(pBean, findProperty(source.getClass(), link.substring(link.lastIndexOf('.') + 1)).getReadMethod().invoke(source));
        return;
      }
      PropertyEditor editor = pd.createPropertyEditor(pBean);
      if (editor != null)
        editor.setAsText(pValue.trim());
      setter.invoke(pBean, editor != null ? editor.getValue() : convert(pValue, setter.getParameterTypes()[0], pBase));
    }
    catch (InvocationTargetException exc) {
      throw exc.getCause() instanceof Exception ? (Exception) exc.getCause() : exc;
    }
  }

  /** The descriptor of a bean property, or null. */
  public static PropertyDescriptor findProperty(Class<?> pClass, String pProperty) throws IntrospectionException {
    BeanInfo info = Introspector.getBeanInfo(pClass);
    for (PropertyDescriptor pd : info.getPropertyDescriptors()) {
      if (pd.getName().equals(pProperty) || pd.getName().equalsIgnoreCase(pProperty))
        return pd;
    }
    return null;
  }

  /**
   * Converts configured text to a value of the given type; other types are component paths.
   * Throws a RuntimeException when the text does not fit the type.
   */
  public Object convert(String pValue, Class<?> pType, String pBase) throws Exception {
    String value = pValue.trim();
    if (pType == String.class)
      return value;
    if (pType.isArray()) {
      Class<?> type = pType.getComponentType();
      List<String> parts = type.isArray() ? Arrays.asList(value.split(";")) : split(value);
      Object array = Array.newInstance(type, parts.size());
      for (int i = 0; i < parts.size(); i++)
        Array.set(array, i, convert(parts.get(i), type, pBase));
      return array;
    }
    if (value.isEmpty() && !pType.isPrimitive())
      return null;
    if (pType == int.class || pType == Integer.class) return Integer.valueOf(value);
    if (pType == long.class || pType == Long.class) return Long.valueOf(value);
    if (pType == double.class || pType == Double.class) return Double.valueOf(value);
    if (pType == float.class || pType == Float.class) return Float.valueOf(value);
    if (pType == short.class || pType == Short.class) return Short.valueOf(value);
    if (pType == byte.class || pType == Byte.class) return Byte.valueOf(value);
    if (pType == char.class || pType == Character.class) return value.charAt(0);
    if (pType == boolean.class || pType == Boolean.class) return Boolean.valueOf(value);
    if (pType == File.class) return new File(value);
    if (pType == Class.class) return Class.forName(value);
    if (pType == Locale.class) return Locale.forLanguageTag(value.replace('_', '-'));
    if (pType.isEnum())
      return pType.getMethod("valueOf", String.class).invoke(null, value);
    if (Map.class.isAssignableFrom(pType)) {
      Map<Object, Object> map = pType == Properties.class ? new Properties() : new LinkedHashMap<>();
      for (String part : split(value)) {
        int eq = part.indexOf('=');
        map.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
      }
      return map;
    }
    if (pType == List.class || pType == Collection.class)
      return new ArrayList<>(split(value));
    if (pType == Object.class)
      return value.startsWith("/") ? resolveName(value) : value;
    if (!pType.isInterface() && !Modifier.isAbstract(pType.getModifiers()) && !value.startsWith("/")) {
      PropertyEditor editor = PropertyEditorManager.findEditor(pType);
      if (editor != null) {
        editor.setAsText(value);
        return editor.getValue();
      }
      try {
        Method valueOf = pType.getMethod("valueOf", String.class);
        if (Modifier.isStatic(valueOf.getModifiers()) && pType.isAssignableFrom(valueOf.getReturnType()))
          return valueOf.invoke(null, value);
      }
      catch (NoSuchMethodException exc) {
        // try a constructor
      }
      try {
        Constructor<?> ctor = pType.getConstructor(String.class);
        return ctor.newInstance(value);
      }
      catch (NoSuchMethodException exc) {
        // a component
      }
    }
    Object component = resolveName(absoluteName(value, pBase));
    if (component == null)
      throw new IllegalArgumentException("Component " + absoluteName(value, pBase) + " not found");
    return component;
  }

  /** Splits a comma-separated list, trimming each part; empty text gives no parts. */
  static List<String> split(String pValue) {
    List<String> parts = new ArrayList<>();
    if (pValue.trim().isEmpty())
      return parts;
    for (String part : pValue.split(","))
      parts.add(part.trim());
    return parts;
  }

  /** Prints a value, arrays element by element. */
  public static String format(Object pValue) {
    if (pValue != null && pValue.getClass().isArray()) {
      List<String> parts = new ArrayList<>();
      for (int i = 0; i < Array.getLength(pValue); i++)
        parts.add(format(Array.get(pValue, i)));
      return "[" + String.join(", ", parts) + "]";
    }
    return String.valueOf(pValue);
  }

  //-------------------------------------
  // Server start

  /**
   * Starts the container over the configuration layers given as arguments (default
   * src/main/config), then reads console commands from standard input.
   */
  public static void main(String[] pArgs) throws Exception {
    List<File> layers = new ArrayList<>();
    for (String arg : pArgs)
      layers.add(new File(arg));
    if (layers.isEmpty())
      layers.add(new File("src/main/config"));
    Nucleus nucleus = new Nucleus(layers);
    nucleus.startup();
    Runtime.getRuntime().addShutdownHook(new Thread(nucleus::shutdown));
    new Console(nucleus, System.out).run(new java.io.InputStreamReader(System.in, "UTF-8"));
    System.exit(0);
  }
}
