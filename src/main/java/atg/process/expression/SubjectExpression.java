package atg.process.expression;

import atg.process.ProcessException;

/**
 * This interface defines expressions that can access only
 * a property in the subject of a runtime process instance.
 * Note that this does not mean the expression can access
 * other property values--other expressions' values may indeed
 * be part of the property being accessed. For example,
 * a <code>PropertyExpression</code> gets its value from a
 * nested bean or repository item property. If a
 * <code>SubjectPropertyExpression</code> or
 * <code>RecipientPermissionsExpression</code> is one
 * of the nested property values, then the values obtained
 * from those expressions are used to find the actual
 * property value wherein this expression gets its value.
 *
 *
 */

public interface SubjectExpression extends Expression
{
  /**
   * Class version string.
   *
   */
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/process/expression/SubjectExpression.java#3 $$Change: 1174377 $";

  //-------------------------------------------------------------------------
  // methods
  //---------------------------------------------------------------------------
  /**
   * Initializes this object. This method must be called before the
   * object can be used.
   *
   * @param pPropertyNames the property names for this object's expression.
   */
  public void initialize (String []pPropertyNames)
    throws ProcessException; // thrown if there is a problem in initializing this object

} // end of interface SubjectExpression
