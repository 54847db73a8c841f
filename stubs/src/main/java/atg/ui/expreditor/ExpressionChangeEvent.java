// Stand-in for the platform class atg.ui.expreditor.ExpressionChangeEvent: tells that an expression changed.
package atg.ui.expreditor;

import java.util.EventObject;

/**
 * A change of an expression: its choices or current choice (type 0) or its value (type 1).
 */
public class ExpressionChangeEvent extends EventObject
{
  Expression mExpression;
  int mChangeType;

  /** Creates the event of a change of an expression. */
  public ExpressionChangeEvent(Object pSource, Expression pExpression, int pChangeType) {
    super(pSource);
    mExpression = pExpression;
    mChangeType = pChangeType;
  }

  /** The expression that changed. */
  public Expression getExpression() {
    return mExpression;
  }
}
