// Stand-in for the platform class atg.ui.seqeditor.model.expression.ExpressionNode: a sequence node that holds an expression.
package atg.ui.seqeditor.model.expression;

import atg.ui.expreditor.Expression;
import atg.ui.seqeditor.model.SequenceableNode;

/**
 * A node whose user object is its expression.
 */
public class ExpressionNode extends SequenceableNode
{
  /** The node's expression. */
  public Expression getExpression() {
    return (Expression) getUserObject();
  }

  /** Sets the node's expression. */
  public void setExpression(Expression pExpression) {
    setUserObject(pExpression);
  }
}
