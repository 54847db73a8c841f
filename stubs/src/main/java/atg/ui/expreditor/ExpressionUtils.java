// Stand-in for the platform class atg.ui.expreditor.ExpressionUtils: helpers of the expression editor.
package atg.ui.expreditor;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

/**
 * The editor's resource bundle, and the validation of a whole expression.
 */
public class ExpressionUtils
{
  /** The bundle of the editor's own texts. */
  public static ResourceBundle getExpressionResourceBundle() {
    return ResourceBundle.getBundle("atg.ui.expreditor.ExpressionResources");
  }

  /** The validation failures of the validateable parts of an expression, as it now stands. */
  public static List<Exception> validate(Expression pExpression) {
    final List<Exception> problems = new ArrayList<>();
    pExpression.accept(new DefaultExpressionVisitor() {
      void check(Expression pPart) {
        if (pPart instanceof ValidateableExpression) {
          try {
            ((ValidateableExpression) pPart).validate();
          }
          catch (ExpressionValidationException exc) {
            problems.add(exc);
          }
        }
      }
      public boolean visit(ChoiceExpression pPart, Object pContext) {
        check(pPart);
        return super.visit(pPart, pContext);
      }
      public boolean visit(SequenceExpression pPart, Object pContext) {
        check(pPart);
        return super.visit(pPart, pContext);
      }
      public boolean visit(TerminalExpression pPart, Object pContext) {
        check(pPart);
        return true;
      }
    }, null);
    return problems;
  }
}
