// Stand-in for the platform class atg.beans.DynamicBeans: uniform property access over JavaBeans, maps, repository items and mapped types.
package atg.beans;

import atg.adapter.faux.FauxRepositoryItem;
import atg.repository.MutableRepositoryItem;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.UndeclaredThrowableException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Reads and writes properties of any kind of bean by name:
 * <ul>
 * <li>a bean whose class (or a superclass or interface of it) has a DynamicPropertyMapper
 *     registered with registerPropertyMapper goes through that mapper;</li>
 * <li>a RepositoryItem: the properties of its item descriptor, read with getPropertyValue and,
 *     for a MutableRepositoryItem, written with setPropertyValue;</li>
 * <li>a java.util.Map: its keys (a missing key reads as null); its bean info has no properties;</li>
 * <li>anything else: its JavaBeans properties (java.beans.Introspector), read and written through
 *     the getter and setter. Numbers and strings are converted to a setter's numeric or boolean
 *     parameter type.</li>
 * </ul>
 * A dotted path ("a.b.c") is followed by getSubPropertyValue; a null on the way gives null.
 */
public class DynamicBeans
{
  /** Registered mappers by class, in registration order. */
  static final Map<Class<?>, DynamicPropertyMapper> sMappers = Collections.synchronizedMap(new LinkedHashMap<>());

  /** Bean infos of JavaBean classes. */
  static final Map<Class<?>, SimpleDynamicBeanInfo> sClassInfos = new ConcurrentHashMap<>();

  /** JavaBeans property descriptors by class and name. */
  static final Map<Class<?>, Map<String, PropertyDescriptor>> sClassProperties = new ConcurrentHashMap<>();

  /** The bean info of maps: keys are not described. */
  static final SimpleDynamicBeanInfo MAP_BEAN_INFO = new SimpleDynamicBeanInfo("Map", null);

  DynamicBeans() {
  }

  //-------------------------------------
  // Mappers

  /** Makes pMapper handle every bean that is an instance of pClass. */
  public static void registerPropertyMapper(Class<?> pClass, DynamicPropertyMapper pMapper) {
    sMappers.put(pClass, pMapper);
  }

  /**
   * The mapper registered for the class, for its nearest superclass, or for one of their
   * interfaces; null if none.
   */
  public static DynamicPropertyMapper getPropertyMapper(Class<?> pClass) {
    if (sMappers.isEmpty())
      return null;
    for (Class<?> c = pClass; c != null; c = c.getSuperclass()) {
      DynamicPropertyMapper mapper = sMappers.get(c);
      if (mapper != null)
        return mapper;
      mapper = findInterfaceMapper(c);
      if (mapper != null)
        return mapper;
    }
    return null;
  }

  static DynamicPropertyMapper findInterfaceMapper(Class<?> pClass) {
    for (Class<?> iface : pClass.getInterfaces()) {
      DynamicPropertyMapper mapper = sMappers.get(iface);
      if (mapper == null)
        mapper = findInterfaceMapper(iface);
      if (mapper != null)
        return mapper;
    }
    return null;
  }

  //-------------------------------------
  // Bean infos

  /** Describes the properties of the bean. */
  public static DynamicBeanInfo getBeanInfo(Object pBean) throws IntrospectionException {
    if (pBean == null)
      throw new IntrospectionException("no bean info for null");
    DynamicPropertyMapper mapper = getPropertyMapper(pBean.getClass());
    if (mapper != null)
      return mapper.getBeanInfo(pBean);
    if (pBean instanceof RepositoryItem) {
      try {
        RepositoryItemDescriptor descriptor = ((RepositoryItem) pBean).getItemDescriptor();
        if (descriptor != null)
          return descriptor;
      }
      catch (RepositoryException exc) {
        IntrospectionException ie = new IntrospectionException(exc.toString());
        ie.initCause(exc);
        throw ie;
      }
      throw new IntrospectionException("repository item " + pBean + " has no item descriptor");
    }
    if (pBean instanceof Map)
      return MAP_BEAN_INFO;
    return getClassBeanInfo(pBean.getClass());
  }

  /**
   * Describes the beans of a type: a DynamicBeanInfo (such as a repository item descriptor)
   * describes itself, a Class gives its JavaBeans properties (a Map class gives none).
   */
  public static DynamicBeanInfo getBeanInfoFromType(Object pType) throws IntrospectionException {
    if (pType instanceof DynamicBeanInfo)
      return (DynamicBeanInfo) pType;
    if (pType instanceof Class) {
      Class<?> type = (Class<?>) pType;
      if (Map.class.isAssignableFrom(type))
        return MAP_BEAN_INFO;
      return getClassBeanInfo(type);
    }
    throw new IntrospectionException("not a bean type: " + pType);
  }

  /** The bean info of a JavaBean class. */
  static SimpleDynamicBeanInfo getClassBeanInfo(Class<?> pClass) throws IntrospectionException {
    SimpleDynamicBeanInfo info = sClassInfos.get(pClass);
    if (info == null) {
      List<DynamicPropertyDescriptor> properties = new ArrayList<>();
      for (PropertyDescriptor pd : getJavaProperties(pClass).values())
        properties.add(new DynamicPropertyDescriptor(pd));
      info = new SimpleDynamicBeanInfo(new DynamicBeanDescriptor(pClass),
                                       properties.toArray(new DynamicPropertyDescriptor[0]));
      sClassInfos.put(pClass, info);
    }
    return info;
  }

  /** The JavaBeans properties of a class, by name. */
  static Map<String, PropertyDescriptor> getJavaProperties(Class<?> pClass) throws IntrospectionException {
    Map<String, PropertyDescriptor> properties = sClassProperties.get(pClass);
    if (properties == null) {
      BeanInfo info = Introspector.getBeanInfo(pClass);
      properties = new LinkedHashMap<>();
      for (PropertyDescriptor pd : info.getPropertyDescriptors()) {
        if (pd.getPropertyType() != null || pd.getReadMethod() != null || pd.getWriteMethod() != null)
          properties.put(pd.getName(), pd);
      }
      sClassProperties.put(pClass, properties);
    }
    return properties;
  }

  /** The descriptor of the named property of the bean, or null if it has no such property. */
  public static DynamicPropertyDescriptor getPropertyDescriptor(Object pBean, String pPropertyName)
    throws IntrospectionException
  {
    return getBeanInfo(pBean).getPropertyDescriptor(pPropertyName);
  }

  //-------------------------------------
  // Reading

  /** The value of the named property of the bean. */
  public static Object getPropertyValue(Object pBean, String pPropertyName) throws PropertyNotFoundException {
    if (pBean == null)
      throw new PropertyNotFoundException("cannot get property \"" + pPropertyName + "\" of null");
    DynamicPropertyMapper mapper = getPropertyMapper(pBean.getClass());
    if (mapper != null)
      return mapper.getPropertyValue(pBean, pPropertyName);
    if (pBean instanceof RepositoryItem) {
      RepositoryItem item = (RepositoryItem) pBean;
      if (!itemHasProperty(item, pPropertyName))
        throw new PropertyNotFoundException("no property \"" + pPropertyName + "\" in repository item " + item);
      return item.getPropertyValue(pPropertyName);
    }
    if (pBean instanceof Map)
      return ((Map<?, ?>) pBean).get(pPropertyName);
    PropertyDescriptor pd = getJavaProperty(pBean, pPropertyName);
    Method read = pd.getReadMethod();
    if (read == null)
      throw new PropertyNotFoundException("property \"" + pPropertyName + "\" of " + pBean.getClass().getName() + " is not readable");
    return invoke(read, pBean);
  }

  /**
   * The value at the end of a dotted property path, e.g. "address.city". A null value
   * anywhere before the last name gives null.
   */
  public static Object getSubPropertyValue(Object pBean, String pPropertyPath) throws PropertyNotFoundException {
    if (pPropertyPath == null)
      throw new PropertyNotFoundException("null property path");
    Object value = pBean;
    for (String name : pPropertyPath.split("\\.")) {
      if (value == null)
        return null;
      value = getPropertyValue(value, name.trim());
    }
    return value;
  }

  //-------------------------------------
  // Writing

  /** Sets the value of the named property of the bean. */
  public static void setPropertyValue(Object pBean, String pPropertyName, Object pValue) throws PropertyNotFoundException {
    if (pBean == null)
      throw new PropertyNotFoundException("cannot set property \"" + pPropertyName + "\" of null");
    DynamicPropertyMapper mapper = getPropertyMapper(pBean.getClass());
    if (mapper != null) {
      mapper.setPropertyValue(pBean, pPropertyName, pValue);
      return;
    }
    if (pBean instanceof RepositoryItem) {
      RepositoryItem item = (RepositoryItem) pBean;
      if (!itemHasProperty(item, pPropertyName))
        throw new PropertyNotFoundException("no property \"" + pPropertyName + "\" in repository item " + item);
      if (!(item instanceof MutableRepositoryItem))
        throw new PropertyNotFoundException("repository item " + item + " is not mutable");
      try {
        DynamicPropertyDescriptor pd = item.getItemDescriptor().getPropertyDescriptor(pPropertyName);
        if (pd != null && !pd.isWritable())
          throw new PropertyNotFoundException("property \"" + pPropertyName + "\" of " + item + " is not writable");
      }
      catch (RepositoryException exc) {
        // no descriptor to check against; let the item decide
      }
      ((MutableRepositoryItem) item).setPropertyValue(pPropertyName, pValue);
      return;
    }
    if (pBean instanceof Map) {
      @SuppressWarnings("unchecked")
      Map<Object, Object> map = (Map<Object, Object>) pBean;
      map.put(pPropertyName, pValue);
      return;
    }
    PropertyDescriptor pd = getJavaProperty(pBean, pPropertyName);
    Method write = pd.getWriteMethod();
    if (write == null)
      throw new PropertyNotFoundException("property \"" + pPropertyName + "\" of " + pBean.getClass().getName() + " is not writable");
    invoke(write, pBean, convert(pValue, write.getParameterTypes()[0]));
  }

  //-------------------------------------
  // Annotations

  /**
   * The names of the bean's JavaBeans properties whose getter, setter or same-named field
   * carries the annotation. Empty for repository items, maps and mapped beans.
   */
  public static Set<String> getPropertiesWithAnnotation(Object pBean, Class<? extends Annotation> pAnnotation)
    throws IntrospectionException
  {
    Set<String> names = new LinkedHashSet<>();
    if (pBean == null || pAnnotation == null || pBean instanceof RepositoryItem || pBean instanceof Map
        || getPropertyMapper(pBean.getClass()) != null)
      return names;
    Class<?> beanClass = pBean instanceof Class ? (Class<?>) pBean : pBean.getClass();
    for (PropertyDescriptor pd : getJavaProperties(beanClass).values()) {
      if (isAnnotated(pd.getReadMethod(), pAnnotation) || isAnnotated(pd.getWriteMethod(), pAnnotation)
          || fieldAnnotated(beanClass, pd.getName(), pAnnotation))
        names.add(pd.getName());
    }
    return names;
  }

  static boolean isAnnotated(Method pMethod, Class<? extends Annotation> pAnnotation) {
    if (pMethod == null)
      return false;
    if (pMethod.isAnnotationPresent(pAnnotation))
      return true;
    // annotations on overridden methods of superclasses and interfaces count too
    for (Class<?> c = pMethod.getDeclaringClass(); c != null; c = c.getSuperclass()) {
      if (declares(c, pMethod, pAnnotation))
        return true;
      for (Class<?> iface : c.getInterfaces())
        if (declares(iface, pMethod, pAnnotation))
          return true;
    }
    return false;
  }

  static boolean declares(Class<?> pClass, Method pMethod, Class<? extends Annotation> pAnnotation) {
    try {
      return pClass.getDeclaredMethod(pMethod.getName(), pMethod.getParameterTypes()).isAnnotationPresent(pAnnotation);
    }
    catch (NoSuchMethodException exc) {
      return false;
    }
  }

  static boolean fieldAnnotated(Class<?> pClass, String pName, Class<? extends Annotation> pAnnotation) {
    String capitalized = Character.toUpperCase(pName.charAt(0)) + pName.substring(1);
    for (Class<?> c = pClass; c != null && c != Object.class; c = c.getSuperclass()) {
      for (Field field : c.getDeclaredFields()) {
        String name = field.getName();
        if ((name.equals(pName) || name.equals("m" + capitalized)) && field.isAnnotationPresent(pAnnotation))
          return true;
      }
    }
    return false;
  }

  //-------------------------------------
  // Helpers

  static boolean itemHasProperty(RepositoryItem pItem, String pPropertyName) {
    if (pItem instanceof FauxRepositoryItem)
      return ((FauxRepositoryItem) pItem).hasProperty(pPropertyName);
    try {
      RepositoryItemDescriptor descriptor = pItem.getItemDescriptor();
      if (descriptor != null)
        return descriptor.hasProperty(pPropertyName);
    }
    catch (RepositoryException exc) {
      // no descriptor: let the item answer
    }
    return true;
  }

  static PropertyDescriptor getJavaProperty(Object pBean, String pPropertyName) throws PropertyNotFoundException {
    try {
      PropertyDescriptor pd = getJavaProperties(pBean.getClass()).get(pPropertyName);
      if (pd == null)
        throw new PropertyNotFoundException("no property \"" + pPropertyName + "\" in " + pBean.getClass().getName());
      return pd;
    }
    catch (IntrospectionException exc) {
      throw new PropertyNotFoundException("cannot introspect " + pBean.getClass().getName() + ": " + exc.getMessage(), exc);
    }
  }

  /** Calls an accessor, reaching it through a public declaration where the class is not public. */
  static Object invoke(Method pMethod, Object pBean, Object... pArgs) {
    Method method = publicMethod(pMethod);
    try {
      return method.invoke(pBean, pArgs);
    }
    catch (InvocationTargetException exc) {
      Throwable cause = exc.getCause();
      if (cause instanceof RuntimeException)
        throw (RuntimeException) cause;
      if (cause instanceof Error)
        throw (Error) cause;
      throw new UndeclaredThrowableException(cause);
    }
    catch (IllegalAccessException exc) {
      throw new IllegalStateException("cannot call " + pMethod + ": " + exc.getMessage(), exc);
    }
  }

  static Method publicMethod(Method pMethod) {
    if (Modifier.isPublic(pMethod.getDeclaringClass().getModifiers()) && Modifier.isPublic(pMethod.getModifiers()))
      return pMethod;
    Method found = findPublic(pMethod.getDeclaringClass(), pMethod);
    if (found != null)
      return found;
    try {
      pMethod.setAccessible(true);
    }
    catch (RuntimeException exc) {
      // left as is; invoke reports the access error
    }
    return pMethod;
  }

  static Method findPublic(Class<?> pClass, Method pMethod) {
    for (Class<?> c = pClass; c != null; c = c.getSuperclass()) {
      if (Modifier.isPublic(c.getModifiers())) {
        try {
          Method m = c.getMethod(pMethod.getName(), pMethod.getParameterTypes());
          if (Modifier.isPublic(m.getDeclaringClass().getModifiers()))
            return m;
        }
        catch (NoSuchMethodException exc) {
          // keep looking
        }
      }
      for (Class<?> iface : c.getInterfaces()) {
        Method m = findPublic(iface, pMethod);
        if (m != null)
          return m;
      }
    }
    return null;
  }

  /** Converts numbers and strings to a numeric, boolean or char parameter type; other values pass as they are. */
  static Object convert(Object pValue, Class<?> pType) {
    if (pValue == null) {
      if (pType.isPrimitive())
        throw new IllegalArgumentException("null cannot be assigned to a " + pType.getName() + " property");
      return null;
    }
    Class<?> type = wrapper(pType);
    if (type.isInstance(pValue))
      return pValue;
    if (pValue instanceof Number || pValue instanceof String) {
      try {
        String text = pValue.toString().trim();
        if (type == Integer.class) return pValue instanceof Number ? ((Number) pValue).intValue() : Integer.valueOf(text);
        if (type == Long.class) return pValue instanceof Number ? ((Number) pValue).longValue() : Long.valueOf(text);
        if (type == Double.class) return pValue instanceof Number ? ((Number) pValue).doubleValue() : Double.valueOf(text);
        if (type == Float.class) return pValue instanceof Number ? ((Number) pValue).floatValue() : Float.valueOf(text);
        if (type == Short.class) return pValue instanceof Number ? ((Number) pValue).shortValue() : Short.valueOf(text);
        if (type == Byte.class) return pValue instanceof Number ? ((Number) pValue).byteValue() : Byte.valueOf(text);
        if (type == BigDecimal.class) return new BigDecimal(text);
        if (type == BigInteger.class) return new BigInteger(text);
        if (type == Boolean.class && pValue instanceof String) return Boolean.valueOf(text);
        if (type == Character.class && text.length() == 1) return text.charAt(0);
        if (type == String.class) return pValue.toString();
      }
      catch (NumberFormatException exc) {
        throw new IllegalArgumentException("cannot convert \"" + pValue + "\" to " + pType.getName());
      }
    }
    return pValue;
  }

  static Class<?> wrapper(Class<?> pType) {
    if (!pType.isPrimitive()) return pType;
    if (pType == int.class) return Integer.class;
    if (pType == long.class) return Long.class;
    if (pType == double.class) return Double.class;
    if (pType == float.class) return Float.class;
    if (pType == boolean.class) return Boolean.class;
    if (pType == short.class) return Short.class;
    if (pType == byte.class) return Byte.class;
    if (pType == char.class) return Character.class;
    return pType;
  }
}
