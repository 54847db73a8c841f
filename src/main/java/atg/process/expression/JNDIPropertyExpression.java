package atg.process.expression;

import atg.beans.DynamicBeans;
import atg.beans.DynamicPropertyDescriptor;
import atg.beans.PropertyNotFoundException;
import atg.core.util.ResourceUtils;
import atg.process.ProcessException;
import atg.process.ProcessExecutionContext;
import atg.service.dynamo.LangLicense;
import atg.servlet.ServletUtil;

import java.beans.IntrospectionException;
import java.util.Map;
import java.util.ResourceBundle;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * This class represents a property of a Bean resolved by JNDI lookup.
 * <br><br>
 * For example, Profile is a Bean that is bound to JNDI.  A JNDIPropertyExpression can be
 * constructed with URL  "java:comp/env/services/ProfileInfo"  and property "firstName".  This
 * object would then be able to retrieve and alter the value of the "firstName" property of the
 * Profile object.
 * <br><br>
 * Multiple properties may be specified, so the property path adds to the basic URL.  For example,
 * a JNDIPropertyExpression may be created with URL "java:comp/env/dmsContext" and
 * property path "ContactInfo.postalAddress.city" to obtain and set the city from the
 * current ContactInfo.
 *
 **/

  public class JNDIPropertyExpression  extends PropertyExpression
                                       implements MutableExpression{
    public static String CLASS_VERSION =
      "$Id: //product/DSS/version/11.2/Java/atg/process/expression/JNDIPropertyExpression.java#3 $$Change: 1174377 $";

    //-------------------------------------
    // Member Variables
    //-------------------------------------
    String mURL;
    /**
     * Set only by the constructor. It stays null unless the path has two or more names, in which
     * case modifyValue walks it from the looked-up bean before touching mProperty.
     */
    String mBeanPath = null;
    /**
     * The name that modifyValue reads and writes. It is null only when the constructor got a null
     * array, which makes modifyValue fail with the null-property message.
     */
    String mProperty = null;

    //-------------------------------------
    // Constants
    //-------------------------------------
    static final String MY_RESOURCE_NAME = "atg.process.ProcessResources";
    /**
     * Loaded once, when the class initializes, in the licensed default locale. If the bundle is
     * absent, getBundle throws MissingResourceException and the class fails to initialize.
     */
    private static ResourceBundle sResourceBundle =
      ResourceBundle.getBundle(MY_RESOURCE_NAME,
                               LangLicense.getLicensedDefault());

    static final String TO_STRING_PREFIX = "jndi:";

    //-------------------------------------
    // Constructors
    //-------------------------------------
    public JNDIPropertyExpression (String pURL, String [] pPropertyNames) {
      super (pPropertyNames);
      mURL = pURL;

      // The mProperty assignment below runs for every non-null array, whatever its indentation
      // suggests. For {"ContactInfo", "postalAddress", "city"} mProperty is "city". For {"city"}
      // mBeanPath stays null and the property sits on the looked-up bean. A non-null empty array
      // reaching it throws ArrayIndexOutOfBoundsException.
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

    public boolean canGetValue (ProcessExecutionContext pContext) {
      // getValue and modifyValue never read the context, since the root comes from lookup; only
      // its presence is checked.
      return (pContext != null);
    }

    //-------------------------------------
    // method: getValue
    //-------------------------------------
    /**
     * return the value of this expression.
     */
    public Object getValue (ProcessExecutionContext pContext)
      throws ProcessException {

      if (!canGetValue(pContext)) {
        Object[] args = { this, pContext };

        throw new ProcessException
          (ResourceUtils.getMsgResource ("expressionCantGetValue",
                                         MY_RESOURCE_NAME,
                                         sResourceBundle, args));
      }

      Object bean;

      // get the root bean to start from
      try {
        // The URL is resolved afresh on every call, so a new binding or a new current request is
        // picked up each time.
        bean = lookup(mURL);
      } catch (NamingException e) {
        Object[] args = { mURL };

        throw new ProcessException
          (ResourceUtils.getMsgResource ("jndiPropertyExpressionErrorResolvingURL",
                                         MY_RESOURCE_NAME,
                                         sResourceBundle, args),
           e);
      }

      // A lookup that yields null is reported as an error rather than returned as the expression's
      // value.
      if (bean == null) {
        Object[] args = { mURL };

        throw new ProcessException
          (ResourceUtils.getMsgResource ("jndiPropertyExpressionURLResolvedToNull",
                                         MY_RESOURCE_NAME,
                                         sResourceBundle, args));
      }

      // now get the property value
      String path = getPropertyPath();

      // With no property path the expression stands for the looked-up bean itself.
      if (path == null)
        return bean;
      else {
        try {
          return DynamicBeans.getSubPropertyValue (bean, path);
        } catch (PropertyNotFoundException e) {
          throw new ProcessException (e);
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
      throws ProcessException {

      if (!canGetValue(pContext)) {
        Object[] args = { this, pContext };

        throw new ProcessException (ResourceUtils.getMsgResource
                                    ("expressionCantModifyValue",
                                     MY_RESOURCE_NAME,
                                     sResourceBundle, args));
      }

      Object topBean;
      // get the root bean to start from
      try {
        topBean = lookup(mURL);
      } catch (NamingException e) {
        Object[] args = { mURL };

        throw new ProcessException (ResourceUtils.getMsgResource
                                    ("jndiPropertyExpressionErrorResolvingURL",
                                     MY_RESOURCE_NAME,
                                     sResourceBundle, args),
                                    e);
      }

      if (topBean == null) {
        Object[] args = { mURL };

        throw new ProcessException (ResourceUtils.getMsgResource
                                    ("jndiPropertyExpressionURLResolvedToNull",
                                     MY_RESOURCE_NAME,
                                     sResourceBundle, args));
      }

      Object bean = null;
      // Null means a single-name path, so the property is read and written on the looked-up bean.
      if (mBeanPath == null)
      {
        bean = topBean;
      }
      else
      {
        try {
          bean = DynamicBeans.getSubPropertyValue(topBean, mBeanPath);
        }
        catch (PropertyNotFoundException e) {
          throw new ProcessException(e.toString(), e);
        }
      }

      // Also reached when an intermediate property on the bean path holds null.
      if (bean == null) {
        Object[] args = { mBeanPath, mURL };

        throw new ProcessException
          (ResourceUtils.getMsgResource ("jndiPropertyExpressionBeanPathResolvedToNull",
                                         MY_RESOURCE_NAME,
                                         sResourceBundle, args));
      }
      if (mProperty == null) {
        Object[] args = { bean.toString(), mURL };
        throw new ProcessException(ResourceUtils.getMsgResource
                                   ("jndiPropertyExpressionNullProperty",
                                    MY_RESOURCE_NAME, sResourceBundle,
                                    args));
      }

      // Get the property descriptor for the bean
      DynamicPropertyDescriptor propertyDescriptor;
      try {
        propertyDescriptor = DynamicBeans.getPropertyDescriptor(bean, mProperty);
        // Support case when target bean is a Map
        if (propertyDescriptor == null && bean instanceof Map)
        {
          // When introspection finds no descriptor and the target is a Map, the descriptor is
          // sought from the root bean and bean path instead; the calculation below needs it.
          propertyDescriptor = ExpressionUtils.getPropertyDescriptorForMapProperty(topBean, mBeanPath, mProperty);
        }
        // Fail if no descriptor could be found for the property
        if (propertyDescriptor == null)
        {
          Object[] args = { mProperty, bean.toString(), mURL, mBeanPath };
          throw new ProcessException(ResourceUtils.getMsgResource
                                     ("jndiPropertyExpressionInvalidProperty",
                                      MY_RESOURCE_NAME, sResourceBundle, args));

        }
      }
      catch (IntrospectionException e) {
        throw new ProcessException(e.toString(), e);
      }

      // Lock the bean to avoid race conditions
      synchronized(bean){
        // Read, calculation and write run under the bean's monitor, so two modifyValue calls on
        // the same bean object cannot interleave. Writers that do not synchronize on that object
        // are not excluded.
        Object currentValue;

        // Get the curent value of the property
        try{
          currentValue = DynamicBeans.getPropertyValue(bean, mProperty);
        }
        catch (PropertyNotFoundException e) {
          Object[] args = { mProperty, bean.toString(), mURL, mBeanPath };
          throw new ProcessException(ResourceUtils.getMsgResource
                                     ("jndiPropertyExpressionInvalidProperty",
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
          // Reached only when the calculated value is not that very "__not_modified" instance,
          // since != compares references.
          try{
            DynamicBeans.setPropertyValue(bean, mProperty, newValue);
          }
          catch (PropertyNotFoundException e){
            Object[] args = { mProperty, bean.toString(), mURL, mBeanPath };
            throw new ProcessException(ResourceUtils.getMsgResource
                                       ("jndiPropertyExpressionInvalidProperty",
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
     * Two JNDIPropertyExpressions are equal if they have the same mURL as well as being
     * equal according to PropertyExpression.
     */
    public boolean equals (Object pObject) {
      if (!super.equals (pObject))
        return false;

      // The cast relies on super.equals having returned true for this argument.
      JNDIPropertyExpression other = (JNDIPropertyExpression) pObject;

      // mBeanPath and mProperty derive from the names, so comparing mURL completes the check.
      return mURL.equals (other.mURL);
    }

    //-------------------------------------
    // method: toString
    //-------------------------------------
/**
 * Return a human-readable representation of the expression.
 */

  public String toString() {
     return TO_STRING_PREFIX +
            prependToPath (mURL, getPropertyPath());
  }

    /**
     * This method performs a JNDI lookup operation after checking
     * for certain principal ServletUtil constants first
     * @param pURL the JNDI name to resolve
     * @throws NamingException
     */
    public Object lookup(String pURL) throws NamingException {
        // These three names resolve to objects of the current request rather than JNDI bindings.
        // compareTo == 0 is plain string equality, and a null pURL throws NullPointerException
        // here.
        if (pURL.compareTo(ServletUtil.JNDI_PATH_REQUEST) == 0) {
            return ServletUtil.getCurrentRequest();
        } else if (pURL.compareTo(ServletUtil.JNDI_PATH_PROFILE) == 0) {
            return ServletUtil.getCurrentUserProfile();
        } else if (pURL.compareTo(ServletUtil.JNDI_PATH_RESPONSE) == 0) {
            return ServletUtil.getCurrentResponse();
        }
        // A new InitialContext is built per lookup from the default environment.
        InitialContext ctx = new InitialContext();
        return ctx.lookup(pURL);
    }
}
