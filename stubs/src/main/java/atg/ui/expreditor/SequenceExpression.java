// Stand-in for the platform class atg.ui.expreditor.SequenceExpression: an expression of named elements in order.
package atg.ui.expreditor;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds its elements in order, those made by named parts of its SequenceRule by name. A
 * sequence of words around one other element (e.g. a parameter) has that element's type.
 */
public class SequenceExpression extends Expression
{
  List<String> mNames = new ArrayList<>();
  List<Expression> mElements = new ArrayList<>();

  public void initialize() {
    if (getConstruct() instanceof SequenceRule) {
      SequenceRule rule = (SequenceRule) getConstruct();
      for (int i = 0; i < rule.mParts.size(); i++) {
        Expression part = createPart(rule.mParts.get(i));
        mNames.add(rule.mPartNames.get(i));
        mElements.add(part);
      }
    }
  }

  /** The element of a name, or null. */
  public Expression getElement(String pName) {
    int index = mNames.indexOf(pName);
    return index < 0 ? null : mElements.get(index);
  }

  /** The elements in order. */
  public List<Expression> getElements() {
    return mElements;
  }

  /** The one element that is not a word, or null if there are none or several. */
  Expression getOperand() {
    Expression operand = null;
    for (Expression element : mElements) {
      if (element instanceof TokenExpression)
        continue;
      if (operand != null)
        return null;
      operand = element;
    }
    return operand;
  }

  /** The type of the one element that is not a word; ANY if there are none or several. */
  public ExpressionType getType() {
    Expression operand = getOperand();
    return operand == null ? ExpressionType.ANY : operand.getType();
  }

  /** Coerces the one element that is not a word, if there is one. */
  public ExpressionType coerceType(ExpressionType pType) {
    Expression operand = getOperand();
    return operand == null ? getType() : operand.coerceType(pType);
  }

  /** The leading terminals of the first element. */
  public TerminalSet getLeadingTerminals() {
    return mElements.isEmpty() ? super.getLeadingTerminals() : mElements.get(0).getLeadingTerminals();
  }

  public boolean accept(ExpressionVisitor pVisitor, Object pContext) {
    return pVisitor.visit(this, pContext);
  }
}
