// Stand-in part of the platform's repositories: a property of an in-memory repository item type, with its value conversions.
package atg.repository;

import atg.adapter.gsa.GSAPropertyDescriptor;
import atg.nucleus.Nucleus;

import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A property of a SimpleRepository item type. Its kind is a scalar (string, numbers, boolean,
 * date, timestamp, binary, enumerated, object), one repository item (item-type), or a set, list,
 * array or map of scalars (component-data-type) or of items (component-item-type). It converts
 * the values set on items to its type; referenced item types are looked up on first use, in the
 * owning repository or in the repository component named by its "repository" attribute.
 */
public class SimplePropertyDescriptor extends GSAPropertyDescriptor
{
  private static final long serialVersionUID = 1L;

  /** How the property holds its value. */
  public enum Kind { SCALAR, ITEM, SET, LIST, ARRAY, MAP }

  Kind mKind = Kind.SCALAR;
  /** The Java class of a scalar value, or of the elements of a collection of scalars. */
  Class<?> mValueClass = String.class;
  String mItemTypeName;
  String mComponentItemTypeName;
  String mItemRepositoryPath;
  transient SimpleRepository mOwnerRepository;

  /** Creates a string property of the given name. */
  public SimplePropertyDescriptor(String pName) {
    super(pName);
    setPropertyType(String.class);
  }

  /** How the property holds its value. */
  public Kind getKind() {
    return mKind;
  }

  /** The Java class of a scalar value or of the elements of a collection of scalars. */
  public Class<?> getValueClass() {
    return mValueClass;
  }

  /** The name of the item type of an item property, or null. */
  public String getItemTypeName() {
    return mItemTypeName;
  }

  /** The name of the item type of the elements of a collection of items, or null. */
  public String getComponentItemTypeName() {
    return mComponentItemTypeName;
  }

  /** True if the property holds items (one or a collection). */
  public boolean holdsItems() {
    return mItemTypeName != null || mComponentItemTypeName != null;
  }

  /** True if the property holds a set, list, array or map. */
  public boolean isMultiValued() {
    return mKind == Kind.SET || mKind == Kind.LIST || mKind == Kind.ARRAY || mKind == Kind.MAP;
  }

  //-------------------------------------
  // Referenced item types, resolved on first use

  public RepositoryItemDescriptor getPropertyItemDescriptor() {
    RepositoryItemDescriptor descriptor = super.getPropertyItemDescriptor();
    if (descriptor == null && mItemTypeName != null) {
      descriptor = resolveItemType(mItemTypeName);
      setPropertyItemDescriptor(descriptor);
    }
    return descriptor;
  }

  public RepositoryItemDescriptor getComponentItemDescriptor() {
    RepositoryItemDescriptor descriptor = super.getComponentItemDescriptor();
    if (descriptor == null && mComponentItemTypeName != null) {
      descriptor = resolveItemType(mComponentItemTypeName);
      setComponentItemDescriptor(descriptor);
    }
    return descriptor;
  }

  /** The referenced repository: the owner, or the component named by the repository attribute. */
  Repository getReferencedRepository() {
    if (mItemRepositoryPath == null)
      return mOwnerRepository;
    Nucleus nucleus = Nucleus.getGlobalNucleus();
    Object component = nucleus == null ? null : nucleus.resolveName(mItemRepositoryPath);
    return component instanceof Repository ? (Repository) component : null;
  }

  RepositoryItemDescriptor resolveItemType(String pTypeName) {
    Repository repository = getReferencedRepository();
    if (repository == null)
      return null;
    try {
      return repository.getItemDescriptor(pTypeName);
    }
    catch (RepositoryException exc) {
      return null;
    }
  }

  //-------------------------------------
  // Values

  /** The value a new item starts with: the default, or an empty collection for multi-valued properties. */
  Object initialValue() {
    Object defaultValue = getDefaultValue();
    if (defaultValue != null)
      return copyValue(defaultValue);
    switch (mKind) {
      case SET: return new LinkedHashSet<>();
      case LIST: return new ArrayList<>();
      case MAP: return new LinkedHashMap<>();
      case ARRAY: return Array.newInstance(mValueClass, 0);
      default: return null;
    }
  }

  /** A fresh copy of a collection value, so items do not share the default's collection. */
  Object copyValue(Object pValue) {
    return isMultiValued() ? convert(pValue) : pValue;
  }

  /**
   * Converts a value to this property's type. Multi-valued properties take any collection or
   * array (copied into a new collection of the property's kind, elements converted); maps take
   * maps. Throws IllegalArgumentException for a value that does not fit.
   */
  public Object convert(Object pValue) {
    if (pValue == null)
      return null;
    switch (mKind) {
      case ITEM:
        if (pValue instanceof RepositoryItem)
          return pValue;
        throw mismatch(pValue);
      case SET:
      case LIST:
      case ARRAY: {
        Collection<Object> target = (mKind == Kind.SET) ? new LinkedHashSet<>() : new ArrayList<>();
        for (Object element : elements(pValue))
          target.add(convertElement(element));
        if (mKind != Kind.ARRAY)
          return target;
        Object array = Array.newInstance(mValueClass, target.size());
        int i = 0;
        for (Object element : target)
          Array.set(array, i++, element);
        return array;
      }
      case MAP: {
        if (!(pValue instanceof Map))
          throw mismatch(pValue);
        Map<Object, Object> map = new LinkedHashMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) pValue).entrySet())
          map.put(entry.getKey(), convertElement(entry.getValue()));
        return map;
      }
      default:
        return convertScalar(pValue);
    }
  }

  /** The elements of a collection or array value. */
  List<Object> elements(Object pValue) {
    List<Object> elements = new ArrayList<>();
    if (pValue instanceof Collection)
      elements.addAll((Collection<?>) pValue);
    else if (pValue.getClass().isArray() && !(pValue instanceof byte[] && mValueClass == byte[].class)) {
      int length = Array.getLength(pValue);
      for (int i = 0; i < length; i++)
        elements.add(Array.get(pValue, i));
    }
    else
      throw mismatch(pValue);
    return elements;
  }

  Object convertElement(Object pElement) {
    if (pElement == null)
      return null;
    if (mComponentItemTypeName != null) {
      if (pElement instanceof RepositoryItem)
        return pElement;
      throw mismatch(pElement);
    }
    return convertScalar(pElement);
  }

  /** Converts a scalar value (or collection element) to the value class. */
  Object convertScalar(Object pValue) {
    Class<?> type = mValueClass;
    if (isEnumerated() && mOptionsValues() != null) {
      String text = null;
      if (pValue instanceof Number) {
        int code = ((Number) pValue).intValue();
        int[] codes = getOptionCodes();
        for (int i = 0; i < codes.length; i++)
          if (codes[i] == code)
            text = mOptionsValues()[i];
      }
      else
        text = pValue.toString();
      for (String option : mOptionsValues())
        if (option.equals(text))
          return option;
      throw new IllegalArgumentException("\"" + pValue + "\" is not an option of enumerated property " + describe());
    }
    try {
      Object converted = convertTo(pValue, type);
      if (converted != null)
        return converted;
    }
    catch (NumberFormatException | ParseException exc) {
      // reported below
    }
    throw mismatch(pValue);
  }

  String[] mOptionsValues() {
    return getOptionValues();
  }

  /** Converts to a scalar class; null when there is no conversion. */
  static Object convertTo(Object pValue, Class<?> pType) throws ParseException {
    if (pType == Object.class || (pType.isInstance(pValue) && pType != Date.class))
      return pValue;
    if (pType == Date.class) {
      if (pValue instanceof Date) return pValue;
      if (pValue instanceof Number) return new Date(((Number) pValue).longValue());
      if (pValue instanceof String) return parseDate((String) pValue);
      return null;
    }
    if (pType == Timestamp.class) {
      if (pValue instanceof Date) return new Timestamp(((Date) pValue).getTime());
      if (pValue instanceof Number) return new Timestamp(((Number) pValue).longValue());
      if (pValue instanceof String) return new Timestamp(parseDate((String) pValue).getTime());
      return null;
    }
    if (pType == String.class) {
      if (pValue instanceof CharSequence || pValue instanceof Number || pValue instanceof Boolean
          || pValue instanceof Character || pValue instanceof Enum)
        return pValue.toString();
      return null;
    }
    if (pType == Boolean.class) {
      if (pValue instanceof String) {
        String text = ((String) pValue).trim();
        if (text.equalsIgnoreCase("true")) return Boolean.TRUE;
        if (text.equalsIgnoreCase("false")) return Boolean.FALSE;
        return null;
      }
      if (pValue instanceof Number) return ((Number) pValue).intValue() != 0;
      return null;
    }
    if (pType == byte[].class) {
      if (pValue instanceof String) return ((String) pValue).getBytes(StandardCharsets.UTF_8);
      return null;
    }
    if (Number.class.isAssignableFrom(pType)) {
      Number number;
      if (pValue instanceof Number) number = (Number) pValue;
      else if (pValue instanceof Date) number = ((Date) pValue).getTime();
      else if (pValue instanceof String) number = new BigDecimal(((String) pValue).trim());
      else return null;
      if (pType == Integer.class) return number.intValue();
      if (pType == Long.class) return number.longValue();
      if (pType == Double.class) return number.doubleValue();
      if (pType == Float.class) return number.floatValue();
      if (pType == Short.class) return number.shortValue();
      if (pType == Byte.class) return number.byteValue();
      if (pType == BigDecimal.class) return new BigDecimal(number.toString());
      if (pType == BigInteger.class) return new BigDecimal(number.toString()).toBigInteger();
    }
    return null;
  }

  static final String[] DATE_PATTERNS = {
    "yyyy-MM-dd HH:mm:ss.SSS", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"
  };

  /** Parses a date: milliseconds, or yyyy-MM-dd with an optional time of day. */
  static Date parseDate(String pText) throws ParseException {
    String text = pText.trim();
    if (text.matches("-?\\d+") && text.length() > 8)
      return new Date(Long.parseLong(text));
    for (String pattern : DATE_PATTERNS) {
      SimpleDateFormat format = new SimpleDateFormat(pattern);
      format.setLenient(false);
      try {
        if (text.length() == pattern.replace("'", "").length())
          return format.parse(text);
      }
      catch (ParseException exc) {
        // try the next pattern
      }
    }
    throw new ParseException("not a date: " + pText, 0);
  }

  /**
   * Converts a definition-file string (a default or an initial value) to this property's type:
   * comma-separated elements for collections, k=v pairs for maps. Item values are not handled
   * here.
   */
  Object fromText(String pText) {
    if (pText == null)
      return null;
    if (mKind == Kind.MAP) {
      Map<String, Object> map = new LinkedHashMap<>();
      for (String pair : splitList(pText)) {
        int eq = pair.indexOf('=');
        if (eq < 0)
          throw new IllegalArgumentException("map entry \"" + pair + "\" of " + describe() + " is not key=value");
        map.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
      }
      return convert(map);
    }
    if (isMultiValued())
      return convert(splitList(pText));
    return convert(pText);
  }

  static List<String> splitList(String pText) {
    List<String> list = new ArrayList<>();
    if (pText.trim().isEmpty())
      return list;
    for (String part : pText.split(","))
      list.add(part.trim());
    return list;
  }

  IllegalArgumentException mismatch(Object pValue) {
    return new IllegalArgumentException("value " + pValue + " (" + pValue.getClass().getName()
                                        + ") does not fit property " + describe());
  }

  String describe() {
    RepositoryItemDescriptor owner = getItemDescriptor();
    return (owner == null ? "" : owner.getItemDescriptorName() + ".") + getName()
      + " [" + getDataTypeName() + "]";
  }

  //-------------------------------------
  // Set up from the definition file

  /** Scalar data type names and their value classes. */
  static Class<?> scalarClass(String pDataType) {
    switch (pDataType) {
      case "string": case "big string": case "enumerated": return String.class;
      case "int": case "integer": return Integer.class;
      case "long": return Long.class;
      case "short": return Short.class;
      case "byte": return Byte.class;
      case "float": return Float.class;
      case "double": return Double.class;
      case "big decimal": return BigDecimal.class;
      case "boolean": return Boolean.class;
      case "date": return Date.class;
      case "timestamp": return Timestamp.class;
      case "binary": return byte[].class;
      case "object": return Object.class;
      default: return null;
    }
  }

  /**
   * Sets the kind and types from the definition attributes: data-type, item-type,
   * component-item-type, component-data-type and java-type (a class name for "object").
   */
  void configure(String pDataType, String pItemType, String pComponentItemType,
                 String pComponentDataType, String pJavaType, String pRepositoryPath)
    throws RepositoryException
  {
    String dataType = pDataType == null ? null : pDataType.trim().toLowerCase();
    mItemRepositoryPath = pRepositoryPath;
    if (dataType == null)
      dataType = (pItemType != null) ? "item" : "string";
    setDataTypeName(dataType);

    switch (dataType) {
      case "item":
        if (pItemType == null)
          throw new RepositoryException("property " + getName() + " of data-type item needs an item-type");
        mKind = Kind.ITEM;
        mItemTypeName = pItemType;
        mValueClass = RepositoryItem.class;
        setPropertyType(RepositoryItem.class);
        return;
      case "set":
      case "list":
      case "array":
      case "map": {
        mKind = Kind.valueOf(dataType.toUpperCase());
        if (pComponentItemType != null) {
          mComponentItemTypeName = pComponentItemType;
          mValueClass = RepositoryItem.class;
        }
        else {
          Class<?> elementClass = scalarClass(pComponentDataType == null ? "string" : pComponentDataType.trim().toLowerCase());
          if (elementClass == null)
            throw new RepositoryException("property " + getName() + ": unknown component-data-type " + pComponentDataType);
          if (pJavaType != null && elementClass == Object.class)
            elementClass = loadClass(pJavaType);
          mValueClass = elementClass;
        }
        setComponentPropertyType(mValueClass);
        if (mKind == Kind.SET) setPropertyType(Set.class);
        else if (mKind == Kind.LIST) setPropertyType(List.class);
        else if (mKind == Kind.MAP) setPropertyType(Map.class);
        else setPropertyType(Array.newInstance(mValueClass, 0).getClass());
        return;
      }
      default: {
        Class<?> valueClass = scalarClass(dataType);
        if (valueClass == null)
          throw new RepositoryException("property " + getName() + ": unknown data-type " + pDataType);
        if (pJavaType != null && valueClass == Object.class)
          valueClass = loadClass(pJavaType);
        mKind = Kind.SCALAR;
        mValueClass = valueClass;
        setPropertyType(valueClass);
      }
    }
  }

  static Class<?> loadClass(String pName) throws RepositoryException {
    try {
      return Class.forName(pName.trim(), false, SimplePropertyDescriptor.class.getClassLoader());
    }
    catch (ClassNotFoundException exc) {
      throw new RepositoryException("unknown java-type " + pName, exc);
    }
  }
}
