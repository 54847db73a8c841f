package atg.ui.process.expression;

import atg.ui.expreditor.CoercableSequenceExpression;
import atg.ui.expreditor.ExpressionValidationException;
import atg.ui.expreditor.TerminalSet;
import atg.ui.expreditor.ValidateableExpression;
import atg.ui.process.common.ProcessResources;

/**
 * RequestPropertyExpression represents a fully-specified request property
 * qualifier.
 *
 */
public class RequestPropertyExpression extends CoercableSequenceExpression 
  implements ValidateableExpression
{
  // Our class version
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/ui/process/expression/RequestPropertyExpression.java#3 $$Change: 1174377 $";

  /**
   * Gets the leading terminals associated with this node, suppressing
   * the request property option if the event is not request-scoped.
   */
  public TerminalSet getLeadingTerminals()
  {
    // An empty terminal set hides this option for events that are not request-scoped. validate()
    // reports the same condition, so both rely on isRequestScoped().
    if (!isRequestScoped())
      return new TerminalSet();
    else
      return super.getLeadingTerminals();
  }


  /**
   * Validates this expression.
   */
  public void 
    validate()
    throws ExpressionValidationException
  {
    // show error icon if this is the wrong type of event
    if (!isRequestScoped())
      throw new ExpressionValidationException
        (ProcessResources.getString("noRequestInfo"));
  }
  
  /**
   * Request-scoped means the context's local event scope is individual.
   * RequestPropertyChoiceExpression applies the same test.
   */
  private boolean
    isRequestScoped()
  {
    ProcessExpressionContext ctx = (ProcessExpressionContext)getContext();
    return ctx.getLocalEventScope().isIndividual();
  }
}
