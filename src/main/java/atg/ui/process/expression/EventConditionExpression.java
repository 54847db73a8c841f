package atg.ui.process.expression;

import atg.ui.expreditor.ExpressionValidationException;
import atg.ui.expreditor.SequenceExpression;
import atg.ui.expreditor.TerminalSet;
import atg.ui.expreditor.ValidateableExpression;
import atg.ui.expreditor.dom.DocumentBuilder;
import atg.ui.expreditor.dom.DocumentParser;
import atg.ui.expreditor.dom.NodeTemplate;
import atg.ui.process.common.ProcessResources;

import org.w3c.dom.Node;

/**
 * <p>This class represents an expression which is only valid in
 * the context of an event having a specific name.
 */

public class EventConditionExpression
  extends SequenceExpression
  implements ValidateableExpression, NodeTemplate {

  /** The version number of this class. */
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/ui/process/expression/EventConditionExpression.java#3 $$Change: 1174377 $";

  /**
   * This is null when the construct has no checkedEventName; then any event type in scope is
   * accepted.
   */
  String mEventName = null;

  /** Initialize the expression. */
  public void initialize () {
    super.initialize();
    // getLeadingTerminals and validate apply the same two checks, so the sequence is offered
    // exactly when it would validate.
    mEventName = (String) getConstruct().getAttribute("checkedEventName");
  }

  /** Returns the set of leading terminals for this sequence. 
   * @return the set of leading terminals for this sequence. */
  public TerminalSet getLeadingTerminals () {
    // get the context
    ProcessExpressionContext ctx = 
      (ProcessExpressionContext) getContext();

    // get the event type
    String eventType = ctx.getEventScope().getEventType();

    // if no event type, return no terminals
    if (eventType == null) return new TerminalSet();

    // if the event type doesn't match, return no terminals
    if (mEventName != null && !mEventName.equals(eventType))
      return new TerminalSet();

    // otherwise, call super
    return super.getLeadingTerminals();
  }

  /** Validate this expression. */
  public void validate () throws ExpressionValidationException {
    // get the context
    ProcessExpressionContext ctx = 
      (ProcessExpressionContext) getContext();

    // get the event type
    String eventType = ctx.getEventScope().getEventType();

    // if no event type, invalid
    if (eventType == null) 
      throw new ExpressionValidationException
        (ProcessResources.getString("noEventInScope"));

    // if the event type doesn't match, invalid
    if (mEventName != null && !mEventName.equals(eventType))
      throw new ExpressionValidationException
        (ProcessResources.getString("eventNotInScope"));
  }

  /**
   * Building adds nothing; the node passes through unchanged.
   */
  public Node buildNode (Node pNode, DocumentBuilder pBuilder) {
    return pNode;
  }

  /**
   * A node is accepted only when this expression validates in the current context; otherwise null
   * rejects it and the validation message is discarded.
   */
  public Node parseNode (Node pNode, DocumentParser pParser) {
    try { 
      validate();
      return pNode;
    }
    catch (ExpressionValidationException exc) { }

    return null;
  }
}
