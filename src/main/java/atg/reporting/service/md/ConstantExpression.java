package atg.reporting.service.md;

import atg.md.Expression;

import java.io.Serializable;

/**
 * A constant: a leaf expression whose value is the constant and whose type is the constant's
 * class (Object for null).
 */
public class ConstantExpression implements Expression, Serializable
{
  Object mValue;

  /**
   * Creates a constant.
   * @param pValue the constant's value
   */
  public ConstantExpression(Object pValue) {
    mValue = pValue;
  }

  /**
   * @return the constant's value
   */
  public Object getValue() {
    return mValue;
  }

  /**
   * @return the value's class, or Object for null
   */
  public Class getType() {
    return (mValue == null) ? Object.class : mValue.getClass();
  }

  /**
   * @return 0: a constant has no terms
   */
  public int getNumTerms() {
    return 0;
  }

  /**
   * @return null: a constant has no terms
   */
  public Expression getTerm(int pTermIndx) {
    return null;
  }

  /** Prints the value. */
  public String toString() {
    return String.valueOf(mValue);
  }
}
