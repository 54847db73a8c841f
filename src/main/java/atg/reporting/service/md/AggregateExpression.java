package atg.reporting.service.md;

import atg.md.Expression;

import java.io.Serializable;

/**
 * An aggregate of one expression over the data of a cell. The value is the aggregate code:
 * 300 SUM, 301 AVG, 302 MIN, 303 MAX, 304 COUNT.
 */
public class AggregateExpression implements Expression, Serializable
{
  Object mValue;
  Expression mTerm;

  /**
   * Creates an aggregate.
   * @param pValue the aggregate code, a Number
   * @param pTerm the expression aggregated
   */
  public AggregateExpression(Object pValue, Expression pTerm) {
    mValue = pValue;
    mTerm = pTerm;
  }

  /**
   * @return the aggregate code
   */
  public Object getValue() {
    return mValue;
  }

  /**
   * @return Double for SUM and AVG, Integer for COUNT, the term's type for MIN and MAX
   */
  public Class getType() {
    switch (((Number) mValue).intValue()) {
      case 300:
      case 301:
        return Double.class;
      case 304:
        return Integer.class;
      default:
        return mTerm.getType();
    }
  }

  /**
   * @return 1
   */
  public int getNumTerms() {
    return 1;
  }

  /**
   * @return the aggregated expression for index 0, otherwise null
   */
  public Expression getTerm(int pTermIndx) {
    return (pTermIndx == 0) ? mTerm : null;
  }

  /**
   * @return the SQL name of the aggregate code, or null for an unknown code
   */
  String getFunctionName() {
    switch (((Number) mValue).intValue()) {
      case 300: return "SUM";
      case 301: return "AVG";
      case 302: return "MIN";
      case 303: return "MAX";
      case 304: return "COUNT";
      default: return null;
    }
  }

  /** Prints the aggregate and its term, e.g. "(COUNT x)". */
  public String toString() {
    String name = getFunctionName();
    return "(" + ((name == null) ? String.valueOf(mValue) : name) + " " + mTerm + ")";
  }
}
