package atg.ui.process.expression;

import atg.beans.DynamicBeanInfo;

/**
 * <p>This interface must be implemented by classes which
 * wish to act as a ProcessExpressionContextExtension.
 * Classes implementing this interface which are registered as
 * tools in the project model are instantiated when a
 * ProcessExpressionContext is created
 * in order to provide additional context information (such as
 * item properties) to ProcessExpressionContext objects.
 *
 * @see ProcessExpressionContext
 */

public interface ProcessExpressionContextExtension {

  /** The version number of this class. */
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/ui/process/expression/ProcessExpressionContextExtension.java#3 $$Change: 1174377 $";

  /**
   * <p>Tells the extension which ProcessExpressionContext will use
   * it.
   *
   * @param pContext the context the extension will modify
   */
  public void setContext (ProcessExpressionContext pContext);

  /**
   * <p>Modifies an event bean info for an expression context.
   *
   * @param pBeanInfo the bean info to modify
   * @param pEventName the event name for the bean info
   * @return the modified bean info
   */
  public DynamicBeanInfo
    modifyEventBeanInfo (DynamicBeanInfo pBeanInfo,
                         String pEventName);
}
