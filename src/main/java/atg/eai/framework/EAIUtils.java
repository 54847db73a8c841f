package atg.eai.framework;

import atg.beans.DynamicBeanInfo;
import atg.beans.DynamicBeans;
import atg.nucleus.Nucleus;
import atg.repository.MutableRepositoryItem;
import atg.repository.Query;
import atg.repository.QueryBuilder;
import atg.repository.Repository;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryView;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;

/**
 * Helpers of the integration actions: converting text, logging, and matching and filling
 * repository items from the properties of a message body.
 */
public class EAIUtils {

  /**
   * Converts text to a type, through the type's static valueOf(String) or its String
   * constructor.
   *
   * @param pText the text
   * @param pType the type wanted
   * @return the converted value, or the text itself if it cannot be converted
   */
  public static Object upgrade(String pText, Class pType) {
    try {
      Method valueOf = pType.getMethod("valueOf", String.class);
      if (Modifier.isStatic(valueOf.getModifiers()) && pType.isAssignableFrom(valueOf.getReturnType()))
        return valueOf.invoke(null, pText);
    }
    catch (NoSuchMethodException exc) {
      // try a String constructor
    }
    catch (Exception exc) {
      return pText;
    }
    try {
      return pType.getConstructor(String.class).newInstance(pText);
    }
    catch (Exception exc) {
      return pText;
    }
  }

  /**
   * Logs an error of an integration action through the global container's log.
   *
   * @param pException the error
   */
  public static void logError(Exception pException) {
    Nucleus nucleus = Nucleus.getGlobalNucleus();
    if (nucleus != null && nucleus.isLoggingError())
      nucleus.logError(pException);
  }

  /**
   * Finds the items of a type whose match properties equal the same-named properties of a
   * message body.
   *
   * @param pRepository the repository
   * @param pItemType the item type
   * @param pMatchProperties the names of the properties to compare
   * @param pBody the message body
   * @return the matching items; none when there are no match properties
   * @exception Exception if the body lacks a property or the query fails
   */
  public static RepositoryItem[] match(Repository pRepository, String pItemType, List pMatchProperties,
                                       Object pBody)
    throws Exception
  {
    if (pMatchProperties.isEmpty())
      return new RepositoryItem[0];
    RepositoryView view = pRepository.getView(pItemType);
    QueryBuilder builder = view.getQueryBuilder();
    Query[] queries = new Query[pMatchProperties.size()];
    for (int i = 0; i < queries.length; i++) {
      String property = (String) pMatchProperties.get(i);
      queries[i] = builder.createComparisonQuery(builder.createPropertyQueryExpression(property),
                                                 builder.createConstantQueryExpression(
                                                   DynamicBeans.getPropertyValue(pBody, property)),
                                                 QueryBuilder.EQUALS);
    }
    RepositoryItem[] items = view.executeQuery(builder.createAndQuery(queries));
    return (items == null) ? new RepositoryItem[0] : items;
  }

  /**
   * Sets each property of an item that the message body also has to the body's value.
   *
   * @param pBody the message body
   * @param pItem the item to fill
   * @exception Exception if a property cannot be read or set
   */
  public static void populate(Object pBody, MutableRepositoryItem pItem) throws Exception {
    DynamicBeanInfo bodyInfo = DynamicBeans.getBeanInfo(pBody);
    String[] names = pItem.getItemDescriptor().getPropertyNames();
    for (int i = 0; i < names.length; i++) {
      if (bodyInfo.hasProperty(names[i]))
        pItem.setPropertyValue(names[i], DynamicBeans.getPropertyValue(pBody, names[i]));
    }
  }
}
