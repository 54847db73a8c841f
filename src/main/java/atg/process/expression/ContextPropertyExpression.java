package atg.process.expression;

import atg.beans.DynamicBeans;
import atg.beans.PropertyNotFoundException;
import atg.core.util.ResourceUtils;
import atg.process.ProcessException;
import atg.process.ProcessExecutionContext;
import atg.repository.QueryBuilder;
import atg.repository.QueryExpression;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.service.dynamo.LangLicense;

import java.util.ResourceBundle;

//-----------------------------------------------------------------------------------
/**
 * Evaluates to a property of the context.
 */
public class ContextPropertyExpression
  extends PropertyExpression
  implements MutableExpression, QueryableExpression {

  /** CVS version string. */
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/process/expression/ContextPropertyExpression.java#3 $$Change: 1174377 $";

  /** Resources. */
  static final String MY_RESOURCE_NAME = "atg.process.ProcessResources";
  /**
   * Loaded once at class initialisation with the licensed default locale; a missing bundle makes
   * class initialisation fail.
   */
  private static ResourceBundle sResourceBundle = 
    ResourceBundle.getBundle 
    (MY_RESOURCE_NAME, LangLicense.getLicensedDefault ());

  //-----------------------------------------------------------------------------------
  // METHODS
  
  //---------------------------------------
  // canGetValue

  /**
   * Can we get the value.
   *
   * @param pContext a <code>ProcessExecutionContext</code> value
   * @return a <code>boolean</code> value
   */
  public boolean canGetValue (ProcessExecutionContext pContext) {
    // Order matters: the null check short-circuits before isIndividual is called. Only an
    // individual context with a process instance has properties to read.
    return 
      pContext != null &&
      pContext.isIndividual () &&
      pContext.getProcessInstance () != null;
  }

  //---------------------------------------
  // getValue
  
  /**
   * Get the value.
   *
   * @param pContext a <code>ProcessExecutionContext</code> value
   * @return an <code>Object</code> value
   */
  public Object getValue (ProcessExecutionContext pContext)
    throws ProcessException
  {
    // Check gettability.
    if (! canGetValue (pContext)) {
      // The expression and the context are passed as message arguments, so the error can name
      // both.
      Object[] args = new Object[] {this, pContext};
      throw new ProcessException
        (ResourceUtils.getMsgResource
         ("expressionCantGetValue",
          MY_RESOURCE_NAME,
          sResourceBundle,
          args));
    }

    try {
      RepositoryItem processInstance = pContext.getProcessInstance ();
      // The path is resolved against the process instance item, not the subject; nested steps go
      // through DynamicBeans.getSubPropertyValue.
      return DynamicBeans.getSubPropertyValue
        (processInstance, getPropertyPath ());
    } catch (PropertyNotFoundException e) {
      // A missing property is rethrown as ProcessException, so callers handle one exception type.
      throw new ProcessException (e);
    }
  }

  //---------------------------------------
  // modifyValue
  
  /**
   * Modify the value.
   *
   * @param pContext a <code>ProcessExecutionContext</code> value
   * @param pOperator an <code>int</code> value
   * @param pModifierValue an <code>Object</code> value
   */
  public void modifyValue
    (ProcessExecutionContext pContext, int pOperator, Object pModifierValue)
    throws ProcessException
  {
    // Check gettability.  We can get the value, since it's a property of the context.
    if (! canGetValue (pContext)) {
      // Uses the same test as reading but a separate message key, so the error says the value
      // could not be modified.
      Object[] args = new Object[] {this, pContext};
      throw new ProcessException
        (ResourceUtils.getMsgResource
         ("expressionCantModifyValue",
          MY_RESOURCE_NAME,
          sResourceBundle,
          args));
    }

    // Update the process instance.
    RepositoryItem instance = pContext.getProcessInstance ();
    // Delegates to the overload that writes into the given repository item.
    modifyValue (instance, pOperator, pModifierValue);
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
    throws RepositoryException, ProcessException
  {
    // Always fails: the property lives on the process instance, so a query over subjects has
    // nothing to refer to.
    Object[] args = new Object[] {this};
    throw new ProcessException
      (ResourceUtils.getMsgResource
       ("contextPropertyExpressionCantCreateSubjectQueryExpression",
        MY_RESOURCE_NAME,
        sResourceBundle,
        args));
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
    // The subject builder is unused; the path is looked up through the process instance query
    // builder.
    return pProcessInstanceQueryBuilder.createPropertyQueryExpression (getPropertyPath ());
  }

  //---------------------------------------
  // toString
  
  /** String for context property expression. */
  static final String TO_STRING_PREFIX = "context:";

  /**
   * Get a String rendering of this object.
   *
   * @return the String rendering
   */
  public String toString () {
    // The "context:" prefix marks the path as read from the process instance.
    return TO_STRING_PREFIX + getPropertyPath ();
  }

  //-------------------------------------------------------------------------
  // CONSTRUCTION
  //-------------------------------------------------------------------------

  /**
   * Construct.
   *
   * @param pPropertyPath a <code>String[]</code> value
   */
  public ContextPropertyExpression (String[] pPropertyPath) {
    super (pPropertyPath);
  }
}
