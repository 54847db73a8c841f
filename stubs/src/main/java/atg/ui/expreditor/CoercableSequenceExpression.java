// Stand-in for the platform class atg.ui.expreditor.CoercableSequenceExpression: a sequence whose operands agree in type.
package atg.ui.expreditor;

/**
 * A sequence (such as a comparison) whose elements after the first one of a class type are
 * coerced to that type when the sequence is made and whenever a part other than a typed value
 * changes.
 */
public class CoercableSequenceExpression extends SequenceExpression
{
  public void initialize() {
    super.initialize();
    coerceOperands();
  }

  /** Coerces the operands after the first one of a class type to that type. */
  void coerceOperands() {
    ExpressionType type = null;
    for (Expression element : mElements) {
      if (element instanceof TokenExpression)
        continue;
      if (type != null)
        element.coerceType(type);
      else if (element.getType() instanceof ClassType)
        type = element.getType();
    }
  }

  /** Coerces again unless a typed value changed, then passes the change on. */
  public void expressionChanged(ExpressionChangeEvent pEvent) {
    if (!(pEvent.getExpression() instanceof MutableTerminalExpression))
      coerceOperands();
    super.expressionChanged(pEvent);
  }
}
