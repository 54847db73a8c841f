package atg.ui.process.expression;

import atg.ui.expreditor.ChoiceExpression;
import atg.ui.process.model.EventScope;

/**
 * <p>This class represents an expression for selecting between 
 * different events.
 */

public class EventChoiceExpression 
  extends ChoiceExpression {

  /** The version number of this class. */
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/ui/process/expression/EventChoiceExpression.java#3 $$Change: 1174377 $";

  /** Initialize the expression. */
  public void initialize () {
    super.initialize();
    // The context's local event scope follows the current choice, so it is rebuilt after
    // initialization and again on every setChoiceIndex.
    updateEventType();
  }

  /** 
   * Sets the current choice by position in the choice list.
   *
   * @param index the index of the choice to make current
   */
  public void setChoiceIndex (int index) {
    super.setChoiceIndex (index);
    updateEventType();
  }

  /** Update the event type in the context based on the current choice. */
  private void updateEventType () {
    // With no current choice, the context keeps its previous local scope rather than being
    // cleared.
    if (getCurrentChoice() == null) return;

    // search the current choice for event information
    EventInfoVisitor eiv = new EventInfoVisitor(new EventScope());
    // Each walk starts from an empty scope, so nothing from an earlier choice carries over.
    getCurrentChoice().accept (eiv, null);

    // update the context
    ((ProcessExpressionContext) getContext()).setLocalEventScope(eiv.getEventScope());
  }

  /** Returns the event type for the current expression. Returns
   * <code>null</code> if no event type can be determined.
   */
  public String getEventType () {
    if (getCurrentChoice() == null) return null;
    // This is computed the same way as updateEventType, but the context is left untouched.
    EventInfoVisitor eiv = new EventInfoVisitor(new EventScope());
    getCurrentChoice().accept(eiv, null);
    return eiv.getEventScope().getEventType();
  }
}
