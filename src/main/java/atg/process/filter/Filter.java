package atg.process.filter;

import atg.process.ProcessException;
import atg.process.ProcessExecutionContext;
import atg.process.ProcessExecutionContextImpl;
import atg.repository.Query;
import atg.repository.QueryBuilder;
import atg.repository.RepositoryException;

import java.io.Serializable;

/**
 * A condition of a process definition: the guard of a state-machine transition. Evaluating a
 * filter against a process execution context gives {@link #TRUE} or {@link #FALSE}; the two are
 * compared by identity. Filters are map keys (the context caches results per filter, and the
 * process manager groups states by filter), so subclasses define equals and hashCode.
 */
public abstract class Filter
  implements Serializable
{
  private static final long serialVersionUID = 1L;

  /** The filter that always holds. */
  public static final Filter TRUE = new Constant(true);

  /** The filter that never holds. */
  public static final Filter FALSE = new Constant(false);

  /**
   * Evaluates this filter against the given context, through the context's cache of filter
   * results where it has one.
   *
   * @param pContext the context: subject, message, process instance
   * @return TRUE or FALSE
   * @throws ProcessException if an operand can't be evaluated
   */
  public Filter evaluateFilter(ProcessExecutionContext pContext)
    throws ProcessException
  {
    ProcessExecutionContextImpl cache = (pContext instanceof ProcessExecutionContextImpl)
      ? (ProcessExecutionContextImpl) pContext : null;
    Filter result = (cache == null) ? null : cache.lookupFilter(this);
    if (result == null) {
      result = evaluate(pContext);
      if (cache != null)
        cache.cacheFilter(this, result);
    }
    return result;
  }

  /**
   * Returns true if this filter holds in the given context.
   */
  public boolean isTrue(ProcessExecutionContext pContext)
    throws ProcessException
  {
    return evaluateFilter(pContext) == TRUE;
  }

  /**
   * Evaluates this filter without the cache.
   *
   * @return TRUE or FALSE
   */
  protected abstract Filter evaluate(ProcessExecutionContext pContext)
    throws ProcessException;

  /**
   * Creates the query that selects the subjects for which this filter holds, or returns null
   * when the filter can't be put as a subject query.
   */
  public Query createSubjectQuery(QueryBuilder pSubjectQueryBuilder)
    throws RepositoryException, ProcessException
  {
    return null;
  }

  /**
   * Creates the query that selects the process instances for which this filter holds, or
   * returns null when the filter can't be put as an instance query.
   */
  public Query createProcessInstanceQuery(QueryBuilder pSubjectQueryBuilder,
                                          QueryBuilder pProcessInstanceQueryBuilder)
    throws RepositoryException, ProcessException
  {
    return null;
  }

  /**
   * The constant filters TRUE and FALSE.
   */
  static class Constant
    extends Filter
  {
    private static final long serialVersionUID = 1L;

    final boolean mValue;

    Constant(boolean pValue) {
      mValue = pValue;
    }

    protected Filter evaluate(ProcessExecutionContext pContext) {
      return this;
    }

    public Query createSubjectQuery(QueryBuilder pSubjectQueryBuilder)
      throws RepositoryException
    {
      Query all = pSubjectQueryBuilder.createUnconstrainedQuery();
      return mValue ? all : pSubjectQueryBuilder.createNotQuery(all);
    }

    /** Keeps TRUE and FALSE single instances when deserialized. */
    Object readResolve() {
      return mValue ? TRUE : FALSE;
    }

    public String toString() {
      return mValue ? "TRUE" : "FALSE";
    }
  }
}
