// Stand-in for the platform class atg.ui.expreditor.ClassType: the expression type of the values of a Java class.
package atg.ui.expreditor;

import java.util.Collection;

/**
 * The type of values of a class.
 */
public class ClassType extends ExpressionType
{
  Class mClass;

  /** Creates the type of a class. */
  public ClassType(Class pClass) {
    mClass = pClass;
  }

  /** The class. */
  public Class getTypeClass() {
    return mClass;
  }

  /** True for arrays and collections. */
  public boolean isMultiValued() {
    return mClass.isArray() || Collection.class.isAssignableFrom(mClass);
  }

  /** The type of an array's components; ANY for a collection or a single value. */
  public ExpressionType getComponentType() {
    return mClass.isArray() ? new ClassType(mClass.getComponentType()) : ExpressionType.ANY;
  }

  /** True for ANY and for class types of this class or a superclass. */
  public boolean isA(ExpressionType pType) {
    if (pType == ANY)
      return true;
    return pType instanceof ClassType
      && MutableTerminalExpression.boxed(((ClassType) pType).mClass).isAssignableFrom(MutableTerminalExpression.boxed(mClass));
  }

  public boolean equals(Object pOther) {
    return pOther instanceof ClassType && ((ClassType) pOther).mClass == mClass;
  }

  public int hashCode() {
    return mClass.hashCode();
  }

  /** The type of arrays of this class. */
  public ClassType getArrayType() {
    return new ClassType(java.lang.reflect.Array.newInstance(mClass, 0).getClass());
  }
}
