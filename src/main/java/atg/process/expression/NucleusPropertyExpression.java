package atg.process.expression;

import atg.beans.DynamicBeans;
import atg.beans.DynamicPropertyDescriptor;
import atg.beans.PropertyNotFoundException;
import atg.core.util.ResourceUtils;
import atg.process.ProcessException;
import atg.process.ProcessExecutionContext;
import atg.service.dynamo.LangLicense;

import java.beans.IntrospectionException;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * This class represents a property of a Bean resolved by a Nucleus name.
 * For example, Profile is a Bean that is bound to Nucleus.  A NucleusPropertyExpression
 * can be constructed with name  "Profile"  and property "firstName".  This
 * object would then be able to retrieve and alter the value of the "firstName"
 * property of the Profile object.
 * <br><br>
 * Multiple properties may be specified, so the property path adds to the basic
 * Nucleus name.  For example, a NucleusPropertyExpression may be created with Nucleus
 * name "dmsContext" and property path "ContactInfo.postalAddress.city" to obtain and
 * set the city from the current ContactInfo.
 *
 **/

 public class NucleusPropertyExpression extends PropertyExpression implements MutableExpression {
   public static String CLASS_VERSION =
     "$Id: //product/DSS/version/11.2/Java/atg/process/expression/NucleusPropertyExpression.java#3 $$Change: 1174377 $";

   //-------------------------------------
   // Member Variables
   //-------------------------------------
   String mBeanName;
   /**
    * Set only by the constructor. It stays null unless the path has two or more names.
    */
   String mBeanPath = null;
   /**
    * Null only when the constructor got a null array, which makes modifyValue fail with the
    * null-property message.
    */
   String mProperty = null;

   //-------------------------------------
   // Constants
   //-------------------------------------
   static final String MY_RESOURCE_NAME = "atg.process.ProcessResources";
   private static ResourceBundle sResourceBundle =
     ResourceBundle.getBundle(MY_RESOURCE_NAME,
                              LangLicense.getLicensedDefault());

   static final String TO_STRING_PREFIX = "nucleus:";

   //-------------------------------------
   // Constructors
   //-------------------------------------
   public NucleusPropertyExpression (String pBeanName, String [] pPropertyNames)
   {
     super (pPropertyNames);
     mBeanName = pBeanName;

     // The mProperty assignment below runs for every non-null array: {"ContactInfo",
     // "postalAddress", "city"} gives mProperty "city". A non-null empty array throws
     // ArrayIndexOutOfBoundsException here.
     if (pPropertyNames != null){
       // If more than one value in the property path then the Bean path is the path minus the last element
       if(pPropertyNames.length > 1)
         mBeanPath = removeFromPath(0, 1, getPropertyPath());

         // The property is the last entry in the path
         mProperty = pPropertyNames[pPropertyNames.length - 1];
     }
   }

   //-------------------------------------
   // Property methods
   //-------------------------------------
   //-------------------------------------
   // method: canGetValue
   //-------------------------------------

   /**
    * Returns true whenever a context is given.
    * @param pContext the ProcessExecutionContext of the expression.
    **/

   public boolean canGetValue (ProcessExecutionContext pContext)
   {
     // The context is required because the root bean is resolved through it.
     return (pContext != null);
   }

   //-------------------------------------
   // method: getValue
   //-------------------------------------
   /**
    * Return the value of this expression.
    */
   public Object getValue (ProcessExecutionContext pContext)
     throws ProcessException
   {
     if (!canGetValue(pContext))
     {
       Object[] theseArgs = { this, pContext };

       throw new ProcessException(ResourceUtils.getMsgResource
                                  ("expressionCantGetValue",
                                   MY_RESOURCE_NAME,
                                   sResourceBundle,
                                   theseArgs));
     }

     // get the root bean to start from
     Object bean = pContext.resolveName (mBeanName);

     // A name that resolves to nothing is an error, not a null value.
     if (bean == null)
     {
       Object[] args = { mBeanName };

       throw new ProcessException(ResourceUtils.getMsgResource("nucleusPropertyExpressionBeanPathResolvedToNull",
                                                               MY_RESOURCE_NAME,
                                                               sResourceBundle,
                                                               args));
     }

     // now get the property value
     String path = getPropertyPath();

     if (path == null)
       return bean;
     else
     {
       try
       {
         return DynamicBeans.getSubPropertyValue (bean, path);
       }
       catch (PropertyNotFoundException e)
       {
         throw new ProcessException(e);
       }
     }
   }

  //-------------------------------------
   // method: modifyValue
   //-------------------------------------
   /**
    * Change the value of the expression.
    */
   public void modifyValue (ProcessExecutionContext pContext,
                            int pOperator,
                            Object pModifierValue)
     throws ProcessException
   {

     if (!canGetValue(pContext))
     {
       Object[] theseArgs = { this, pContext };

       throw new ProcessException(ResourceUtils.getMsgResource
                                  ("expressionCantModifyValue",
                                   MY_RESOURCE_NAME,
                                   sResourceBundle,
                                   theseArgs));
     }

     // get the root bean to start from
     Object topBean = pContext.resolveName (mBeanName);

     Object bean = null;
     if (mBeanPath == null)
     {
       bean = topBean;
     }
     else
     {
       // A null root leaves bean null, so the check below reports it instead of walking the path.
       if (topBean != null)
       {
         try
         {
           bean = DynamicBeans.getSubPropertyValue(topBean, mBeanPath);
         }
         catch (PropertyNotFoundException e)
         {
           throw new ProcessException(e.toString(),e);
         }
       }
     }

     if (bean == null)
     {
       // The message names only mBeanName when the root itself was missing, otherwise the name
       // plus bean path, so it points at the part that came back null.
       Object[] args = {(topBean == null)
                  ? mBeanName : prependToPath(mBeanName, mBeanPath)
       };

       throw new ProcessException(ResourceUtils.getMsgResource
                                  ("nucleusPropertyExpressionBeanPathResolvedToNull",
                                   MY_RESOURCE_NAME,
                                   sResourceBundle,
                                   args));
     }
     if (mProperty == null)
     {
       Object[] args = { bean.toString(), prependToPath(mBeanName, mBeanPath) };
       throw new ProcessException(ResourceUtils.getMsgResource
                                 ("nucleusPropertyExpressionNullProperty",
                                  MY_RESOURCE_NAME, sResourceBundle,
                                  args));
   }

     // Get the property descriptor for the bean
     DynamicPropertyDescriptor propertyDescriptor;
     try
     {
       propertyDescriptor = DynamicBeans.getPropertyDescriptor(bean, mProperty);
       // Support case when target bean is a Map
       if (propertyDescriptor == null && bean instanceof Map)
       {
         // When introspection finds no descriptor and the target is a Map, the descriptor is
         // sought from the root bean and bean path; the calculation below needs it.
         propertyDescriptor = ExpressionUtils.getPropertyDescriptorForMapProperty(topBean, mBeanPath, mProperty);
       }
       // Fail if no descriptor could be found for the property
       if (propertyDescriptor == null)
       {
         Object[] args = { mProperty, bean.toString(), prependToPath(mBeanName, mBeanPath) };
         throw new ProcessException(ResourceUtils.getMsgResource
                                   ("nucleusPropertyExpressionInvalidProperty",
                                    MY_RESOURCE_NAME, sResourceBundle, args));

    }
     }
     catch (IntrospectionException e)
     {
       throw new ProcessException(e.toString(), e);
     }

     // Lock the bean to avoid race conditions
     synchronized(bean){
       // Read, calculation and write run under the bean's monitor, so concurrent modifyValue calls
       // on the same bean object are serialized. Writers that do not lock that object are not
       // excluded.
       Object currentValue;

       // Get the curent value of the property
       try{
         currentValue = DynamicBeans.getPropertyValue(bean, mProperty);
       }
       catch (PropertyNotFoundException e){
         Object[] args = { mProperty, bean.toString(), prependToPath(mBeanName, mBeanPath) };
         throw new ProcessException(ResourceUtils.getMsgResource
                                   ("nucleusPropertyExpressionInvalidProperty",
                                    MY_RESOURCE_NAME, sResourceBundle,
                                    args), e);
       }

       // Calculate what the value should be set to after changing it
       Object newValue =
         ExpressionUtils.calculateModifiedValue(currentValue,
                                                pModifierValue,
                                                pOperator,
                                                propertyDescriptor,
                                                getPropertyPath());

       // Set the value unless it was left unmodified
       if (newValue != "__not_modified"){
         // Skipped only when the calculated value is the very "__not_modified" instance, since !=
         // compares references.
         try{
           DynamicBeans.setPropertyValue(bean, mProperty, newValue);
         }
         catch (PropertyNotFoundException e){
           Object[] args = { mProperty, bean.toString(), prependToPath(mBeanName, mBeanPath) };
           throw new ProcessException(ResourceUtils.getMsgResource
                                     ("nucleusPropertyExpressionInvalidProperty",
                                      MY_RESOURCE_NAME,
                                      sResourceBundle, args),
                                      e);
         }
       }
     } // End locked changes
   }



  //-------------------------------------
   // method: equals
   //-------------------------------------
  /**
    * Two NucleusPropertyExpressions are equal if they have the same mBeanName as well as being
    * equal according to PropertyExpression.
    */
   public boolean equals (Object pObject)
   {
     if (!super.equals (pObject))
       return false;

     // The cast relies on super.equals having returned true.
     NucleusPropertyExpression other = (NucleusPropertyExpression) pObject;

     // mBeanPath and mProperty derive from the names, so only the root name is left to compare. A
     // null mBeanName throws NullPointerException here.
     return mBeanName.equals (other.mBeanName);
   }

   //-------------------------------------
   // method: toString
   //-------------------------------------
/**
 * Return a human-readable representation of the expression.
 */

 public String toString()
 {
    return TO_STRING_PREFIX +
           prependToPath (mBeanName, getPropertyPath());
 }
 }
