// Stand-in part of the platform's repositories: a query of an in-memory repository, evaluated item by item.
package atg.repository;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A condition evaluated against each item of a view. Values compare as follows: numbers by
 * numeric value; a date against a date or a number by milliseconds; a string against a number
 * by parsing the string; repository items by id (an item also equals a string that is its id);
 * strings lexically; other values by equals. A null compares equal to null only; ordering a
 * null, or comparing a non-null value with NOT_EQUALS to null, is false (as in SQL).
 */
public abstract class SimpleQuery implements Query
{
  /** True if the item satisfies the query. */
  public abstract boolean matches(RepositoryItem pItem);

  public String toString() {
    return getQueryRepresentation();
  }

  //-------------------------------------
  // Value comparison

  /** Compares two values: negative, zero or positive, or null if they cannot be compared. */
  static Integer compare(Object pA, Object pB) {
    if (pA == null || pB == null)
      return (pA == null && pB == null) ? 0 : null;
    if (pA instanceof RepositoryItem || pB instanceof RepositoryItem) {
      String a = pA instanceof RepositoryItem ? ((RepositoryItem) pA).getRepositoryId() : pA.toString();
      String b = pB instanceof RepositoryItem ? ((RepositoryItem) pB).getRepositoryId() : pB.toString();
      if (pA instanceof RepositoryItem && pB instanceof RepositoryItem && !sameType((RepositoryItem) pA, (RepositoryItem) pB))
        return null;
      return a == null || b == null ? null : a.compareTo(b);
    }
    if (pA instanceof Date || pB instanceof Date) {
      Long a = millis(pA), b = millis(pB);
      return (a == null || b == null) ? null : a.compareTo(b);
    }
    if (pA instanceof Number || pB instanceof Number) {
      BigDecimal a = decimal(pA), b = decimal(pB);
      return (a == null || b == null) ? null : a.compareTo(b);
    }
    if (pA instanceof Boolean || pB instanceof Boolean)
      return pA.toString().equalsIgnoreCase(pB.toString()) ? 0 : null;
    if (pA instanceof String && pB instanceof String)
      return ((String) pA).compareTo((String) pB);
    if (pA instanceof Character || pB instanceof Character)
      return pA.toString().compareTo(pB.toString());
    if (pA.getClass() == pB.getClass() && pA instanceof Comparable) {
      @SuppressWarnings({"unchecked", "rawtypes"})
      int result = ((Comparable) pA).compareTo(pB);
      return result;
    }
    if (pA instanceof Enum || pB instanceof Enum)
      return pA.toString().equals(pB.toString()) ? 0 : null;
    return pA.equals(pB) ? 0 : null;
  }

  static boolean sameType(RepositoryItem pA, RepositoryItem pB) {
    try {
      return pA.getItemDescriptor().getItemDescriptorName().equals(pB.getItemDescriptor().getItemDescriptorName());
    }
    catch (RepositoryException | RuntimeException exc) {
      return true;
    }
  }

  static Long millis(Object pValue) {
    if (pValue instanceof Date) return ((Date) pValue).getTime();
    if (pValue instanceof Number) return ((Number) pValue).longValue();
    if (pValue instanceof String) {
      try {
        return SimplePropertyDescriptor.parseDate((String) pValue).getTime();
      }
      catch (java.text.ParseException exc) {
        return null;
      }
    }
    return null;
  }

  static BigDecimal decimal(Object pValue) {
    try {
      if (pValue instanceof BigDecimal) return (BigDecimal) pValue;
      if (pValue instanceof Double || pValue instanceof Float) {
        double d = ((Number) pValue).doubleValue();
        return (Double.isNaN(d) || Double.isInfinite(d)) ? null : BigDecimal.valueOf(d);
      }
      if (pValue instanceof Number) return new BigDecimal(pValue.toString());
      if (pValue instanceof String) return new BigDecimal(((String) pValue).trim());
      if (pValue instanceof Boolean) return null;
    }
    catch (NumberFormatException exc) {
      return null;
    }
    return null;
  }

  static boolean isEqual(Object pA, Object pB) {
    Integer result = compare(pA, pB);
    return result != null && result == 0;
  }

  static final String[] OPERATORS = { ">", ">=", "<", "<=", "=", "!=" };

  //-------------------------------------
  /** Compares two operands with one of QueryBuilder's comparison operators. */
  static class Comparison extends SimpleQuery
  {
    final SimpleQueryExpression mLeft, mRight;
    final int mOperator;

    Comparison(SimpleQueryExpression pLeft, SimpleQueryExpression pRight, int pOperator) {
      mLeft = pLeft;
      mRight = pRight;
      mOperator = pOperator;
    }

    public boolean matches(RepositoryItem pItem) {
      List<Object> lefts = mLeft.flatValues(pItem);
      List<Object> rights = mRight.flatValues(pItem);
      for (Object left : lefts) {
        for (Object right : rights) {
          if (test(left, right))
            return true;
        }
      }
      return false;
    }

    boolean test(Object pLeft, Object pRight) {
      Integer result = compare(pLeft, pRight);
      if (result == null)
        return false;
      if ((pLeft == null || pRight == null) && mOperator != QueryBuilder.EQUALS)
        return false;
      switch (mOperator) {
        case QueryBuilder.GREATER_THAN: return result > 0;
        case QueryBuilder.GREATER_THAN_OR_EQUALS: return result >= 0;
        case QueryBuilder.LESS_THAN: return result < 0;
        case QueryBuilder.LESS_THAN_OR_EQUALS: return result <= 0;
        case QueryBuilder.EQUALS: return result == 0;
        case QueryBuilder.NOT_EQUALS: return result != 0;
        default: return false;
      }
    }

    public String getQueryRepresentation() {
      return "(" + mLeft.getQueryRepresentation() + " " + OPERATORS[mOperator] + " " + mRight.getQueryRepresentation() + ")";
    }
  }

  //-------------------------------------
  /** Collection membership: the collection includes the value. */
  static class Includes extends SimpleQuery
  {
    final SimpleQueryExpression mCollection, mValues;

    Includes(SimpleQueryExpression pCollection, SimpleQueryExpression pValues) {
      mCollection = pCollection;
      mValues = pValues;
    }

    public boolean matches(RepositoryItem pItem) {
      List<Object> values = mValues.flatValues(pItem);
      for (Object collection : mCollection.values(pItem)) {
        if (collection == null)
          continue;
        List<Object> elements = new ArrayList<>();
        SimpleQueryExpression.addFlattened(elements, collection);
        for (Object value : values)
          if (contains(elements, value))
            return true;
      }
      return false;
    }

    static boolean contains(List<Object> pElements, Object pValue) {
      for (Object element : pElements)
        if (isEqual(element, pValue))
          return true;
      return false;
    }

    public String getQueryRepresentation() {
      return "(" + mCollection.getQueryRepresentation() + " INCLUDES " + mValues.getQueryRepresentation() + ")";
    }
  }

  //-------------------------------------
  /** AND or OR of queries. */
  static class Junction extends SimpleQuery
  {
    final SimpleQuery[] mQueries;
    final boolean mAnd;

    Junction(SimpleQuery[] pQueries, boolean pAnd) {
      mQueries = pQueries;
      mAnd = pAnd;
    }

    public boolean matches(RepositoryItem pItem) {
      for (SimpleQuery query : mQueries) {
        if (query.matches(pItem) != mAnd)
          return !mAnd;
      }
      return mAnd;
    }

    public String getQueryRepresentation() {
      if (mQueries.length == 0)
        return mAnd ? "ALL" : "NONE";
      StringBuilder text = new StringBuilder("(");
      for (int i = 0; i < mQueries.length; i++) {
        if (i > 0)
          text.append(mAnd ? " AND " : " OR ");
        text.append(mQueries[i].getQueryRepresentation());
      }
      return text.append(")").toString();
    }
  }

  //-------------------------------------
  /** Negation. */
  static class Not extends SimpleQuery
  {
    final SimpleQuery mQuery;

    Not(SimpleQuery pQuery) {
      mQuery = pQuery;
    }

    public boolean matches(RepositoryItem pItem) {
      return !mQuery.matches(pItem);
    }

    public String getQueryRepresentation() {
      return "NOT " + mQuery.getQueryRepresentation();
    }
  }

  //-------------------------------------
  /** Every item. */
  static class Unconstrained extends SimpleQuery
  {
    public boolean matches(RepositoryItem pItem) {
      return true;
    }

    public String getQueryRepresentation() {
      return "ALL";
    }
  }
}
