package atg.ui.process.model;

import atg.ui.seqeditor.model.TraversalInfo;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 *  A traversal context that tracks the variable scope, event scope, execution
 *  status, labeled nodes and placeholders while a process is validated.
 */
public class ProcessScope extends atg.ui.seqeditor.model.TraversalInfo{
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/ui/process/model/ProcessScope.java#3 $$Change: 1174377 $";
  /**
   *  The following are acceptable values for the ProcessScope status property.
   *  @see #setStatus
   */

  /** Collective process instance set. */
  public static final int EXECUTION_COLLECTIVE = 3;

  /** Global process instance set. */
  public static final int EXECUTION_GLOBAL = 4;

  /** Individual process instance set. */
  public static final int EXECUTION_INDIVIDUAL = 5;

  /** Resulting status when merging the statuses of two parallel branches. */
  static final int[][] EXECUTION_COMBINATIONS =
    { {0, 0, 0, 0, 0, 0},
      {0, 2, 2, EXECUTION_GLOBAL, EXECUTION_GLOBAL, EXECUTION_INDIVIDUAL},
      {0, 2, 2, EXECUTION_COLLECTIVE, EXECUTION_GLOBAL, EXECUTION_INDIVIDUAL},
      {0, EXECUTION_GLOBAL, EXECUTION_COLLECTIVE, EXECUTION_COLLECTIVE, EXECUTION_GLOBAL, EXECUTION_GLOBAL},
      {0, EXECUTION_GLOBAL, EXECUTION_GLOBAL, EXECUTION_GLOBAL, EXECUTION_GLOBAL, EXECUTION_GLOBAL},
      {0, EXECUTION_INDIVIDUAL, EXECUTION_INDIVIDUAL, EXECUTION_GLOBAL, EXECUTION_GLOBAL, EXECUTION_INDIVIDUAL}
      };

  /** **************** MEMBERS ****************************************** */

  /** Current variable scope. */
  private VariableScope mVariableScope = new VariableScope();

  /** Current event scope. */
  private EventScope mEventScope = new EventScope();

  /** Whether a non-recurring individual wait was found in the same flow. */
  private boolean mHasNonRecurringIndividualWait;

  /**
   * Maps node ID to labeled node for the segment being validated. It is null until
   * SegmentNode.doValidate sets it.
   */
  private Hashtable mLabeledNodes;

  /** List of placeholders. */
  private List mPlaceholders;

  /** **************** CONSTRUCTORS ***************************************** */

  /** Default constructor.  Sets the execution to {@link #EXECUTION_INDIVIDUAL}. */
  public ProcessScope ()
  {
    // A new scope starts as individual execution.
    setStatus (EXECUTION_INDIVIDUAL);
  }

  /** **************** PROPERTY METHODS ************************************* */

  /**
   *  Get the variable scope of this context.
   * 
   *  @return The variable scope of this context.
   */
  public VariableScope getVariableScope ()
  {
    return mVariableScope;
  }

  /**
   *  Set the variable scope of this context.
   * 
   *  @param pVariableScope The variable scope of this context.
   */
  public void setVariableScope (
    VariableScope pVariableScope)
  {
    mVariableScope = pVariableScope;
  }

  /**
   *  Get the event scope of this context.
   * 
   *  @return The event scope of this context.
   */
  public EventScope getEventScope ()
  {
    return mEventScope;
  }

  /**
   *  Set the event scope of this context.
   * 
   *  @param pEventScope The event scope of this context.
   */
  public void setEventScope (
    EventScope pEventScope)
  {
    mEventScope = pEventScope;
  }

  /**
   *  Determine whether a non-recurring individual wait has been encountered.
   * 
   *  @return Whether a non-recurring individual wait has been encountered.
   */
  public boolean hasNonRecurringIndividualWait ()
  {
    return mHasNonRecurringIndividualWait;
  }

  /**
   *  Set whether a non-recurring individual wait has been encountered.
   * 
   *  @param pFlag Whether a non-recurring individual wait has been encountered.
   */
  public void setNonRecurringIndividualWait (
    boolean pFlag)
  {
    mHasNonRecurringIndividualWait = pFlag;
  }

  /**
   *  Determine whether the given execution is collective or global.
   */
  public static boolean isPlural (
    int pExecution)
  {
    // Only COLLECTIVE and GLOBAL count as plural; INDIVIDUAL and any other value do not.
    return pExecution == EXECUTION_COLLECTIVE ||
           pExecution == EXECUTION_GLOBAL;
  }

  public Hashtable getLabeledNodes()
  {
    return mLabeledNodes;
  }

  public void setLabeledNodes (
    Hashtable pLabeledNodes)
  {
    mLabeledNodes = pLabeledNodes;
  }

  public List getPlaceholders()
  {
    // Created on first request, so callers never get null.
    if (mPlaceholders == null)
    {
      mPlaceholders = new ArrayList();
    }
    return mPlaceholders;
  }

  /** **************** METHODS ********************************************** */

  public void merge (
    TraversalInfo pInfo)
  {
    // Traversal info of another kind carries nothing to merge and is ignored.
    if (!(pInfo instanceof ProcessScope))
      return;

    // Both statuses index EXECUTION_COMBINATIONS directly, so each must be in 0..5. The table is
    // symmetric, so merge order does not change the result: COLLECTIVE with INDIVIDUAL gives
    // GLOBAL either way, and GLOBAL with any nonzero status stays GLOBAL.
    ProcessScope scope = (ProcessScope)pInfo;

    // merge variable scope
    this.mVariableScope =
      this.mVariableScope.withParallelScope (scope.getVariableScope());

    // merge event scope
    this.mEventScope =
      this.mEventScope.withParallelScope (scope.getEventScope());

    // merge the execution characteristics
    this.setStatus
      (EXECUTION_COMBINATIONS[this.getStatus()][scope.getStatus()]);

    // Merging can only turn the wait flag on. Once either branch has seen a non-recurring
    // individual wait, the merged scope has too.
    if (scope.hasNonRecurringIndividualWait())
    {
      this.setNonRecurringIndividualWait (true);
    }
  }
}
