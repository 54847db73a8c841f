// Stand-in for the platform class atg.ui.expreditor.ChoiceExpression: an expression that is one of several choices.
package atg.ui.expreditor;

import java.util.List;

/**
 * Holds its choices and the index of the current one. The choices of a ChoiceRule's
 * expression are made from the rule's alternatives when first needed; others are set with
 * setElements. A coercion applies to the current choice and to each choice made current later.
 */
public class ChoiceExpression extends Expression
{
  Construct[] mConstructs = new Construct[0];
  Expression[] mElements = new Expression[0];
  int mChoiceIndex;
  ExpressionType mCoercionTargetType = ExpressionType.ANY;

  public void initialize() {
    if (getConstruct() instanceof ChoiceRule) {
      List<Construct> constructs = ((ChoiceRule) getConstruct()).getConstructs();
      mConstructs = constructs.toArray(new Construct[0]);
      mElements = new Expression[mConstructs.length];
    }
  }

  /** The number of choices. */
  public int getNumElements() {
    return mElements.length;
  }

  /** The choice at an index, made if needed. */
  public Expression getElement(int pIndex) {
    if (mElements[pIndex] == null)
      mElements[pIndex] = createPart(mConstructs[pIndex]);
    return mElements[pIndex];
  }

  /** Drops the choice made at an index, so it is made anew when needed. */
  public void discardElement(int pIndex) {
    if (pIndex < mConstructs.length && mConstructs[pIndex] != null)
      mElements[pIndex] = null;
  }

  /** Sets the choices; the current index stays if it is still a choice, else becomes 0. */
  public void setElements(Expression[] pElements) {
    mElements = pElements.clone();
    mConstructs = new Construct[pElements.length];
    for (Expression element : mElements)
      element.mParent = this;
    if (mChoiceIndex >= mElements.length)
      mChoiceIndex = 0;
  }

  /** The current choice, or null if there are no choices. */
  public Expression getCurrentChoice() {
    return mChoiceIndex < mElements.length ? getElement(mChoiceIndex) : null;
  }

  /** The index of the current choice. */
  public int getChoiceIndex() {
    return mChoiceIndex;
  }

  /** Makes the choice at an index current, coerced to the coercion type, and reports the change. */
  public void setChoiceIndex(int pIndex) {
    mChoiceIndex = pIndex;
    Expression choice = getCurrentChoice();
    if (choice != null && mCoercionTargetType != ExpressionType.ANY)
      choice.coerceType(mCoercionTargetType);
    fireExpressionChanged(new ExpressionChangeEvent(this, this, 0));
  }

  /** The type the choice was last coerced to (ANY if never). */
  public ExpressionType getCoercionTargetType() {
    return mCoercionTargetType;
  }

  /** Sets the type choices made current are coerced to (null for ANY). */
  public void setCoercionTargetType(ExpressionType pType) {
    mCoercionTargetType = pType == null ? ExpressionType.ANY : pType;
  }

  /** Remembers the type and coerces the current choice to it. */
  public ExpressionType coerceType(ExpressionType pType) {
    mCoercionTargetType = pType == null ? ExpressionType.ANY : pType;
    Expression choice = getCurrentChoice();
    return choice == null ? pType : choice.coerceType(pType);
  }

  /** The current choice's type. */
  public ExpressionType getType() {
    Expression choice = getCurrentChoice();
    return choice == null ? ExpressionType.ANY : choice.getType();
  }

  /** The leading terminals of all choices. */
  public TerminalSet getLeadingTerminals() {
    TerminalSet set = new TerminalSet();
    for (int i = 0; i < mElements.length; i++)
      set.addAll(getElement(i).getLeadingTerminals());
    return set;
  }

  /** True if a user may pick the choice at an index here: it has leading terminals. */
  public boolean isChoiceAvailable(int pIndex) {
    return pIndex == mChoiceIndex || !getElement(pIndex).getLeadingTerminals().isEmpty();
  }

  public boolean accept(ExpressionVisitor pVisitor, Object pContext) {
    return pVisitor.visit(this, pContext);
  }
}
