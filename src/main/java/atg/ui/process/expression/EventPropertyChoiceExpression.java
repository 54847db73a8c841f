package atg.ui.process.expression;

import atg.beans.DynamicBeanInfo;
import atg.ui.expreditor.ExpressionContext;
import atg.ui.expreditor.PropertyChoiceExpression;

import java.beans.IntrospectionException;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * <p>This class represents an expression for selecting between
 * different properties for a specific event.
 */

public class EventPropertyChoiceExpression 
  extends PropertyChoiceExpression 
  implements PropertyChangeListener {

  /** The version number of this class. */
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/ui/process/expression/EventPropertyChoiceExpression.java#3 $$Change: 1174377 $";

  /** Sets the context and listens for its changes. */
  public void setContext (ExpressionContext pCtx) {
    // pCtx must be a ProcessExpressionContext; any other type fails the cast after
    // super.setContext has already run. Registration happens on every call.
    super.setContext(pCtx);
    ProcessExpressionContext ctx =
      (ProcessExpressionContext) pCtx;

    // listen for changes to the context
    ctx.addPropertyChangeListener(this);
  }

  /** 
   * Gets the bean info of the context object in which the choices are
   * made.
   * @throws IntrospectionException if there was an error getting the
   *   bean info for the object whose properties are choices
   * @throws atg.security.SecurityException if the bean info is secure
   * @return the bean info of the context object in which the choices
   * are made
   **/
  public DynamicBeanInfo getChoiceBeanInfo ()
    throws IntrospectionException, atg.security.SecurityException {
    // The choices are the properties of the local event scope's event, so they change with the
    // event in scope.
    return ((ProcessExpressionContext) getContext()).getEventBeanInfo();
  }

  /** Handle changes to other properties in the context. */
  public void propertyChange (PropertyChangeEvent evt) {
    // Any context property change, such as a new event scope, rebuilds the choices; the property
    // name is not checked.
    refresh();
  }
}
