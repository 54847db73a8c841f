package atg.process.expression;

import atg.beans.DynamicBeans;
import atg.beans.PropertyNotFoundException;
import atg.core.util.ResourceUtils;
import atg.multisite.annotation.SiteId;
import atg.process.ProcessException;
import atg.process.ProcessExecutionContext;
import atg.repository.RepositoryItem;
import atg.service.dynamo.LangLicense;

import java.beans.IntrospectionException;
import java.util.ResourceBundle;
import java.util.Set;

/**
 * This class represents a property of a message.  For example, if
 * a message is passed around in a process and the process needs access
 * to one of the message's properties then these objects can be used to retrieve it.
 * <br><br>
 * Multiple properties may be specified as a property path.
 *
 **/
 public class MessagePropertyExpression extends PropertyExpression {
   public static String CLASS_VERSION =
     "$Id: //product/DSS/version/11.2/Java/atg/process/expression/MessagePropertyExpression.java#3 $$Change: 1174377 $";

   //-------------------------------------
   // Constants
   //-------------------------------------
   static final String MY_RESOURCE_NAME = "atg.process.ProcessResources";
   private static ResourceBundle sResourceBundle =
      ResourceBundle.getBundle (MY_RESOURCE_NAME,
                               LangLicense.getLicensedDefault());

   static final String TO_STRING_PREFIX = "message:";

   //-------------------------------------
   // Constructors
   //-------------------------------------
   public MessagePropertyExpression(String [] pPropertyNames)
   {
     // This class does not implement MutableExpression, so message properties can only be read
     // through it.
     super (pPropertyNames);
   }

   //-------------------------------------
   // Property methods
   //-------------------------------------
   //-------------------------------------
   // method: canGetValue
   //-------------------------------------

   /**
    * Returns true when a context with a message is given.
    * @param pContext the ProcessExecutionContext of the expression.
    **/

    public boolean canGetValue (ProcessExecutionContext pContext)
    {
      // The message is the only source of values, so a context without one cannot be evaluated.
      return (pContext != null) && (pContext.getMessage() != null);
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

        throw new ProcessException(ResourceUtils.getMsgResource("expressionCantGetValue",
                                                                MY_RESOURCE_NAME,
                                                                sResourceBundle,
                                                                theseArgs));
      }

      try
      {
        Object message = pContext.getMessage();

        // If the property is annotated with SiteId and holds a repository
        // item, the repository id is returned instead of the item itself.
        Set<String> applicable = null;
        // An introspection failure is treated as having no SiteId-annotated properties, so
        // resolution falls back to the plain path.
        try
        {
          applicable = DynamicBeans.getPropertiesWithAnnotation(message,
                                                                SiteId.class);
        }
        catch (IntrospectionException ex)
        { } // Treat as having no annotated properties.
        if (applicable != null)
        {
          for (String propertyName : applicable)
          {
            // Matches only when an annotated property name equals the whole path string. For
            // example, a path "siteId" whose annotated property holds a RepositoryItem yields that
            // item's repository id instead of the item.
            if ((propertyName != null) &&
                propertyName.equals(getPropertyPath()))
            {
              // A null or non-RepositoryItem value here falls through and is resolved a second
              // time below.
              Object ret = DynamicBeans.getSubPropertyValue(message,
                                                            getPropertyPath());
              // Get RepositoryId
              if ((ret != null) &&
                  RepositoryItem.class.isAssignableFrom(ret.getClass()))
              {
                return ((RepositoryItem)ret).getRepositoryId();
              }
            }
          }
        }
        // Otherwise resolve the property normally.
        return DynamicBeans.getSubPropertyValue(message, getPropertyPath());
      }
      catch (PropertyNotFoundException e)
      {
        throw new ProcessException(e);
      }
    }

    //-------------------------------------
    // method: toString
    //-------------------------------------
/**
 * Return a human-readable representation of the expression.
 */

  public String toString()
  {
     // A null path prints as "message:null".
     return TO_STRING_PREFIX + getPropertyPath();
  }
}
