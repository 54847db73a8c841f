package atg.ui.process.expression;

import atg.beans.DynamicBeanInfo;
import atg.ui.expreditor.PropertyChoiceExpression;

import java.beans.IntrospectionException;

/**
 * RequestPropertyChoiceExpression represents a choice of JavaBean properties,
 * which may include those of the current request object.
 *
 */
public class RequestPropertyChoiceExpression extends PropertyChoiceExpression
{
  // Our class version
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/ui/process/expression/RequestPropertyChoiceExpression.java#3 $$Change: 1174377 $";

  /**
   * Retrieves the DynamicBeanInfo instance with which to initialize the
   * choices in this expression, obtaining it from the ProcessExpressionContext.
   */
  public DynamicBeanInfo
    getChoiceBeanInfo()
    throws IntrospectionException, atg.security.SecurityException
  { 
    
    // Request properties are offered only when the local event scope is individual. Otherwise null
    // is returned and there is no bean info to choose from.
    if (((ProcessExpressionContext)getContext()).getLocalEventScope().isIndividual())
      return super.getChoiceBeanInfo();
    return null;
  }
}
