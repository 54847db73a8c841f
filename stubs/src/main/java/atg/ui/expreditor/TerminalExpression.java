// Stand-in for the platform class atg.ui.expreditor.TerminalExpression: an expression with a value and no parts.
package atg.ui.expreditor;

/**
 * A leaf of an expression, holding a value.
 */
public class TerminalExpression extends Expression
{
  Object mValue;

  /** The value. */
  public Object getValue() {
    return mValue;
  }

  public boolean accept(ExpressionVisitor pVisitor, Object pContext) {
    return pVisitor.visit(this, pContext);
  }
}
