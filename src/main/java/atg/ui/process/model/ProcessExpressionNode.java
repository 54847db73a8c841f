package atg.ui.process.model;

import atg.ui.expreditor.ChoiceExpression;
import atg.ui.expreditor.Construct;
import atg.ui.expreditor.Expression;
import atg.ui.expreditor.PlaceholderFinder;
import atg.ui.process.expression.EventInfoVisitor;
import atg.ui.process.expression.ProcessExpressionContext;
import atg.ui.process.expression.VariableDeclarationVisitor;
import atg.ui.process.task.ProcessTaskContext;
import atg.ui.seqeditor.model.TraversalInfo;
import atg.ui.seqeditor.model.expression.ExpressionNode;

import java.util.Collection;

/**
 * This class is the base class for process expression nodes (conditions,
 * events, etc.).  One difference between this class and its parent is that
 * this class overrides {@link #doValidate}, which invokes
 * {@link VariableDeclarationVisitor}.
 */
public class ProcessExpressionNode
  extends ExpressionNode
{
// ---------------------------------------------------------------------------
//  Constants

  /**
   * The class version.
   */
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/ui/process/model/ProcessExpressionNode.java#3 $$Change: 1174377 $"; //$NON-NLS-1$

  /**
   * Used to return something when getProcessScope is invoked and a scope
   * has not been computed (for example, because a validate on the whole PD
   * document hasn't yet been performed).
   */
  private static ProcessScope DEFAULT_SCOPE = new ProcessScope();

// ---------------------------------------------------------------------------
//  Member variables

  private ProcessTaskContext mTask;

  private String mElementType;

  /**
   * The name of the construct represented by this node.
   */
  private String mConstructName;

  /**
   * True if this node computes to an individual.
   */
  private boolean mFirstIndividual;

  /**
   * True if this node is recurring (only meaningful for time and event nodes).
   */
  private boolean mRecurring;

// ---------------------------------------------------------------------------
//  Constructors

  /**
   * Constructor.  Creates a default expression based upon the supplied
   * construct, and associates the expression with this node.
   *
   * @param pTask associated task context
   * @param pElementType action, event, etc.
   * @param pConstruct construct to use to create an empty expression
   */
  public ProcessExpressionNode(
    ProcessTaskContext  pTask,
    String              pElementType,
    Construct           pConstruct)
  {
    mTask         = pTask;
    mElementType  = pElementType;

    // createExpressionContext is overridable and runs from this constructor, so an override runs
    // before the subclass's own fields are initialised.
    setExpression(pConstruct.createExpression(createExpressionContext()));
  }

// ---------------------------------------------------------------------------
//  Methods overriden from super-classes

  /**
   * Override of <code>SequenceableNode.setUserObject</code>; sets this node's
   * user object, which can be used to associate an arbitrary object with the
   * node.  The user object is for use only by the GUI client of this class;
   * the in-memory model must not use it.
   * </p><p>
   * This method additionally ensures that the expression context of the node
   * is properly initialized (the expression context must maintain a reference
   * to the expression node containing the expression, since an expression does
   * not maintain a relationship to its container node).  It does so by
   * assuming that the object passed to the <code>pObject</code> parameter is
   * an expression.
   * </p>
   *
   * @param pObject user object
   *
   */
  public void setUserObject(Object pObject)
  {
    super.setUserObject(pObject);

    // The user object must be an Expression whose context is a ProcessExpressionContext, or the
    // casts fail. By that point super has already stored the object.
    Expression expr = (Expression)pObject;

    ((ProcessExpressionContext)expr.getContext()).setProcessExpressionNode(this);
  }

  /**
   * Override of <code>SequenceableNode.doValidate</code>.  Causes
   * <code>VariableDeclarationVisitor</code> to be invoked on the
   * expression extracted from this node.
   *
   * @param pTraversalInfo
   *   traversal state information, a <code>ProcessScope</code>
   *
   * @return
   *   collection of <code>Exception</code> objects, possibly <code>null</code>
   */
  protected Collection doValidate(TraversalInfo pTraversalInfo)
  {
    Collection exceptions = super.doValidate(pTraversalInfo);

    // The traversal info passed in must be a ProcessScope.
    ProcessScope scope  = (ProcessScope)pTraversalInfo;

    String constructName = getExpression().getConstruct().getName();

    // A null construct name is treated as empty so the equals tests below cannot throw.
    if (constructName == null) {
      constructName = ""; //$NON-NLS-1$
    }

    if (constructName.equals("action-element")) { //$NON-NLS-1$
      // If this action node is for a "terminal" action, skip the rest of
      // this doValidate method and reset the scope status.
      Expression expr = getExpression();
      boolean    isTerminal = false;

      if (expr instanceof ChoiceExpression) {
        Expression   choiceExpr = ((ChoiceExpression)expr).getCurrentChoice();
        Object       attrObj = choiceExpr.getConstruct().getAttribute("terminalAction"); //$NON-NLS-1$

        isTerminal = Boolean.TRUE.equals(attrObj);
      }

      // A terminal action sets status 1 and returns early. It records no variables, event scope or
      // placeholders, and mFirstIndividual keeps its previous value.
      if (isTerminal) {
        scope.setStatus(1);
        return exceptions;
      }
    }

    // Examine the node for any variable declarations
    if (constructName.equals("action-element")) { //$NON-NLS-1$
      // Only action nodes contribute variable declarations to the scope.
      VariableDeclarationVisitor vdv =
        new VariableDeclarationVisitor(scope);

      getExpression().accept(vdv, null);
    }

    // Determine whether event info accessors are referenced in the
    // expression, and record the resulting event scope.
    EventInfoVisitor eiv =
      new EventInfoVisitor(scope.getEventScope());

    getExpression().accept(eiv, null);

    // The visitor starts from the scope's current event scope, so event information accumulates
    // along the traversal.
    EventScope evtScope = eiv.getEventScope();
    // TODO: why not just set it in the visitor?
    scope.setEventScope(evtScope);

    // This is computed before the status updates below, so it sees the status left by earlier
    // nodes.
    mFirstIndividual =
      ((scope.getStatus() == ProcessScope.EXECUTION_COLLECTIVE) &&
        evtScope.isIndividual());

    // Track in the traversal info whether a non-recurring event that
    // computes to an individual is being waited on.

    if (isRecurring()) {
      // If we're recurring, then cancel the effects of a previous
      // non-recurring individual event node.
      scope.setNonRecurringIndividualWait(false);
    } else if (mFirstIndividual) {
      // The recurring test comes first, so a recurring node clears the wait flag even when it
      // computes to an individual.
      scope.setNonRecurringIndividualWait(true);
    }

    // See if the expression is for an individual, and if so, set
    // validation state
    if (evtScope.isIndividual()) {
      // An individual expression sets status 5, which takes precedence over the 3-to-4 change
      // below.
      scope.setStatus(ProcessScope.EXECUTION_INDIVIDUAL);
    }

    // Conditions and actions change the status otherwise
    else if (scope.getStatus() == ProcessScope.EXECUTION_COLLECTIVE &&
      (constructName.equals("condition-element") || //$NON-NLS-1$
        constructName.equals("action-element"))) //$NON-NLS-1$
    {
      // Only condition and action constructs move status 3 to 4. Other constructs leave it
      // unchanged.
      scope.setStatus(ProcessScope.EXECUTION_GLOBAL);
    }

    // Add any placeholders this node will reference
    PlaceholderFinder.findPlaceholders(
      getExpression(), scope.getPlaceholders());

    return exceptions;
  }

// ---------------------------------------------------------------------------
//  Protected methods

  /**
   * Creates an expression context for this node; by default, an instance of
   * {@link ProcessExpressionContext} is created and returned.
   *
   * @return
   *   the expression context
   */
  protected ProcessExpressionContext createExpressionContext()
  {
    return new ProcessExpressionContext(this);
  }

// ---------------------------------------------------------------------------
//  Public methods

  /**
   * Returns this node's {@link ProcessTaskContext}.
   *
   * @return
   *   this node's task context
   */
  public ProcessTaskContext getTask()
  {
    return mTask;
  }

  /**
   * Returns this node's element type (action, event, etc.).
   *
   * @return this node's element type
   */
  public String getElementType()
  {
    return mElementType;
  }

  /**
   * Returns the name of the construct this node represents.
   *
   * @return the name of the construct
   */
  public String getConstructName()
  {
    return mConstructName;
  }

  /**
   * Sets the name of the construct represented by this node.
   *
   * @param pConstructName the name of the construct
   */
  public void setConstructName(String pConstructName)
  {
    mConstructName = pConstructName;
  }

  /**
   * Indicates whether this expression is for an individual.
   *
   * @return true if this expression is for an individual
   */
  public boolean isFirstIndividual()
  {
    return mFirstIndividual;
  }

  /**
   * Indicates whether this expression is recurring (only meaningful for
   * event and time expressions).
   *
   * @return true if recurring
   */
  public boolean isRecurring()
  {
    return mRecurring;
  }

  /**
   * Sets a flag indicating whether this expression is recurring (only
   * meaningful for event and time expressions).
   *
   * @param pRecurring true to set the "recurring" flag
   */
  public void setRecurring(boolean pRecurring)
  {
  	mRecurring = pRecurring;
  }

  /**
   * Returns the last process scope determined for this node; this scope may have
   * been created when this node was validated, or the scope from which it
   * inherits may have been changed by some operation other than validation on
   * the document (for example, an action in this group changed from an
   * action to an assignVariable would change the scope for these nodes).
   * <p>
   * If validate has not been performed (on the whole document or on this node),
   * this method may return a default scope instead.
   *
   * @return
   *   the last scope computed for this node, or an empty default scope.
   */
  public ProcessScope getProcessScope()
  {
    TraversalInfo info = getTraversalInfo();

    // Before validation, or when the traversal info is not a ProcessScope, one shared static
    // instance is returned. Any change made to it is seen by every node that falls back to it.
    return info instanceof ProcessScope ? (ProcessScope)info : DEFAULT_SCOPE;
  }
}

// end of ProcessExpressionNode.java
