// Stand-in for the platform interface atg.ui.expreditor.ExpressionVisitor: visits the nodes of an expression.
package atg.ui.expreditor;

/**
 * Visits expressions by kind; the result says whether the visit went on.
 */
public interface ExpressionVisitor
{
  /** Visits a choice. */
  public boolean visit(ChoiceExpression pExpression, Object pContext);

  /** Visits a sequence. */
  public boolean visit(SequenceExpression pExpression, Object pContext);

  /** Visits a terminal. */
  public boolean visit(TerminalExpression pExpression, Object pContext);
}
