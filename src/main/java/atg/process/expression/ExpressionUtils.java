package atg.process.expression;

import atg.beans.DynamicBeans;
import atg.beans.DynamicPropertyDescriptor;
import atg.beans.PropertyNotFoundException;
import atg.core.util.ResourceUtils;
import atg.process.ProcessException;
import atg.service.dynamo.LangLicense;

import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.ResourceBundle;

/**
 * Static helpers of the mutable expressions: the value a property gets when an operator of
 * MutableExpression is applied to it, and the descriptor of a property held in a Map.
 */
public class ExpressionUtils
{
  //-------------------------------------
  // Constants
  //-------------------------------------

  static final String MY_RESOURCE_NAME = "atg.process.ProcessResources";
  private static ResourceBundle sResourceBundle =
    ResourceBundle.getBundle(MY_RESOURCE_NAME, LangLicense.getLicensedDefault());

  /**
   * Returned by calculateModifiedValue when the value does not change. Callers compare with ==,
   * which works because string literals are interned.
   */
  public static final String NOT_MODIFIED = "__not_modified";

  ExpressionUtils() {
  }

  //-------------------------------------
  // Modification
  //-------------------------------------

  /**
   * Calculates the value a property gets when an operator of MutableExpression is applied with
   * a modifier. The property's type comes from the descriptor, or from the current value when
   * the descriptor gives none or Object.
   * <ul>
   * <li>ASSIGN: the modifier, converted to the property type (a collection or array from the
   *     elements of a collection, an array or a single value; a number from a number or a
   *     numeric string; a string from the modifier's text).
   * <li>APPEND: a List, Set or array gets the modifier added, a Map gets the modifier's entries
   *     (replacing those of the same keys), a String gets the modifier's text appended.
   * <li>APPEND_ONCE: as APPEND, but a List or array only gets the modifier if it does not hold
   *     it yet.
   * <li>APPEND_ALL: as APPEND, with each element of a collection or array modifier.
   * <li>ADD, SUBTRACT: numbers are added or subtracted (a null current value counts as 0) and
   *     the result has the property's number type; ADD appends to a String. For a List, Set,
   *     array or Map the modifier is returned unchanged.
   * </ul>
   * A null modifier leaves the value alone for the append operators.
   *
   * @param pCurrent the current value, may be null
   * @param pModifier the modifier value
   * @param pOperator one of the operator codes of MutableExpression
   * @param pDescriptor the descriptor of the property
   * @param pPath the property path, for messages
   * @return the new value, or NOT_MODIFIED if it equals the current value
   * @throws ProcessException if the operator is unknown or cannot be applied to the property
   */
  public static Object calculateModifiedValue(Object pCurrent, Object pModifier, int pOperator,
                                              DynamicPropertyDescriptor pDescriptor, String pPath)
    throws ProcessException
  {
    Class type = getValueType(pCurrent, pDescriptor);
    Object result;
    switch (pOperator) {
      case MutableExpression.OPERATOR_ASSIGN:
        result = convert(pModifier, type, pPath);
        break;
      case MutableExpression.OPERATOR_APPEND:
      case MutableExpression.OPERATOR_APPEND_ONCE:
      case MutableExpression.OPERATOR_APPEND_ALL:
        if (pModifier == null)
          return NOT_MODIFIED;
        result = append(pCurrent, pModifier, pOperator, type, pPath);
        break;
      case MutableExpression.OPERATOR_ADD:
      case MutableExpression.OPERATOR_SUBTRACT:
        result = addOrSubtract(pCurrent, pModifier, pOperator, type, pPath);
        break;
      default:
        Object[] args = { Integer.valueOf(pOperator), pPath };
        throw new ProcessException(ResourceUtils.getMsgResource("expressionUtilsInvalidOperator",
                                                                MY_RESOURCE_NAME, sResourceBundle, args));
    }
    return isSameValue(result, pCurrent) ? NOT_MODIFIED : result;
  }

  /**
   * The property type given by the descriptor, or the current value's class when the descriptor
   * gives none or Object; primitive types become their wrapper classes.
   */
  static Class getValueType(Object pCurrent, DynamicPropertyDescriptor pDescriptor) {
    Class type = pDescriptor.getPropertyType();
    if ((type == null || type == Object.class) && pCurrent != null)
      type = pCurrent.getClass();
    if (type == null)
      return Object.class;
    if (type.isPrimitive())
      type = Array.get(Array.newInstance(type, 1), 0).getClass();
    return type;
  }

  /**
   * The modifier converted to the property type, for ASSIGN.
   */
  static Object convert(Object pValue, Class pType, String pPath)
    throws ProcessException
  {
    if (pValue == null || pType.isInstance(pValue))
      return pValue;
    if (pType.isArray())
      return toArray(getElements(pValue), pType, pPath);
    if (Collection.class.isAssignableFrom(pType)) {
      Collection collection = newCollection(pType, pPath);
      collection.addAll(getElements(pValue));
      return collection;
    }
    if (Number.class.isAssignableFrom(pType))
      return toNumberType(toNumber(pValue, pType, pPath), pType);
    if (pType == String.class)
      return pValue.toString();
    return pValue;
  }

  /**
   * The value with the modifier appended, for APPEND, APPEND_ONCE and APPEND_ALL.
   */
  static Object append(Object pCurrent, Object pModifier, int pOperator, Class pType, String pPath)
    throws ProcessException
  {
    List additions = (pOperator == MutableExpression.OPERATOR_APPEND_ALL)
      ? getElements(pModifier) : Collections.singletonList(pModifier);

    if (pType.isArray() || Collection.class.isAssignableFrom(pType)) {
      Collection values = pType.isArray() ? new ArrayList() : newCollection(pType, pPath);
      values.addAll(getElements(pCurrent));
      for (Iterator i = additions.iterator(); i.hasNext(); ) {
        Object addition = i.next();
        if (pOperator != MutableExpression.OPERATOR_APPEND_ONCE || !values.contains(addition))
          values.add(addition);
      }
      return pType.isArray() ? toArray(values, pType, pPath) : values;
    }
    if (Map.class.isAssignableFrom(pType)) {
      if (!(pModifier instanceof Map))
        throw cantApply(pOperator, pType, pPath);
      Map map = newMap(pType, pPath);
      if (pCurrent != null)
        map.putAll((Map) pCurrent);
      map.putAll((Map) pModifier);
      return map;
    }
    if (pType == String.class) {
      StringBuilder text = new StringBuilder(pCurrent == null ? "" : (String) pCurrent);
      for (Iterator i = additions.iterator(); i.hasNext(); )
        text.append(i.next());
      return text.toString();
    }
    throw cantApply(pOperator, pType, pPath);
  }

  /**
   * The value with the modifier added or subtracted, for ADD and SUBTRACT.
   */
  static Object addOrSubtract(Object pCurrent, Object pModifier, int pOperator, Class pType,
                              String pPath)
    throws ProcessException
  {
    if (pType.isArray() || Collection.class.isAssignableFrom(pType) || Map.class.isAssignableFrom(pType))
      return pModifier;
    if (pType == String.class && pOperator == MutableExpression.OPERATOR_ADD)
      return (pCurrent == null ? "" : (String) pCurrent) + (pModifier == null ? "" : pModifier.toString());

    // The result takes the property's number type, else the type of whichever value is a number.
    Class numberType = pType;
    if (!Number.class.isAssignableFrom(numberType)) {
      if (pModifier instanceof Number && pType == Object.class)
        numberType = pModifier.getClass();
      else
        throw cantApply(pOperator, pType, pPath);
    }
    BigDecimal current = (pCurrent == null) ? BigDecimal.ZERO : toNumber(pCurrent, numberType, pPath);
    BigDecimal modifier = (pModifier == null) ? BigDecimal.ZERO : toNumber(pModifier, numberType, pPath);
    BigDecimal result = (pOperator == MutableExpression.OPERATOR_ADD)
      ? current.add(modifier) : current.subtract(modifier);
    return toNumberType(result, numberType);
  }

  //-------------------------------------
  // Conversion helpers
  //-------------------------------------

  /**
   * The elements of a collection or array, the value itself for any other value, none for null.
   */
  static List getElements(Object pValue) {
    List elements = new ArrayList();
    if (pValue instanceof Collection)
      elements.addAll((Collection) pValue);
    else if (pValue != null && pValue.getClass().isArray()) {
      for (int i = 0; i < Array.getLength(pValue); i++)
        elements.add(Array.get(pValue, i));
    }
    else if (pValue != null)
      elements.add(pValue);
    return elements;
  }

  /**
   * An array of the given array type holding the elements.
   */
  static Object toArray(Collection pElements, Class pArrayType, String pPath)
    throws ProcessException
  {
    Object array = Array.newInstance(pArrayType.getComponentType(), pElements.size());
    int index = 0;
    for (Iterator i = pElements.iterator(); i.hasNext(); index++) {
      Object element = i.next();
      try {
        Array.set(array, index, element);
      }
      catch (IllegalArgumentException exc) {
        throw cantConvert(element, pArrayType.getComponentType(), pPath);
      }
    }
    return array;
  }

  /**
   * A new empty collection of the given collection type: an ArrayList or LinkedHashSet where
   * these fit the type, else an instance of the type itself.
   */
  static Collection newCollection(Class pType, String pPath)
    throws ProcessException
  {
    if (pType.isAssignableFrom(ArrayList.class))
      return new ArrayList();
    if (pType.isAssignableFrom(LinkedHashSet.class))
      return new LinkedHashSet();
    return (Collection) newInstance(pType, pPath);
  }

  /**
   * A new empty map of the given map type: a LinkedHashMap where it fits the type, else an
   * instance of the type itself.
   */
  static Map newMap(Class pType, String pPath)
    throws ProcessException
  {
    if (pType.isAssignableFrom(LinkedHashMap.class))
      return new LinkedHashMap();
    return (Map) newInstance(pType, pPath);
  }

  static Object newInstance(Class pType, String pPath)
    throws ProcessException
  {
    try {
      return pType.getDeclaredConstructor().newInstance();
    }
    catch (ReflectiveOperationException exc) {
      throw cantConvert(pType.getName(), pType, pPath);
    }
  }

  /**
   * A number or a numeric string as a BigDecimal.
   */
  static BigDecimal toNumber(Object pValue, Class pType, String pPath)
    throws ProcessException
  {
    try {
      if (pValue instanceof BigDecimal)
        return (BigDecimal) pValue;
      if (pValue instanceof BigInteger)
        return new BigDecimal((BigInteger) pValue);
      if (pValue instanceof Double || pValue instanceof Float)
        return new BigDecimal(pValue.toString());
      if (pValue instanceof Number)
        return BigDecimal.valueOf(((Number) pValue).longValue());
      if (pValue instanceof String)
        return new BigDecimal(((String) pValue).trim());
    }
    catch (NumberFormatException exc) {
      // reported below
    }
    throw cantConvert(pValue, pType, pPath);
  }

  /**
   * The number as an instance of the given number type; as a BigDecimal if the type is not one
   * of the standard number classes.
   */
  static Number toNumberType(BigDecimal pNumber, Class pType) {
    if (pType == Integer.class)
      return Integer.valueOf(pNumber.intValue());
    if (pType == Long.class)
      return Long.valueOf(pNumber.longValue());
    if (pType == Double.class)
      return Double.valueOf(pNumber.doubleValue());
    if (pType == Float.class)
      return Float.valueOf(pNumber.floatValue());
    if (pType == Short.class)
      return Short.valueOf(pNumber.shortValue());
    if (pType == Byte.class)
      return Byte.valueOf(pNumber.byteValue());
    if (pType == BigInteger.class)
      return pNumber.toBigInteger();
    return pNumber;
  }

  /**
   * True if both values are equal, comparing arrays element by element.
   */
  static boolean isSameValue(Object pValue1, Object pValue2) {
    if (pValue1 != null && pValue2 != null && pValue1.getClass().isArray() && pValue2.getClass().isArray())
      return getElements(pValue1).equals(getElements(pValue2));
    return Objects.equals(pValue1, pValue2);
  }

  static ProcessException cantApply(int pOperator, Class pType, String pPath) {
    Object[] args = { Integer.valueOf(pOperator), pPath, pType.getName() };
    return new ProcessException(ResourceUtils.getMsgResource("expressionUtilsCantApplyOperator",
                                                             MY_RESOURCE_NAME, sResourceBundle, args));
  }

  static ProcessException cantConvert(Object pValue, Class pType, String pPath) {
    Object[] args = { pValue, pType.getName(), pPath };
    return new ProcessException(ResourceUtils.getMsgResource("expressionUtilsCantConvert",
                                                             MY_RESOURCE_NAME, sResourceBundle, args));
  }

  //-------------------------------------
  // Map properties
  //-------------------------------------

  /**
   * Describes a key of a Map as a property, for modifying it like a bean property. Its type is
   * the class of the value the map holds for the key, or Object if it holds none.
   *
   * @param pRoot the bean the path starts from
   * @param pBeanPath the property path from pRoot to the map, or null if pRoot is the map
   * @param pProperty the key
   * @return a readable and writable descriptor named pProperty
   * @throws ProcessException if the path cannot be followed
   */
  public static DynamicPropertyDescriptor getPropertyDescriptorForMapProperty(Object pRoot,
                                                                              String pBeanPath,
                                                                              String pProperty)
    throws ProcessException
  {
    Object map;
    try {
      map = (pBeanPath == null) ? pRoot : DynamicBeans.getSubPropertyValue(pRoot, pBeanPath);
    }
    catch (PropertyNotFoundException exc) {
      throw new ProcessException(exc);
    }
    Object value = (map instanceof Map) ? ((Map) map).get(pProperty) : null;
    Class type = (value == null) ? Object.class : value.getClass();
    return new DynamicPropertyDescriptor(pProperty, type, true, true);
  }
}
