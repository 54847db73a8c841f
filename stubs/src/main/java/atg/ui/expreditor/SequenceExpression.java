// Stand-in for the platform class atg.ui.expreditor.SequenceExpression: an expression of named elements in order.
package atg.ui.expreditor;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds its elements by name, in order.
 */
public class SequenceExpression extends Expression
{
  Map<String, Expression> mElements = new LinkedHashMap<>();

  /** The element of a name, or null. */
  public Expression getElement(String pName) {
    return mElements.get(pName);
  }

  public boolean accept(ExpressionVisitor pVisitor, Object pContext) {
    return pVisitor.visit(this, pContext);
  }
}
