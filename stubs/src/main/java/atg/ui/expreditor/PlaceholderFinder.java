// Stand-in for the platform class atg.ui.expreditor.PlaceholderFinder: collects the placeholders of an expression.
package atg.ui.expreditor;

import java.util.List;

/**
 * Visits an expression and adds the named placeholders it meets to a list.
 */
public class PlaceholderFinder extends DefaultExpressionVisitor
{
  List mPlaceholders;

  PlaceholderFinder(List pPlaceholders) {
    mPlaceholders = pPlaceholders;
  }

  /** Adds the placeholders of an expression to a list. */
  public static void findPlaceholders(Expression pExpression, List pPlaceholders) {
    pExpression.accept(new PlaceholderFinder(pPlaceholders), null);
  }

  @SuppressWarnings("unchecked")
  void add(Expression pExpression) {
    if (pExpression instanceof Placeholder && ((Placeholder) pExpression).getPlaceholderName() != null)
      mPlaceholders.add(pExpression);
  }

  public boolean visit(ChoiceExpression pExpression, Object pContext) {
    add(pExpression);
    return super.visit(pExpression, pContext);
  }

  public boolean visit(SequenceExpression pExpression, Object pContext) {
    add(pExpression);
    return super.visit(pExpression, pContext);
  }

  public boolean visit(TerminalExpression pExpression, Object pContext) {
    add(pExpression);
    return true;
  }
}
