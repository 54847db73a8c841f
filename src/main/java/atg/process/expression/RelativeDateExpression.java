package atg.process.expression;

import atg.core.util.RelativeDate;
import atg.process.ProcessExecutionContext;
import atg.repository.QueryBuilder;
import atg.repository.QueryExpression;
import atg.repository.RepositoryException;
import atg.service.dynamo.LangLicense;

import java.util.ResourceBundle;

/**
 * This expression gets a relative date value. Note that
 * only expressions that are used within a query expression
 * that filters a repository must implement query expression
 * methods; otherwise, these methods don't need to be implemented
 * and should just throw ProcessExceptions or a similar unchecked error.
 *
 *
 */

public class RelativeDateExpression
  implements Expression, QueryableExpression
{
  //-------------------------------------
  /**
   * Class version string.
   *
   */
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/process/expression/RelativeDateExpression.java#3 $$Change: 1174377 $";

  //-------------------------------------
  /**
   * Resource name; relative to page unit
   */
  static final String MY_RESOURCE_NAME = "atg.process.ProcessResources";
  /**
   * Loaded once when the class initializes, with the licensed default locale; a missing bundle
   * makes class initialization fail.
   */
  private static ResourceBundle sResourceBundle =
    ResourceBundle.getBundle( MY_RESOURCE_NAME, LangLicense.getLicensedDefault () );

  //-------------------------------------
  // member variables

  //-------------------------------------
  /**
   * The value of this expression.
   *
   */
  RelativeDate mValue;

  //-------------------------------------
  // constructors
  //-------------------------------------
  /**
   * Constructs a <code>RelativeDateExpression</code> expression.
   *
   * @param pValue the value of the expression.
   */
  public RelativeDateExpression (RelativeDate pValue)
  {
    // pValue must be non-null, since getValue, equals, hashCode and toString all call into it.
    mValue = pValue;
  } // end of constructor

  //-------------------------------------
  // property methods
  //-------------------------------------
  /**
   * Returns the relative date
   */
  public Object getValue ()
  {
    // Returns the RelativeDate itself, whereas getValue(ProcessExecutionContext) returns the date
    // it resolves to.
    return mValue;
  } // end of getValue()

  //-------------------------------------
  // method methods
  //-------------------------------------
  /**
   * Determines if the value of this expression can be got. A relative date 
   * expression can only be got when the execution context is not null,
   * it fails otherwise.
   *
   * @param pContext the current execution context
   *
   * @return true if this expression whose value can be got in the state
   * presented by the argument; false otherwise
   */	
   public boolean canGetValue (ProcessExecutionContext pContext)
   {
     // Requires a context even though getValue ignores it.
     return pContext != null;
   }
         
  //-------------------------------------
  /**
   * Gets the value of this expression; the context is not used.
   *
   * @param pContext the current execution context
   *
   * @return the date computed from the relative date of this expression
   */
  public Object getValue (ProcessExecutionContext pContext)
  {
    // Resolved on each call, so the result depends on when it is called.
    return mValue.getRelativeDate ();
  } // end of getValue()


  //-------------------------------------------------------------------------
  // methods implementing the QueryableExpression interface
  //-------------------------------------------------------------------------


  //-------------------------------------
  /**
   * Returns <code>pSubjectQueryBuilder.createConstantQueryExpression (getValue (null))</code>.
   *
   */
  public QueryExpression createSubjectQueryExpression (QueryBuilder pSubjectQueryBuilder)
    throws RepositoryException
  {

    // The date is fixed when the query is built. Passing null works because the context is
    // ignored.
    return
      pSubjectQueryBuilder.createConstantQueryExpression (getValue (null));
  } // end of createSubjectQueryExpression (QueryBuilder)


  //-------------------------------------
  /**
   * Returns <code>pProcessInstanceQueryBuilder.createConstantQueryExpression (getValue (null))</code>.
   *
   */
  public QueryExpression createProcessInstanceQueryExpression
    (
     QueryBuilder pSubjectQueryBuilder,
     QueryBuilder pProcessInstanceQueryBuilder
     )
    throws RepositoryException
  {
    return
      pProcessInstanceQueryBuilder.createConstantQueryExpression (getValue (null));
  } // end of createProcessInstanceQueryExpression (QueryBuilder, QueryBuilder)


  //-------------------------------------
  // Object methods
  //-------------------------------------
  /**
   * Determines if this object is equal to the given object.
   *
   * @return true if the object is equal; false otherwise.
   */
  public boolean equals (Object pObject)
  {
    if (pObject == this)
      return true;

    if (! (pObject instanceof RelativeDateExpression))
      return false;

    RelativeDateExpression other = (RelativeDateExpression) pObject;
    // Compares the RelativeDate objects, not their resolved dates, which matches hashCode.
    return getValue ().equals(other.getValue ());
  } // end of equals(pObject)


  //-------------------------------------
  /**
   * Returns a hash code based on the value of this expression.
   *
   * @return this object's hash code.
   */
  public int hashCode ()
  {
    return getValue ().hashCode ();
  } // end of hashCode ()


  //-------------------------------------
  /**
   * Returns a string representation of this object.
   *
   */
  public String toString ()
  {
     RelativeDate value = (RelativeDate) getValue ();
    // The resolved date is computed at call time, so two calls may print different dates.
    return value.toString() + " Date=" + value.getRelativeDate();
  } // end of toString()

} // end of class
