package atg.process.expression;

import atg.beans.DynamicBeanInfo;
import atg.beans.DynamicBeans;
import atg.beans.DynamicPropertyDescriptor;
import atg.beans.PropertyNotFoundException;
import atg.core.util.ResourceUtils;
import atg.process.ProcessConstants;
import atg.process.ProcessException;
import atg.process.ProcessExecutionContext;
import atg.repository.QueryBuilder;
import atg.repository.QueryExpression;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryPropertyDescriptor;
import atg.service.dynamo.LangLicense;

import java.beans.IntrospectionException;
import java.util.ResourceBundle;

/**
 * This expression gets a nested property value from
 * the subject of a runtime process instance.
 *
 *
 */

public class SubjectPropertyExpression
  extends PropertyExpression
  implements SubjectExpression, MutableExpression, QueryableExpression, ProcessConstants 
{
  //-------------------------------------
  /**
   * Class version string.
   *
   */
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/process/expression/SubjectPropertyExpression.java#3 $$Change: 1174377 $";

  //-------------------------------------
  /**
   * Resource name; relative to page unit
   *
   */
  static final String MY_RESOURCE_NAME = "atg.process.ProcessResources";
  /**
   * Loaded once when the class initializes, with the licensed default locale; a missing bundle
   * makes class initialization fail.
   */
  private static ResourceBundle sResourceBundle =
    ResourceBundle.getBundle( MY_RESOURCE_NAME, LangLicense.getLicensedDefault () );

  //---------------------------------------------------------------------------
  // constants
  //---------------------------------------------------------------------------
  /**
   * The prefix for the <code>toString()</code> method.
   *
   */
  static final String TO_STRING_PREFIX = "subject:";

  //-------------------------------------
  //constructors
  // methods
  //-------------------------------------
  /**
   * Constructs a <code>SubjectPropertyExpression</code> expression.
   *
   */
  public SubjectPropertyExpression ()
  {
  } // end of constructor

  //-------------------------------------
  /**
   * Constructs a <code>SubjectPropertyExpression</code> expression.
   *
   * @param pPropertyNames the names for the nested property path whose
   * value this expression gets (and possibly sets).
   */
  public SubjectPropertyExpression (String []pPropertyNames)
  {
    super(pPropertyNames);
  } // end of constructor
  
  //-------------------------------------
  /**
   * Initializes this object. This method must be called before the
   * object can be used.
   *
   * @param pPropertyNames the property names for this object's expression.
   */
  public void initialize (String []pPropertyNames)
    throws ProcessException // thrown if there is a problem in initializing this object
  {
    // Replacing the names also clears the cached path; the array is kept as given.
    setPropertyNames(pPropertyNames);
  } // end of initialize (String [])
  
  //-------------------------------------
  // method methods
  //-------------------------------------
  /**
   * Determines if the value of this expression can be got.
   * <code>true</code> is the value of
   * <code>pContext != null && pContext.getSubject () != null</code>.
   */
  public boolean canGetValue (ProcessExecutionContext pContext)
  {
    // Both getValue and modifyValue check this first, so a missing subject surfaces as a
    // ProcessException rather than a null pointer.
    return pContext != null && pContext.getSubject () != null;
  } // end of canGetValue (ProcessExecutionContext)


  //-------------------------------------
  /**
   * Gets the value of this expression from the given execution context:
   * the value of the property path in the subject of the context.
   *
   * @param pContext the current execution context
   * @return the value computed by this expression for the argument process's context
   * @throws ProcessException if this expression is not valid for the argument
   * process's context.
   */
  public Object getValue (ProcessExecutionContext pContext)
    throws ProcessException
  {
    if (! canGetValue(pContext)) {
      Object []args = { this, pContext };
      
      throw new ProcessException
        (
         ResourceUtils.getMsgResource("expressionCantGetValue",
           MY_RESOURCE_NAME, sResourceBundle, args)
         );
    }

    try {
      RepositoryItem subject = pContext.getSubject ();
      // The whole dotted path is resolved in one call, e.g. "recipientPrincipal.lastName".
      return DynamicBeans.getSubPropertyValue(subject, getPropertyPath ());
    }
    catch (PropertyNotFoundException e)
    {
      throw new ProcessException(e);
    }

  } // end of getValue(ProcessExecutionContext)


  //-------------------------------------
  /**
   * Modifies the value of this expression's property path in the
   * subject of the given execution context.
   *
   * @param pContext the current execution context
   * @param pOperator the operator applied when modifying the expression value.
   * @param pModifierValue the value being applied to the expression value.
   * @throws ProcessException if the context has no subject or the
   * value cannot be modified.
   */
  public void modifyValue (ProcessExecutionContext pContext, int pOperator, Object pModifierValue)
    throws ProcessException
  {
    if (! canGetValue(pContext)) {
      Object []args = { this, pContext };
      
      throw new ProcessException
        (
         ResourceUtils.getMsgResource("expressionCantModifyValue",
           MY_RESOURCE_NAME, sResourceBundle, args)
         );
    }

    RepositoryItem subject = pContext.getSubject ();

    // Delegates to the inherited item version, which checks the subject out unless it is transient
    // and saves it only if the value changed.
    modifyValue (subject, pOperator, pModifierValue);
  } // end of modifyValue ()


  //---------------------------------------------------------------------------
  // methods implementing the QueryableExpression interface
  //---------------------------------------------------------------------------
  
  //-------------------------------------
  /**
   * Returns <code>pSubjectQueryBuilder.createPropertyQueryExpression (getPropertyPath ())</code>.
   * If the property is not queryable in
   * <code>pSubjectQueryBuilder.getRepositoryView ().getItemDescriptor ()</code>,
   * null is returned.
   *
   */
  public QueryExpression createSubjectQueryExpression (QueryBuilder pSubjectQueryBuilder)
    throws RepositoryException
  {
    // A null result means the property cannot be filtered in the query, and callers must handle
    // it.
    if (! isQueryableProperty(getPropertyNames (), pSubjectQueryBuilder))
      return null;

    return
      pSubjectQueryBuilder.createPropertyQueryExpression (getPropertyPath ());
  } // end of createSubjectQueryExpression (QueryBuilder)


  //-------------------------------------
  /**
   * Returns <code>pProcessInstanceQueryBuilder.createPropertyQueryExpression ("subject." + getPropertyPath ())</code>.
   * If the property is not queryable in
   * <code>pSubjectQueryBuilder.getRepositoryView ().getItemDescriptor ()</code>,
   * null is returned.
   */
  public QueryExpression createProcessInstanceQueryExpression
    (
     QueryBuilder pSubjectQueryBuilder,
     QueryBuilder pProcessInstanceQueryBuilder
     )
    throws RepositoryException
  {
    if (! isQueryableProperty(getPropertyNames (), pSubjectQueryBuilder))
      return null;

    // Process instance paths hang off their "subject" property, so path "lastName" becomes
    // "subject.lastName". The check above uses the subject builder's descriptor, not the process
    // instance builder's.
    return
      pProcessInstanceQueryBuilder.createPropertyQueryExpression
      (prependToPath ("subject", getPropertyPath ()));
  } // end of createProcessInstanceQueryExpression (QueryBuilder, QueryBuilder)


  //-------------------------------------
  /**
   * Determines if the given property path is a queryable property. The property is
   * assumed queryable if any segment along the path has no property descriptor or no
   * bean info, or if the last segment is not a <code>RepositoryPropertyDescriptor</code>;
   * otherwise the result is the <code>isQueryable()</code> value of the last segment's descriptor.
   * @param pPropertyNames the property names of the property path of property to test for queryability.
   * @param pSubjectQueryBuilder the subject query builder from which to get the root repository item descriptor from which to test property descriptors for queryability.
   * @return <code>true</code> if the property is queryable; <code>false</code> otherwise.
   */
  static boolean isQueryableProperty (String []pPropertyNames, QueryBuilder pSubjectQueryBuilder)
    throws RepositoryException
  {
    // Walks the path from the subject item descriptor. For {"a","b"}, the descriptor of "a"
    // supplies the bean info in which "b" is looked up.
    RepositoryItemDescriptor itemDescriptor = pSubjectQueryBuilder.getRepositoryView ().getItemDescriptor ();
    DynamicBeanInfo beanInfo = itemDescriptor;

    for (int i = 0; i < pPropertyNames.length; i++) {
      DynamicPropertyDescriptor propertyDescriptor =
        beanInfo.getPropertyDescriptor(pPropertyNames[i]);
      
      // Any name that cannot be resolved makes the whole path count as queryable.
      if (propertyDescriptor == null) // assume queryable
        return true;
      // last name in array must be a queryable property
      else if (i == pPropertyNames.length - 1) {
        // Only the last name's queryable flag is ever consulted; earlier names are used only for
        // lookup.
        if (! (propertyDescriptor instanceof RepositoryPropertyDescriptor))
          return true;

        return
          ((RepositoryPropertyDescriptor)propertyDescriptor).isQueryable ();
      }
     
      try {
        beanInfo = propertyDescriptor.getPropertyBeanInfo();

        if (beanInfo == null) // assume queryable?
          return true;
      }
      catch (IntrospectionException e) {
        return true; // assume queryable?
      }
    }

    // Reached only for an empty names array.
    return true;
  } // end of isQueryableProperty (String [], QueryBuilder)


  //-------------------------------------
  // Object methods
  //-------------------------------------

  //-------------------------------------
  /**
   * Returns the property path prefixed with <code>"subject:"</code>.
   */
  public String toString ()
  {
    // A null path prints as "subject:null". This string also feeds the inherited hashCode, so
    // expressions with equal paths hash alike.
    return TO_STRING_PREFIX + getPropertyPath ();
  } // end of toString ()

} // end of class
