// Stand-in for the platform class atg.ui.expreditor.DefaultExpressionVisitor: visits a whole expression tree.
package atg.ui.expreditor;

/**
 * Visits the current choice of a choice and the elements of a sequence in order, stopping when
 * a visit returns false.
 */
public class DefaultExpressionVisitor implements ExpressionVisitor
{
  public boolean visit(ChoiceExpression pExpression, Object pContext) {
    Expression choice = pExpression.getCurrentChoice();
    return choice == null || choice.accept(this, pContext);
  }

  public boolean visit(SequenceExpression pExpression, Object pContext) {
    for (Expression element : pExpression.mElements) {
      if (!element.accept(this, pContext))
        return false;
    }
    return true;
  }

  public boolean visit(TerminalExpression pExpression, Object pContext) {
    return true;
  }
}
