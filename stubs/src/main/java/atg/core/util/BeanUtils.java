// Stand-in for the platform class atg.core.util.BeanUtils: finds annotated bean properties.
package atg.core.util;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Reads annotations of JavaBean properties. A property carries an annotation if its read
 * method, its write method or a field of the same name (in the class or a superclass) has it.
 */
public class BeanUtils
{
  /**
   * Returns the names of the bean class's properties that carry the annotation.
   * @return the property names, in introspection order; empty if none
   * @throws IntrospectionException if the class cannot be introspected
   */
  public static Set getPropertiesWithAnnotation(Class pBeanClass, Class pAnnotationClass)
    throws IntrospectionException
  {
    Set<String> names = new LinkedHashSet<>();
    BeanInfo info = Introspector.getBeanInfo(pBeanClass);
    for (PropertyDescriptor descriptor : info.getPropertyDescriptors()) {
      if (findAnnotation(pBeanClass, descriptor, pAnnotationClass) != null)
        names.add(descriptor.getName());
    }
    return names;
  }

  /**
   * Returns the annotation of the given type on the named property, or null if the property
   * does not exist or does not carry it.
   * @throws IntrospectionException if the class cannot be introspected
   */
  public static Annotation getAnnotation(Class pBeanClass, String pPropertyName,
                                         Class pAnnotationClass)
    throws IntrospectionException
  {
    BeanInfo info = Introspector.getBeanInfo(pBeanClass);
    for (PropertyDescriptor descriptor : info.getPropertyDescriptors()) {
      if (descriptor.getName().equals(pPropertyName))
        return findAnnotation(pBeanClass, descriptor, pAnnotationClass);
    }
    return null;
  }

  /** Looks on the read method, the write method, then a field named like the property. */
  @SuppressWarnings("unchecked")
  static Annotation findAnnotation(Class pBeanClass, PropertyDescriptor pDescriptor,
                                   Class pAnnotationClass)
  {
    Method read = pDescriptor.getReadMethod();
    if (read != null && read.getAnnotation(pAnnotationClass) != null)
      return read.getAnnotation(pAnnotationClass);
    Method write = pDescriptor.getWriteMethod();
    if (write != null && write.getAnnotation(pAnnotationClass) != null)
      return write.getAnnotation(pAnnotationClass);
    for (Class c = pBeanClass; c != null; c = c.getSuperclass()) {
      try {
        Field field = c.getDeclaredField(pDescriptor.getName());
        return field.getAnnotation(pAnnotationClass);
      }
      catch (NoSuchFieldException e) {
        // look in the superclass
      }
    }
    return null;
  }
}
