// Stand-in for the platform class atg.ui.expreditor.ChoiceExpression: an expression that is one of several choices.
package atg.ui.expreditor;

/**
 * Holds its choices and the index of the current one.
 */
public class ChoiceExpression extends Expression
{
  Expression[] mElements = new Expression[0];
  int mChoiceIndex;

  /** The current choice, or null if there are no choices. */
  public Expression getCurrentChoice() {
    return mChoiceIndex < mElements.length ? mElements[mChoiceIndex] : null;
  }

  /** Makes the choice at an index current. */
  public void setChoiceIndex(int pIndex) {
    mChoiceIndex = pIndex;
  }

  public boolean accept(ExpressionVisitor pVisitor, Object pContext) {
    return pVisitor.visit(this, pContext);
  }
}
