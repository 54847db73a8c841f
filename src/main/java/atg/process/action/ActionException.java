package atg.process.action;

import atg.process.ProcessException;

/**
 * Thrown when an action fails in one or more execution contexts. Its message and cause are
 * those of the first failure.
 */
public class ActionException extends ProcessException
{
  /** the failed execution contexts */
  private final FailedActionInfo[] mFailedActionInfos;

  /**
   * Returns the failures, one for each failed execution context.
   *
   * @return the failures
   */
  public FailedActionInfo[] getFailedActionInfos() {
    return mFailedActionInfos;
  }

  /**
   * Creates an exception for one failed context.
   *
   * @param pInfo the failure
   */
  public ActionException(FailedActionInfo pInfo) {
    this(new FailedActionInfo[] { pInfo });
  }

  /**
   * Creates an exception for several failed contexts.
   *
   * @param pInfos the failures, at least one
   */
  public ActionException(FailedActionInfo[] pInfos) {
    super(pInfos[0].getErrorMessage(), pInfos[0].getException());
    mFailedActionInfos = pInfos;
  }
}
