package atg.ui.process.expression;

import atg.dms.registry.MessageType;
import atg.ui.expreditor.ExpressionChangeEvent;
import atg.ui.expreditor.ExpressionValidationException;
import atg.ui.expreditor.TokenExpression;
import atg.ui.expreditor.ValidateableExpression;
import atg.ui.process.common.ProcessResources;

/**
 * <p>This class finds the display name for the event type used
 * in the current scope.
 */

public class EventNameTokenExpression 
  extends TokenExpression 
  implements ValidateableExpression {

  /** The version number of this class. */
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/ui/process/expression/EventNameTokenExpression.java#3 $$Change: 1174377 $";

  /**
   * The text starts empty so getText never returns null before validation succeeds.
   */
  String mEventName = "";

  /** Initialize the expression. */
  public void initialize () {
    super.initialize();
    try {
      // Validation runs here to fill in the display text; a failure is swallowed, so
      // initialization always completes.
      validate();
    }
    catch (ExpressionValidationException exc) { }
  }

  /** Gets the text to display for this expression. */
  public String getText () {
    return mEventName;
  }

  /** Validates the expression, throwing an exception if it is not valid. */
  public void validate () 
    throws ExpressionValidationException {
    ProcessExpressionContext ctx =
      (ProcessExpressionContext) getContext();

    // get the event type
    String eventType = ctx.getEventScope().getEventType();

    // if no event type, invalid
    if (eventType == null) {
      // The placeholder is set before throwing so getText shows it even though validation fails.
      mEventName = ProcessResources.getString("noEventAvailable");
      throw new ExpressionValidationException
        (ProcessResources.getString("noEventInScope"));
    }

    // get the message type (which should contain a display name)
    MessageType messageType = ctx.getProjectModel().
      getMessagingClient().getMessageType(eventType);

    // Without message type information, mEventName keeps its previous text, which is empty on
    // first use.
    if (messageType == null) {
      throw new ExpressionValidationException
        (ProcessResources.getString("noMessageTypeInfo"));
    }

    // set the display name as the text
    mEventName = messageType.getDisplayName();

    // fire an event
    fireExpressionChanged(new ExpressionChangeEvent(this, this, 1));
  }
}
