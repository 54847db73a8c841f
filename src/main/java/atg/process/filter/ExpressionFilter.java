package atg.process.filter;

import atg.process.expression.Expression;

import java.util.Arrays;

/**
 * A filter over a list of expression operands. Two expression filters are equal when they are
 * of the same class and have equal operands.
 */
public abstract class ExpressionFilter
  extends Filter
{
  private static final long serialVersionUID = 1L;

  Expression[] mOperands;

  /** Sets the operands. */
  public void setOperands(Expression[] pOperands) {
    mOperands = pOperands;
  }

  /** The operands. */
  public Expression[] getOperands() {
    return mOperands;
  }

  /**
   * Takes the condition's configuration component, if the configuration declares one; does
   * nothing by default.
   */
  public void configure(Object pConfiguration)
    throws atg.process.ProcessException
  {
  }

  public boolean equals(Object pObject) {
    return pObject != null && pObject.getClass() == getClass()
      && Arrays.equals(mOperands, ((ExpressionFilter) pObject).mOperands);
  }

  public int hashCode() {
    return getClass().hashCode() ^ Arrays.hashCode(mOperands);
  }

  public String toString() {
    return getClass().getSimpleName() + Arrays.toString(mOperands);
  }
}
