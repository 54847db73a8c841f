package atg.process.expression;

import atg.core.util.Equality;
import atg.process.ProcessExecutionContext;
import atg.process.ProcessUtils;
import atg.repository.QueryBuilder;
import atg.repository.QueryExpression;
import atg.repository.RepositoryException;
import atg.service.dynamo.LangLicense;

import java.util.ResourceBundle;

//-----------------------------------------------------------------------------------
/**
 * Represents a constant.
 */
public class ConstantExpression 
  implements Expression, QueryableExpression {

  /** CVS version string. */
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/process/expression/ConstantExpression.java#3 $$Change: 1174377 $";

  /** Resources. */
  static final String MY_RESOURCE_NAME = "atg.process.ProcessResources";
  /**
   * Loaded once at class initialisation with the licensed default locale; a missing bundle makes
   * getBundle throw MissingResourceException and class initialisation fail.
   */
  private static ResourceBundle sResourceBundle = 
    ResourceBundle.getBundle 
    (MY_RESOURCE_NAME, LangLicense.getLicensedDefault ());

  //-----------------------------------------------------------------------------------
  // PROPERTIES

  //---------------------------------------
  // Value

  /** Value. */
  Object mValue;

  /**
   * Get the Value.
   *
   * @return an <code>Object</code> value
   */
  public Object getValue () {
    // Fixed at construction; there is no setter.
    return mValue;
  }

  //-----------------------------------------------------------------------------------
  // METHODS
  
  //---------------------------------------
  // canGetValue

  /**
   * Can we get the value.
   *
   * @param pContext a <code>ProcessExecutionContext</code> value
   * @return true always
   */
  public boolean canGetValue (ProcessExecutionContext pContext) {
    // A constant needs no process instance or subject, so any context, even null, can supply the
    // value.
    return true;
  }

  //---------------------------------------
  // getValue

  /**
   * Get the value.
   *
   * @param pContext a <code>ProcessExecutionContext</code> value
   * @return an <code>Object</code> value
   */
  public Object getValue (ProcessExecutionContext pContext) {
    // The context is ignored; every call returns the same object.
    return getValue ();
  }

  //---------------------------------------
  // createSubjectQueryExpression
  
  /**
   * Create subject query expression.
   *
   * @param pSubjectQueryBuilder a <code>QueryBuilder</code> value
   * @return a <code>QueryExpression</code> value
   */
  public QueryExpression createSubjectQueryExpression (QueryBuilder pSubjectQueryBuilder)
    throws RepositoryException
  {
    // The same constant serves subject and process instance queries; only the builder differs.
    return pSubjectQueryBuilder.createConstantQueryExpression (getValue ());
  }

  //---------------------------------------
  // createProcessInstanceQueryExpression
  
  /**
   * Create process instance query expression.
   *
   * @param pSubjectQueryBuilder a <code>QueryBuilder</code> value
   * @param pProcessInstanceQueryBuilder a <code>QueryBuilder</code> value
   * @return a <code>QueryExpression</code> value
   */
  public QueryExpression createProcessInstanceQueryExpression
    (QueryBuilder pSubjectQueryBuilder, QueryBuilder pProcessInstanceQueryBuilder)
    throws RepositoryException
  {
    // The subject builder is not used; the constant goes into the process instance query.
    return pProcessInstanceQueryBuilder.createConstantQueryExpression (getValue ());
  }

  //---------------------------------------
  // equals
  
  /**
   * Equals test.
   *
   * @param pObject an <code>Object</code> value
   * @return a <code>boolean</code> value
   */
  public boolean equals (Object pObject) {
    if (pObject == this) return true;
    if (! (pObject instanceof ConstantExpression)) return false;
    ConstantExpression other = (ConstantExpression) pObject;
    // Matching goes by the wrapped values, not identity, so two expressions built from equal
    // values are equal.
    return Equality.isEqual (getValue (), other.getValue ());
  }

  //---------------------------------------
  // hashCode
  
  /**
   * Get the hashCode.
   *
   * @return a <code>int</code> value
   */
  public int hashCode () {
    // Must stay consistent with equals: values that Equality.isEqual treats as equal need the same
    // hashCode.
    Object value = getValue ();
    return (value == null) ? 0 : value.hashCode ();
  }
  
  //---------------------------------------
  // toString

  /**
   * Get a String rendering of this object.
   *
   * @return the String rendering
   */
  public String toString () {
    Object value = getValue ();
    if (value instanceof Object[]) {
      // Arrays go through ProcessUtils.toString because Object[].toString shows only type and
      // identity hash.
      return ProcessUtils.toString ((Object[]) value);
    } else {
      return String.valueOf (value);
    }
  }
  
  //-------------------------------------------------------------------------
  // CONSTRUCTION
  //-------------------------------------------------------------------------

  /**
   * Construct.
   *
   * @param pValue a <code>Object</code> value
   */
  public ConstantExpression (Object pValue) {
    mValue = pValue;
  }
}
