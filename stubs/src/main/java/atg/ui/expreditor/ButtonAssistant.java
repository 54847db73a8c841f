// Stand-in for the platform class atg.ui.expreditor.ButtonAssistant: a helper behind a button beside a typed value.
package atg.ui.expreditor;

/**
 * Edits a typed value for the user (e.g. by picking a document); the expression panel shows a
 * button for it beside a value whose construct names the assistant's class (attribute
 * assistantClass).
 */
public abstract class ButtonAssistant
{
  /** Edits the value. */
  public abstract void editExpression(MutableTerminalExpression pExpression);
}
