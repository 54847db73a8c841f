// Stand-in for the platform class atg.ui.seqeditor.model.expression.ExpressionNode: a sequence node that holds an expression.
package atg.ui.seqeditor.model.expression;

import atg.ui.expreditor.Expression;
import atg.ui.expreditor.ExpressionUtils;
import atg.ui.expreditor.dom.DocumentParser;
import atg.ui.seqeditor.model.SequenceableNodeImpl;
import atg.ui.seqeditor.model.TraversalInfo;

import java.util.ArrayList;
import java.util.Collection;

import org.w3c.dom.Element;

/**
 * A node whose user object is its expression. An expression read from a document is parsed
 * when the node is first validated, because what it may contain depends on the nodes before
 * it (the traversal info is in place by then).
 */
public class ExpressionNode extends SequenceableNodeImpl
{
  Element mPendingElement;

  /** The node's expression. */
  public Expression getExpression() {
    return (Expression) getUserObject();
  }

  /** Sets the node's expression. */
  public void setExpression(Expression pExpression) {
    setUserObject(pExpression);
  }

  /** Expression nodes are labeled. */
  public boolean shouldLabel() {
    return true;
  }

  /** Parses the content of a document element into the expression at the next validation. */
  public void parseWhenValidated(Element pElement) {
    mPendingElement = pElement;
  }

  /**
   * Parses a pending element (the traversal info is in place), then returns the problems the
   * expression's validation reports.
   */
  @SuppressWarnings("unchecked")
  protected Collection doValidate(TraversalInfo pTraversalInfo) {
    if (mPendingElement != null) {
      Element element = mPendingElement;
      mPendingElement = null;
      DocumentParser.parseElements(getExpression(), element);
    }
    Collection problems = ExpressionUtils.validate(getExpression());
    return problems.isEmpty() ? null : new ArrayList(problems);
  }

  /** The rendered expression. */
  public String getDisplayName() {
    return atg.ui.expreditor.dynamo.ExpressionRenderer.toString(getExpression());
  }
}
