// Stand-in for the platform class atg.ui.expreditor.dynamo.ExpressionRenderer: renders an expression as text.
package atg.ui.expreditor.dynamo;

import atg.ui.expreditor.ChoiceExpression;
import atg.ui.expreditor.Expression;
import atg.ui.expreditor.MutableTerminalExpression;
import atg.ui.expreditor.PropertyChoiceExpression;
import atg.ui.expreditor.SequenceExpression;
import atg.ui.expreditor.TerminalExpression;
import atg.ui.expreditor.TokenExpression;

/**
 * The text of an expression as a user reads it: words, values (a placeholder as its name in
 * brackets), chosen properties, in order.
 */
public class ExpressionRenderer
{
  /** The text of an expression, or null if it has none. */
  public static String toString(Expression pExpression) {
    if (pExpression == null)
      return null;
    if (pExpression.getUnparsedElement() != null)
      return pExpression.getUnparsedElement().getTextContent().trim().replaceAll("\\s+", " ");
    StringBuilder text = new StringBuilder();
    render(pExpression, text);
    String result = text.toString().trim();
    return result.isEmpty() ? null : result;
  }

  /** Appends the text of an expression. */
  static void render(Expression pExpression, StringBuilder pText) {
    String word = null;
    if (pExpression instanceof PropertyChoiceExpression) {
      Expression choice = ((ChoiceExpression) pExpression).getCurrentChoice();
      String[] path = ((PropertyChoiceExpression) pExpression).getPropertyPath();
      word = path == null || path.length == 1 ? (choice instanceof TokenExpression ? ((TokenExpression) choice).getText() : null)
        : String.join(".", path);
    }
    else if (pExpression instanceof ChoiceExpression) {
      Expression choice = ((ChoiceExpression) pExpression).getCurrentChoice();
      if (choice != null)
        render(choice, pText);
    }
    else if (pExpression instanceof SequenceExpression) {
      for (Expression part : ((SequenceExpression) pExpression).getElements())
        render(part, pText);
    }
    else if (pExpression instanceof TokenExpression)
      word = ((TokenExpression) pExpression).getText();
    else if (pExpression instanceof MutableTerminalExpression) {
      MutableTerminalExpression value = (MutableTerminalExpression) pExpression;
      word = value.getPlaceholderName() != null ? "[" + value.getPlaceholderName() + "]" : value.getText();
    }
    else if (pExpression instanceof TerminalExpression)
      word = String.valueOf(((TerminalExpression) pExpression).getValue());
    if (word != null && !word.isEmpty()) {
      if (pText.length() > 0)
        pText.append(' ');
      pText.append(word);
    }
  }
}
