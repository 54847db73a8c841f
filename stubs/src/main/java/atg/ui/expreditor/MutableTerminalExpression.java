// Stand-in for the platform class atg.ui.expreditor.MutableTerminalExpression: a value the user types.
package atg.ui.expreditor;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A value of a class (the construct's valueType attribute, String by default; a coercion may
 * change it), kept as an object of that class and shown as text. In a template it may be a
 * placeholder: a named value given when the template is used.
 */
public class MutableTerminalExpression extends TerminalExpression implements Placeholder
{
  Class mValueClass = String.class;
  Class mDeclaredValueClass = String.class;
  String mPlaceholderName;

  public void initialize() {
    Object type = getConstruct().getAttribute("valueType");
    if (type != null) {
      try {
        mValueClass = type instanceof Class ? (Class) type : Class.forName(type.toString());
        mDeclaredValueClass = mValueClass;
      }
      catch (ClassNotFoundException exc) {
        throw new IllegalArgumentException("No value type " + type, exc);
      }
    }
    Object value = getConstruct().getAttribute("defaultValue");
    if (value != null)
      mValue = convert(value.toString(), mValueClass);
  }

  /** Sets the value and reports the change. */
  public void setValue(Object pValue) {
    mValue = pValue;
    fireExpressionChanged(new ExpressionChangeEvent(this, this, 1));
  }

  /** The value's text ("" for none). */
  public String getText() {
    if (mValue == null)
      return "";
    if (mValue instanceof Date)
      return new SimpleDateFormat("yyyy-MM-dd").format((Date) mValue);
    return mValue.toString();
  }

  /** Sets the value from its text; throws IllegalArgumentException if the text is no value of the class. */
  public void setText(String pText) {
    setValue(convert(pText, mValueClass));
  }

  /** The class of the value. */
  public Class getValueClass() {
    return mValueClass;
  }

  /** The class the construct gives the value (its valueType, String by default). */
  public Class getDeclaredValueClass() {
    return mDeclaredValueClass;
  }

  /** Sets the class of the value, converting the current value. */
  public void setValueClass(Class pClass) {
    String text = getText();
    mValueClass = pClass;
    try {
      mValue = text.isEmpty() ? null : convert(text, pClass);
    }
    catch (IllegalArgumentException exc) {
      mValue = null;
    }
  }

  /** The type of the value's class. */
  public ExpressionType getType() {
    return new ClassType(mValueClass);
  }

  /** Takes the class of a class type that has values typed as text; keeps its own otherwise. */
  public ExpressionType coerceType(ExpressionType pType) {
    if (pType instanceof ClassType) {
      Class type = boxed(((ClassType) pType).getTypeClass());
      if (type == String.class || Number.class.isAssignableFrom(type) || type == Boolean.class || type == Date.class) {
        if (type != mValueClass)
          setValueClass(type);
        return pType;
      }
    }
    return getType();
  }

  /** The wrapper class of a primitive class. */
  static Class boxed(Class pClass) {
    if (!pClass.isPrimitive())
      return pClass;
    if (pClass == int.class) return Integer.class;
    if (pClass == long.class) return Long.class;
    if (pClass == double.class) return Double.class;
    if (pClass == float.class) return Float.class;
    if (pClass == boolean.class) return Boolean.class;
    if (pClass == short.class) return Short.class;
    if (pClass == byte.class) return Byte.class;
    return pClass;
  }

  /** The value of a class a text stands for: through valueOf(String) or a String constructor. */
  static Object convert(String pText, Class pClass) {
    if (pClass == String.class || pText == null)
      return pText;
    try {
      if (pClass == Date.class)
        return new SimpleDateFormat("yyyy-MM-dd").parse(pText.trim());
      try {
        return pClass.getMethod("valueOf", String.class).invoke(null, pText.trim());
      }
      catch (NoSuchMethodException exc) {
        return pClass.getConstructor(String.class).newInstance(pText.trim());
      }
    }
    catch (Exception exc) {
      throw new IllegalArgumentException("\"" + pText + "\" is no " + pClass.getSimpleName());
    }
  }

  public String getPlaceholderName() {
    return mPlaceholderName;
  }

  public void setPlaceholderName(String pName) {
    mPlaceholderName = pName;
  }

  /** The value of a placeholder is this expression. */
  public Expression getPlaceholderValue() {
    return this;
  }

  /** Takes the value of another terminal. */
  public void setPlaceholderValue(Expression pValue) {
    if (pValue != this && pValue instanceof TerminalExpression)
      setValue(((TerminalExpression) pValue).getValue());
  }
}
