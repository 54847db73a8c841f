/*
 * Combines other filters with and, or or not, both when evaluating in a context and when building
 * repository queries. Evaluation goes through each operand's evaluateFilter in array order and
 * stops early. Each query method asks every operand for its own query and joins the results with
 * the same operator. A single operand without a query leaves the whole compound without one.
 */
package atg.process.filter;

import atg.process.ProcessException;
import atg.process.ProcessExecutionContext;
import atg.repository.Query;
import atg.repository.QueryBuilder;
import atg.repository.RepositoryException;

import java.util.Arrays;

/**
 * The and, or and not of other filters. And and or stop at the first operand that decides;
 * not takes one operand.
 */
public class CompoundFilter
  extends Filter
{
  private static final long serialVersionUID = 1L;

  /** The operator names. */
  public static final String AND = "and", OR = "or", NOT = "not";

  /**
   * This is compared with equals against the constants, and any string other than AND or NOT acts
   * as OR in both evaluate and combine.
   */
  String mOperator;
  Filter[] mFilters;

  /**
   * Creates a compound filter.
   *
   * @param pOperator AND, OR or NOT
   * @param pFilters the operands (one for NOT)
   */
  public CompoundFilter(String pOperator, Filter[] pFilters) {
    mOperator = pOperator;
    // The caller's array itself is kept, so later changes to that array change this filter.
    mFilters = pFilters;
  }

  /** The operands. */
  public Filter[] getFilters() {
    return mFilters;
  }

  protected Filter evaluate(ProcessExecutionContext pContext)
    throws ProcessException
  {
    // Only the first operand is read here, and any result other than TRUE counts as false and
    // gives TRUE.
    if (mOperator.equals(NOT))
      return mFilters[0].evaluateFilter(pContext) == TRUE ? FALSE : TRUE;
    // For and, the first FALSE operand decides; for or, the first TRUE one does, and later
    // operands are not evaluated. For example, and of [TRUE, FALSE, x] gives FALSE without
    // evaluating x; with no operands, and gives TRUE and or gives FALSE.
    Filter decides = mOperator.equals(AND) ? FALSE : TRUE;
    for (Filter filter : mFilters)
      if (filter.evaluateFilter(pContext) == decides)
        return decides;
    return decides == TRUE ? FALSE : TRUE;
  }

  public Query createSubjectQuery(QueryBuilder pSubjectQueryBuilder)
    throws RepositoryException, ProcessException
  {
    // The loop returns null as soon as one operand has no query, because a compound query built
    // without that operand would select different items.
    Query[] queries = new Query[mFilters.length];
    for (int i = 0; i < mFilters.length; i++)
      if ((queries[i] = mFilters[i].createSubjectQuery(pSubjectQueryBuilder)) == null)
        return null;
    return combine(pSubjectQueryBuilder, queries);
  }

  public Query createProcessInstanceQuery(QueryBuilder pSubjectQueryBuilder,
                                          QueryBuilder pProcessInstanceQueryBuilder)
    throws RepositoryException, ProcessException
  {
    Query[] queries = new Query[mFilters.length];
    for (int i = 0; i < mFilters.length; i++)
      if ((queries[i] = mFilters[i].createProcessInstanceQuery(pSubjectQueryBuilder,
                                                               pProcessInstanceQueryBuilder)) == null)
        return null;
    return combine(pProcessInstanceQueryBuilder, queries);
  }

  Query combine(QueryBuilder pBuilder, Query[] pQueries)
    throws RepositoryException
  {
    if (mOperator.equals(NOT))
      return pBuilder.createNotQuery(pQueries[0]);
    return mOperator.equals(AND) ? pBuilder.createAndQuery(pQueries) : pBuilder.createOrQuery(pQueries);
  }

  public boolean equals(Object pObject) {
    // The operand arrays are compared position by position, so and of [a, b] does not equal and of
    // [b, a].
    return pObject instanceof CompoundFilter && ((CompoundFilter) pObject).mOperator.equals(mOperator)
      && Arrays.equals(((CompoundFilter) pObject).mFilters, mFilters);
  }

  public int hashCode() {
    return mOperator.hashCode() ^ Arrays.hashCode(mFilters);
  }

  public String toString() {
    return mOperator + Arrays.toString(mFilters);
  }
}
