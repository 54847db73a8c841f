/*
 * Evaluates a comparison between two operand expressions in a process execution context and gives
 * back the TRUE or FALSE filter. It can also turn the same comparison into a repository query over
 * subjects or process instances. The constructor stores the operator's index in OPERATORS, and
 * that index then selects the branch in compare and the query code in QUERY_OPERATORS. Evaluation
 * first checks that both operands can be evaluated in the context, then passes the two values to
 * equal, order or includes. The query methods give a query only when both operands are
 * QueryableExpressions that each produce a query expression; otherwise they return null.
 */
package atg.process.filter;

import atg.core.util.Equality;
import atg.core.util.ResourceUtils;
import atg.process.ProcessException;
import atg.process.ProcessExecutionContext;
import atg.process.expression.Expression;
import atg.process.expression.QueryableExpression;
import atg.repository.Query;
import atg.repository.QueryBuilder;
import atg.repository.RepositoryException;
import atg.service.dynamo.LangLicense;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.ResourceBundle;

/**
 * A comparison of two expressions: eq, neq, lt, lteq, gt, gteq, or includes (the first operand,
 * a collection or array, holds the second). Numbers compare by value, other values through
 * Comparable. A comparison whose operands can't be evaluated in a context is false there.
 */
public class ComparisonFilter
  extends ExpressionFilter
{
  private static final long serialVersionUID = 1L;

  static final String MY_RESOURCE_NAME = "atg.process.ProcessResources";

  private static ResourceBundle sResourceBundle =
    ResourceBundle.getBundle(MY_RESOURCE_NAME, LangLicense.getLicensedDefault());

  /** The operator names, in the order of the codes below. */
  public static final String[] OPERATORS = { "eq", "neq", "lt", "lteq", "gt", "gteq", "includes" };

  /**
   * Each code is the position of its name in OPERATORS, because the constructor stores indexOf of
   * the name; QUERY_OPERATORS is indexed by the same codes but has entries only for EQ through
   * GTEQ (0 to 5).
   */
  static final int EQ = 0, NEQ = 1, LT = 2, LTEQ = 3, GT = 4, GTEQ = 5, INCLUDES = 6;

  /** The query builder's comparison codes, for the operators up to gteq. */
  static final int[] QUERY_OPERATORS = {
    QueryBuilder.EQUALS, QueryBuilder.NOT_EQUALS, QueryBuilder.LESS_THAN,
    QueryBuilder.LESS_THAN_OR_EQUALS, QueryBuilder.GREATER_THAN, QueryBuilder.GREATER_THAN_OR_EQUALS
  };

  /**
   * After construction this always holds 0 to 6; for example "gt" is stored as 4.
   */
  int mOperator;

  /**
   * Creates a comparison.
   *
   * @param pOperator one of {@link #OPERATORS}
   * @param pLeft the first operand
   * @param pRight the second operand
   * @throws ProcessException if the operator is unknown
   */
  public ComparisonFilter(String pOperator, Expression pLeft, Expression pRight)
    throws ProcessException
  {
    // indexOf gives -1 for a name not in OPERATORS, including null, and that case leads to the
    // exception below.
    mOperator = java.util.Arrays.asList(OPERATORS).indexOf(pOperator);
    if (mOperator < 0)
      throw new ProcessException(ResourceUtils.getMsgResource("filterUnknownOperator", MY_RESOURCE_NAME,
                                                              sResourceBundle, new Object[] { pOperator }));
    // The left operand is stored at index 0 and the right at index 1, which is the order evaluate,
    // the query methods and toString read them in.
    setOperands(new Expression[] { pLeft, pRight });
  }

  /** The operator name. */
  public String getOperator() {
    return OPERATORS[mOperator];
  }

  protected Filter evaluate(ProcessExecutionContext pContext)
    throws ProcessException
  {
    Expression left = getOperands()[0];
    Expression right = getOperands()[1];
    // If either operand cannot be evaluated, the result is false for every operator, so eq and neq
    // can both be false in the same context.
    if (!left.canGetValue(pContext) || !right.canGetValue(pContext))
      return FALSE;
    return compare(left.getValue(pContext), right.getValue(pContext)) ? TRUE : FALSE;
  }

  /**
   * Applies the operator to two values.
   */
  boolean compare(Object pLeft, Object pRight) {
    // Only eq, neq and includes get null values through to their helpers; the ordering operators
    // are false on any null, so with a null operand lt and gteq are both false.
    switch (mOperator) {
      case EQ: return equal(pLeft, pRight);
      case NEQ: return !equal(pLeft, pRight);
      case INCLUDES: return includes(pLeft, pRight);
      default:
        if (pLeft == null || pRight == null)
          return false;
        int order = order(pLeft, pRight);
        switch (mOperator) {
          case LT: return order < 0;
          case LTEQ: return order <= 0;
          case GT: return order > 0;
          // Here the default branch stands only for GTEQ, because the outer switch has already
          // handled EQ, NEQ and INCLUDES.
          default: return order >= 0;
        }
    }
  }

  static boolean equal(Object pLeft, Object pRight) {
    // Two numbers compare as doubles whatever their classes, so Integer 3 equals Double 3.0; any
    // other pair goes to Equality.isEqual.
    if (pLeft instanceof Number && pRight instanceof Number)
      return ((Number) pLeft).doubleValue() == ((Number) pRight).doubleValue();
    return Equality.isEqual(pLeft, pRight);
  }

  static int order(Object pLeft, Object pRight) {
    if (pLeft instanceof Number && pRight instanceof Number)
      return Double.compare(((Number) pLeft).doubleValue(), ((Number) pRight).doubleValue());
    // A left value that is not Comparable, or a compareTo that rejects the right value's type,
    // throws ClassCastException instead of giving false.
    return ((Comparable) pLeft).compareTo(pRight);
  }

  /**
   * A null left value, or one that is neither a Collection nor an array, gives false; elements are
   * matched with equal, so Long 1 is found in a list holding Integer 1.
   */
  static boolean includes(Object pCollection, Object pValue) {
    if (pCollection instanceof Collection) {
      for (Object element : (Collection) pCollection)
        if (equal(element, pValue))
          return true;
    }
    else if (pCollection != null && pCollection.getClass().isArray()) {
      for (int i = 0; i < Array.getLength(pCollection); i++)
        if (equal(Array.get(pCollection, i), pValue))
          return true;
    }
    return false;
  }

  public Query createSubjectQuery(QueryBuilder pSubjectQueryBuilder)
    throws RepositoryException, ProcessException
  {
    // A null result means there is no query form for this comparison; CompoundFilter relies on
    // that and then gives up on the query for the whole compound.
    if (!(getOperands()[0] instanceof QueryableExpression)
        || !(getOperands()[1] instanceof QueryableExpression))
      return null;
    return query(pSubjectQueryBuilder,
                 ((QueryableExpression) getOperands()[0]).createSubjectQueryExpression(pSubjectQueryBuilder),
                 ((QueryableExpression) getOperands()[1]).createSubjectQueryExpression(pSubjectQueryBuilder));
  }

  public Query createProcessInstanceQuery(QueryBuilder pSubjectQueryBuilder,
                                          QueryBuilder pProcessInstanceQueryBuilder)
    throws RepositoryException, ProcessException
  {
    if (!(getOperands()[0] instanceof QueryableExpression)
        || !(getOperands()[1] instanceof QueryableExpression))
      return null;
    // Both builders are passed to the operands, but the comparison itself is built with the
    // process instance builder.
    return query(pProcessInstanceQueryBuilder,
                 ((QueryableExpression) getOperands()[0])
                   .createProcessInstanceQueryExpression(pSubjectQueryBuilder, pProcessInstanceQueryBuilder),
                 ((QueryableExpression) getOperands()[1])
                   .createProcessInstanceQueryExpression(pSubjectQueryBuilder, pProcessInstanceQueryBuilder));
  }

  /** Builds the comparison query, or null when an operand has no query form. */
  Query query(QueryBuilder pBuilder, atg.repository.QueryExpression pLeft,
              atg.repository.QueryExpression pRight)
    throws RepositoryException
  {
    // An operand may be queryable in general and still produce no expression for this builder, and
    // then no query is built.
    if (pLeft == null || pRight == null)
      return null;
    // includes has to be handled before the array lookup, since QUERY_OPERATORS has no entry at
    // index 6.
    if (mOperator == INCLUDES)
      return pBuilder.createIncludesQuery(pLeft, pRight);
    return pBuilder.createComparisonQuery(pLeft, pRight, QUERY_OPERATORS[mOperator]);
  }

  public boolean equals(Object pObject) {
    // Because of the &&, the cast runs only after super.equals has accepted the object, and two
    // comparisons are equal only if their operators match as well.
    return super.equals(pObject) && ((ComparisonFilter) pObject).mOperator == mOperator;
  }

  public int hashCode() {
    return super.hashCode() + mOperator;
  }

  public String toString() {
    // Prints, for example, "a gt b", using the operator name rather than its code.
    return getOperands()[0] + " " + getOperator() + " " + getOperands()[1];
  }
}
