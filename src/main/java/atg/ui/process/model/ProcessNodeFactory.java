package atg.ui.process.model;

import atg.ui.expreditor.Construct;
import atg.ui.process.task.ProcessTaskContext;
import atg.ui.seqeditor.model.BranchNode;
import atg.ui.seqeditor.model.SequenceableNode;
import atg.ui.seqeditor.model.SequenceableNodeImpl;
import atg.ui.seqeditor.model.StopNode;

import java.util.List;

/**
 *  A factory of convenience methods for creating fully initialized Process nodes.
 *  The nodes' properties are initialized to default values, so this factory
 *  can be used when those defaults are acceptable.  You may
 *  extend this class and override these methods.
 * 
 *  @see ProcessTaskContext
 */

public class ProcessNodeFactory
{
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/ui/process/model/ProcessNodeFactory.java#4 $$Change: 1179550 $";

  /** The task in which this factory works. */
  private ProcessTaskContext mTask;

  /** *********** CONSTRUCTORS ************************************* */

  /**
   *  Constructs a factory for the given task.
   * 
   *  @param pTask The task with which this factory is associated.
   */

  public ProcessNodeFactory(
    ProcessTaskContext pTask)
  {
    // The task is not checked here. Only the expression creators and createSegmentNode() call
    // methods on it, so those are where a null task fails.
    mTask = pTask;
  }

  /** *********** PROPERTY METHODS ********************************* */

  /**
   *  Get the task that this factory is used by.
   * 
   *  @return the value of the task property
   */
  public final ProcessTaskContext getTask ()
  {
    return mTask;
  }

  /** *********** METHODS ****************************************** */

  /**
   *  Create a new action node.
   * 
   *  @return A new ProcessExpressionNode to model an action expression.
   */
  public ProcessExpressionNode createActionNode ()
  {
    // Each expression kind pairs an element type with the grammar construct named after it. All go
    // through createProcessExpressionNode, so a subclass can change them in one place.
    return createProcessExpressionNode (mTask, "action", mTask.getGrammar().getConstruct ("action-element"));
  }

  /**
   *  Create a branch node.
   * 
   *  @return The new branch.
   *  @see BranchNode
   */
  public BranchNode createBranchNode ()
  {
    return new BranchNode();
  }


  /**
   *  Create a condition node.
   * 
   *  @return A new ProcessExpressionNode to model a condition expression.
   */
  public ProcessExpressionNode createConditionNode ()
  {
    return createProcessExpressionNode (mTask, "condition", mTask.getGrammar().getConstruct ("condition-element"));
  }

  /**
   *  Create an event node.
   * 
   *  @return A new ProcessExpressionNode to model an event expression.
   */
  public ProcessExpressionNode createEventNode ()
  {
    // Events are non-recurring unless asked.
    return createEventNode (false);
  }

  /**
   *  Create an event node.
   * 
   *  @param pRecurring Whether the event is recurring.
   *  @return A new ProcessExpressionNode to model an event expression.
   */
  public ProcessExpressionNode createEventNode (
    boolean pRecurring)
  {
    ProcessExpressionNode node = createProcessExpressionNode (mTask, "event", mTask.getGrammar().getConstruct ("event-element"));
    // Recurrence is set after construction, so a node from an overridden
    // createProcessExpressionNode still gets it.
    node.setRecurring (pRecurring);
    return node;
  }

  /**
   *  Create a fork node.
   * 
   *  @return A new ProcessForkNode that is not exclusive, not synchronized, and not randomized.
   */
  public ProcessForkNode createForkNode ()
  {
    // All three fork flags default to false.
    return createForkNode (false, false, false);
  }

  /**
   *  Creates a fork node.
   * 
   *  @param pExclusive Whether the children of this node are exclusive.
   *  @param pSynchronized Whether the children of this node are synchronized.
   *  @param pRandomized  Whether the children of this node are randomized.
   *  @return A new ProcessForkNode.
   */

  public ProcessForkNode createForkNode (
    boolean pExclusive,
    boolean pSynchronized,
    boolean pRandomized)
  {
    ProcessForkNode node = new ProcessForkNode();
    node.setExclusive (pExclusive);
    node.setSynchronized (pSynchronized);
    node.setRandomized (pRandomized);

    return node;
  }

  /**
   *  Creates a jump node.
   * 
   *  @return A new ProcessJumpNode with an undefined target.
   */
  public ProcessJumpNode createJumpNode ()
  {
    // With a null target ID, ProcessJumpNode.doValidate keeps whatever target node is already set
    // instead of resolving a label.
    return createJumpNode (null);
  }

  /**
   *  Creates a jump node.
   * 
   *  @param pTarget The target of the jump.
   *  @return A new ProcessJumpNode with the specified target.
   */
  public ProcessJumpNode createJumpNode (
    String pTarget)
  {
    ProcessJumpNode node = new ProcessJumpNode();
    node.setTargetID (pTarget);
    return node;
  }

  /**
   *  Creates a label node.
   * 
   *  @return A new SequenceableNodeImpl.
   */
  public SequenceableNode createLabelNode ()
  {
    // A label node is a plain SequenceableNodeImpl with no extra properties.
    return new SequenceableNodeImpl();
  }

  /**
   *  Create an "otherwise branch", a branch whose first child is an
   *  otherwise node.
   * 
   *  @return A new BranchNode, with an "otherwise label".
   */
  public BranchNode createOtherwiseBranch()
  {
    BranchNode node = new BranchNode();
    // The branch is new and empty, so the otherwise node becomes its first child.
    node.add (createOtherwiseNode());
    return node;
  }

  /**
   *  Create a new OtherwiseNode.
   * 
   *  @return A new OtherwiseNode.
   */
  public OtherwiseNode createOtherwiseNode()
  {
    return new OtherwiseNode();
  }

  /**
   *  Create a probability weight node.
   * 
   *  @return A probability weight node with a weight of 0 that is not fixed.
   */
  public ProbabilityWeightNode createProbabilityWeightNode()
  {
    // A weight of 0 that is not fixed.
    return createProbabilityWeightNode (0.0f, false);
  }

  /**
   *  Create a probability weight node.
   * 
   *  @param pWeight A probability weight factor (the higher the
   *    value, the more often this branch is entered).
   *  @param pFixed Whether the weight is fixed.
   *  @return A probability weight node with the given weight and fixed value.
   */
  public ProbabilityWeightNode createProbabilityWeightNode (
    float pWeight,
    boolean pFixed)
  {
    ProbabilityWeightNode node = new ProbabilityWeightNode();
    node.setProbabilityWeight (pWeight);
    node.setFixed (pFixed);
    return node;
  }

  /**
   *  Creates a process node and sets certain initial properties.  The
   *  new node will be not readonly, not inherited, and have default
   *  lifetime management.
   * 
   *  @param pAuthor The new node's author property.
   *  @param pEnabled Whether the node is enabled.
   *  @param pCreateTime The creation time.
   *  @param pModTime The modification time.
   *  @return A new ProcessRootNode.
   */

  public ProcessRootNode createProcessNode (
    String pAuthor,
    boolean pEnabled,
    long pCreateTime,
    long pModTime)
  {
    // Max instances and expiration stay at ProcessRootNode's default of -1; readonly and inherit
    // stay false.
    ProcessRootNode node = new ProcessRootNode (mTask);
    node.setAuthor (pAuthor);
    node.setEnabled (pEnabled);
    node.setCreationTime (pCreateTime);
    node.setModificationTime (pModTime);
    // The original modification time starts equal to the modification time, so the two match on a
    // fresh node.
    node.setOriginalModificationTime(pModTime);

    return node;
  }

  /**
   *  Creates a process node and sets certain initial properties.  The
   *  new node will have default lifetime management.
   * 
   *  @param pAuthor The new node's author property.
   *  @param pEnabled Whether the node is enabled.
   *  @param pCreateTime The creation time.
   *  @param pModTime The modification time.
   *  @param pReadonly Whether the node is readonly.
   *  @return A new ProcessRootNode.
   */

  public ProcessRootNode createProcessNode (
    String pAuthor,
    boolean pEnabled,
    long pCreateTime,
    long pModTime,
    boolean pReadonly)
  {
    // Readonly is set after the shared setup, so this overload builds the same node as the
    // four-argument form apart from that flag.
    ProcessRootNode node = createProcessNode (pAuthor, pEnabled, pCreateTime, pModTime);
    node.setReadonly (pReadonly);
    return node;
  }

  /**
   *  Creates a process node and sets certain initial properties.  A 
   *  new node will not be readonly.
   * 
   *  @param pAuthor The new node's author property.
   *  @param pEnabled Whether the node is enabled.
   *  @param pCreateTime The creation time.
   *  @param pModTime The modification time.
   *  @param pMaxInstances The max number of instances of the node.
   *  @param pExpirationTime The expiration time.
   *  @param pInherit Whether the node is inherited.
   *  @return A new ProcessRootNode.
   */

  public ProcessRootNode createProcessNode (
    String pAuthor,
    boolean pEnabled,
    long pCreateTime,
    long pModTime,
    long pMaxInstances,
    long pExpirationTime,
    boolean pInherit)
  {
    // This overload repeats the four-field setup rather than delegating, so a change to the basic
    // setup has to be made here as well.
    ProcessRootNode node = new ProcessRootNode (mTask);
    node.setAuthor (pAuthor);
    node.setEnabled (pEnabled);
    node.setCreationTime (pCreateTime);
    node.setModificationTime (pModTime);
    node.setOriginalModificationTime (pModTime);
    node.setMaxInstances (pMaxInstances);
    node.setExpirationTime (pExpirationTime);
    node.setInherit (pInherit);
    return node;
  }

  /**
   *  Creates a process node and sets certain initial properties.
   * 
   *  @param pAuthor The new node's author property.
   *  @param pEnabled Whether the node is enabled.
   *  @param pCreateTime The creation time.
   *  @param pModTime The modification time.
   *  @param pMaxInstances The max number of instances of the node.
   *  @param pExpirationTime The expiration time.
   *  @param pReadonly Whether the node is readonly.
   *  @param pInherit Whether the node is inherited.
   *  @return A new ProcessRootNode.
   */

  public ProcessRootNode createProcessNode (
    String pAuthor,
    boolean pEnabled,
    long pCreateTime,
    long pModTime,
    long pMaxInstances,
    long pExpirationTime,
    boolean pReadonly,
    boolean pInherit)
  {
    // Same as the seven-argument form, plus readonly.
    ProcessRootNode node = createProcessNode (pAuthor, pEnabled, pCreateTime, pModTime, pMaxInstances, pExpirationTime, pInherit);
    node.setReadonly (pReadonly);
    return node;
  }

  /**
   *  Create a randomized branch.  It adds a child that specifies the
   *  likelihood that this branch is entered relative to its siblings.
   * 
   *  @return A Branch which has a likelihood factor.
   */
  public BranchNode createRandomizedBranchNode()
  {
    BranchNode node = new BranchNode();
    // The weight node is the first child of the new branch, with weight 0 and not fixed.
    node.add (createProbabilityWeightNode());
    return node;
  }

  /**
   *  Create a randomized branch.  It adds a child that specifies the
   *  likelihood that this branch is entered relative to its siblings.
   * 
   *  @param pWeight A probability weight value.
   *  @param pFixed Whether the probability weight value is fixed.
   *  @return Returns a branch which has a likelihood factor.
   */
  public BranchNode createRandomizedBranchNode (
    float pWeight,
    boolean pFixed)
  {
    BranchNode node = new BranchNode();
    node.add (createProbabilityWeightNode (pWeight, pFixed));
    return node;
  }

  /**
   *  Creates a segment node and sets certain initial properties.  The
   *  new node will not be retained after stop, will migrate subjects, and will have
   *  no explicit "migrate FROM" nodes.
   * 
   *  @return A new SegmentNode.
   */

  public SegmentNode createSegmentNode ()
  {
    // These defaults match SegmentNode's own: no retain, migration on, no migrate-from list,
    // priority 0, and -1 for max instances and expiration. The name comes from the task's
    // resources and is not made unique here.
    return createSegmentNode (mTask.getResourceString ("defaultSegmentName"), false, true, null, 0, -1, -1);
  }

  /**
   *  Creates a segment node and sets certain initial properties.  The
   *  new node will have default lifetime management.
   * 
   *  @param pName The new node's segment name.
   *  @param pRetain Whether to retain the node after a stop.
   *  @param pMigrate Whether to migrate subjects of the segment.
   *  @param pMigrateFrom A list of segments to migrate from.
   *  @param pPriority The segment node's priority.
   *  @return A new SegmentNode.
   */

  public SegmentNode createSegmentNode (
    String pName,
    boolean pRetain,
    boolean pMigrate,
    List pMigrateFrom,
    int pPriority)
  {
    // Max instances and expiration are left at SegmentNode's defaults of -1.
    SegmentNode node = new SegmentNode();
    node.setSegmentName (pName);
    node.setRetainAfterStop (pRetain);
    node.setMigrateSubjects (pMigrate);
    // A null list is skipped, so the segment keeps the empty migrate-from list from its
    // constructor instead of null.
    if (pMigrateFrom != null)
      node.setMigrateFrom (pMigrateFrom);
    node.setPriority (pPriority);
    return node;
  }

  /**
   *  Creates a segment node and sets certain initial properties.
   * 
   *  @param pName The new node's name.
   *  @param pRetain Whether the node should be retained after a stop.
   *  @param pMigrate Whether the node should migrate subjects.
   *  @param pMigrateFrom A list of segments to migrate from.
   *  @param pPriority The node's priority.
   *  @param pMaxInstances The max number of instances of the node.
   *  @param pExpirationTime The expiration time.
   *  @return A new SegmentNode.
   */

  public SegmentNode createSegmentNode (
    String pName,
    boolean pRetain,
    boolean pMigrate,
    List pMigrateFrom,
    int pPriority,
    long pMaxInstances,
    long pExpirationTime)
  {
    SegmentNode node = new SegmentNode();
    node.setSegmentName (pName);
    node.setRetainAfterStop (pRetain);
    node.setMigrateSubjects (pMigrate);
    if (pMigrateFrom != null)
      node.setMigrateFrom (pMigrateFrom);
    node.setPriority (pPriority);
    node.setMaxInstances (pMaxInstances);
    node.setExpirationTime (pExpirationTime);
    return node;
  }

  /**
   *  Creates a stop node.
   * 
   *  @return A new StopNode.
   */
  public StopNode createStopNode()
  {
    return new StopNode();
  }

  /**
   *  Create a time node.
   * 
   *  @return A new ProcessExpressionNode to model a time expression.
   */
  public ProcessExpressionNode createTimeNode ()
  {
    return createTimeNode (false);
  }

  /**
   *  Create a time node.
   * 
   *  @param pRecurring Whether the time of the node is recurring.
   *  @return A new ProcessExpressionNode to model a time expression.
   */
  public ProcessExpressionNode createTimeNode (
    boolean pRecurring)
  {
    ProcessExpressionNode node = createProcessExpressionNode (mTask, "time", mTask.getGrammar().getConstruct ("time-element"));
    // As with events, recurrence is set after creation.
    node.setRecurring (pRecurring);
    return node;
  }

  /** *********** UTILITY METHODS ********************************** */

  /**
   *  A utility method for creating process expression nodes.  If more specialized behavior is
   *  needed, callers can extend this factory and override this method.
   * 
   *  @param pTask The task calling this method.
   *  @param pElementType The type of element.
   *  @param pConstruct The node's {@link atg.ui.expreditor.Construct Construct}.
   *  @return A new ProcessExpressionNode.
   */
  protected ProcessExpressionNode createProcessExpressionNode (
    ProcessTaskContext pTask,
    String pElementType,
    Construct pConstruct)
  {
    // Every expression creator passes the factory's own task here. Overriding this changes action,
    // condition, event and time nodes together.
    return new ProcessExpressionNode (pTask, pElementType, pConstruct);
  }

}
