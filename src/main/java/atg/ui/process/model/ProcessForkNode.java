package atg.ui.process.model;

import atg.ui.common.DevUndoableCommand;
import atg.ui.seqeditor.editor.SequenceEditor;
import atg.ui.seqeditor.model.BranchNode;
import atg.ui.seqeditor.model.ForkNode;
import atg.ui.seqeditor.model.SequenceableNode;
import atg.ui.seqeditor.model.TraversalInfo;

import java.util.Collection;

import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoableEdit;

/**
 * Specialization of ForkNode for process forks.
 */
public class ProcessForkNode
  extends ForkNode
{
  /**
   * The class version.
   */
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/ui/process/model/ProcessForkNode.java#3 $$Change: 1174377 $"; //$NON-NLS-1$

// ---------------------------------------------------------------------------
//  Member variables

  /**
   * Fork semantic.
   */
  private boolean mExclusive;

  /**
   * Fork semantic.
   */
  private boolean mSynchronized;

  /**
   * Fork semantic.
   */
  private boolean mRandomized;

// ---------------------------------------------------------------------------
//  Public method - GETTER / SETTERS

  /**
   * Sets the fork's "exclusive" semantic.
   * @param pExclusive
   *   true means the fork is an exclusive fork
   */
  public void setExclusive(boolean pExclusive)
  {
    mExclusive = pExclusive;
  }

  /**
   * Tests the fork's "exclusive" semantic.
   * @return
   *   true means the fork is an exclusive fork
   */
  public boolean isExclusive()
  {
    return mExclusive;
  }

  /**
   * Sets the fork's "synchronized" semantic.
   * @param pSynchronized
   *   true means the fork is an synchronized fork
   */
  public void setSynchronized(boolean pSynchronized)
  {
    mSynchronized = pSynchronized;
  }

  /**
   * Tests the fork's "synchronized" semantic.
   * @return
   *   true means the fork is a synchronized fork
   */
  public boolean isSynchronized()
  {
    return mSynchronized;
  }

  /**
   * Sets the fork's "randomized" semantic.
   * @param pRandomized
   *   true means the fork is a randomized fork
   */
  public void setRandomized(boolean pRandomized)
  {
    mRandomized = pRandomized;
  }

  /**
   * Tests the fork's "randomized" semantic.
   * @return
   *   true means the fork is a randomized fork
   */
  public boolean isRandomized()
  {
    return mRandomized;
  }

// ---------------------------------------------------------------------------
//  Public methods

  /**
   * Ensures the specified branch node's children conform to the randomized
   * fork property.  The <code>isRandomized</code> method is used to determine
   * whether this fork is randomized.  If so, any child branch node should
   * have a <code>ProbabilityWeightNode</code> as its first child; if not, any
   * probability weight node will be removed.  This method completes
   * immediately without action if there was no change.
   *
   * @param pEditor  editor through which the undoable edit was performed
   *
   * @param pEdit    the current edit
   *
   * @param pNode    branch node that may need adjusting
   *
   * @param pCommandName the name of the command being performed, used in
   * creating <code>UndoableEdit</code> objects
   */
  public void adjustRandomizedSequence(
    SequenceEditor  pEditor,
    CompoundEdit    pEdit,
    BranchNode      pNode,
    String          pCommandName)
  {
    // At most one weight node is inserted. If one is already at index 0, nothing is added to
    // pEdit.
    if (isRandomized()) {

      // If the child does not exist, or the first child of the branch is not a
      // ProbabilityWeightNode...
      if (pNode.getChildCount() == 0 ||
          !(pNode.getChildAt(0) instanceof ProbabilityWeightNode)) {
        // ...create and add a ProbabilityWeightNode as the first child
        // of the branch node.
        pEdit.addEdit(
          pEditor.insertNode(new ProbabilityWeightNode(),
          pNode, 0, pCommandName));
      }

    } else {

      // If this fork is no longer randomized and the branch node has a
      // ProbabilityWeightNode as its first child, remove that
      // ProbabilityWeightNode.

      if (pNode.getChildCount() > 0 &&
          pNode.getChildAt(0) instanceof ProbabilityWeightNode) {
        // Only the node at index 0 is examined and removed.
        pEdit.addEdit(
          pEditor.removeNode(
          (SequenceableNode)pNode.getChildAt(0),
          pCommandName));
      }
    }
  }

  /**
   * Returns summary information about probability weights for this fork node.
   *
   * @return the summary information; null if this fork node is not randomized
   */
  public ProbabilityWeightInfo getProbabilityWeightInfo()
  {
    if (isRandomized()) {
      // A fresh summary is built on each call from the fork's current branches.
      return new ProbabilityWeightInfo();
    } else {
      return null;
    }
  }

// ---------------------------------------------------------------------------
//  Methods overriden from super-classes

  /**
   * Adds an array of sequenceable nodes as children of this node.  May support
   * undo/redo by returning an <code>UndoableEdit</code> object.
   * </p><p>
   * Overriden to ensure that for randomized forks, branch nodes match the
   * randomized attribute.
   *
   * @param pNodes   the nodes to add as children of this node
   * @param pIndex   index at which the nodes should be added
   * @param pEditor  editor through which the undoable edit is performed
   * @param pCommandName  name of the command; if <code>null</code>, an
   * <code>UndoableEdit</code> object is not returned
   * @param pSelect  flag indicating whether the added node(s) should be
   * the current selection
   *
   * @return <code>UndoableEdit</code> object that can be <code>undo()</code>ed
   * and <code>redo()</code>ne, possibly <code>null</code>
   *
   * @see #atg.ui.seqeditor.model.SequenceableNodeImpl#add
   */
  public UndoableEdit add(
    SequenceableNode[]  pNodes,
    int                 pIndex,
    SequenceEditor      pEditor,
    String              pCommandName,
    boolean             pSelect)
  {
    // If the nodes to be added as branches are segments, create branch
    // nodes for them and move the segment children into the created branch.
    if (pNodes[0] instanceof SegmentNode) {
      // Only pNodes[0] is tested, so the whole array must consist of SegmentNodes for the casts
      // below to succeed.
      final CompoundEdit        edit = new CompoundEdit();

      for (int i = 0; i < pNodes.length; i++) {
        final SegmentNode         segment = (SegmentNode)pNodes[i];
        final BranchNode          branch = new BranchNode();
        final SequenceableNode[]  nodes =
                new SequenceableNode[segment.getChildCount()];

        // The children are captured into an array so that redo and undo both act on the same set
        // of nodes.
        for (int j = 0; j < nodes.length; j++) {

          nodes[j] = (SequenceableNode)segment.getChildAt(j);

        }

        // Move the segment's children.
        Runnable  redo = new Runnable() {

                            public void run()
                            {
                              for (int j = 0; j < nodes.length; j++) {
                                branch.add(nodes[j]);
                              }
                            }

                          };

        Runnable  undo = new Runnable() {

                            public void run()
                            {
                              for (int j = 0; j < nodes.length; j++) {
                                segment.add(nodes[j]);
                              }
                            }

                          };

        // The move happens immediately; the command keeps redo and undo for later replay.
        redo.run();

        edit.addEdit(new DevUndoableCommand(pCommandName, redo, undo));

        // The caller's array is modified in place and afterwards holds the new branches instead of
        // the segments.
        pNodes[i] = branch;
      }

      edit.addEdit(
        super.add(pNodes, pIndex, pEditor, pCommandName, pSelect));

      for (int i = 0; i < pNodes.length; i++) {
        adjustRandomizedSequence(pEditor, edit, (BranchNode)pNodes[i], pCommandName);
      }

      edit.end();

      return edit;
    }

    // If the nodes to be added as branches are branches, add them to
    // this fork; update the contents of the branches to match the
    // randomized state of the fork.
    if (pNodes[0] instanceof BranchNode) {

      CompoundEdit  edit = new CompoundEdit();

      // Branches are added to the fork first, then each is adjusted, so any weight node is
      // inserted into branches that already belong to this fork.
      edit.addEdit(
        super.add(pNodes, pIndex, pEditor, pCommandName, pSelect));

      for (int i = 0; i < pNodes.length; i++) {
        adjustRandomizedSequence(
          pEditor, edit,
          (BranchNode)pNodes[i], pCommandName);
      }

      edit.end();

      return edit;

    }

    // Create a branch node with all of the nodes to be added as
    // children; add that new branch node to this fork.
    CompoundEdit  edit   = new CompoundEdit();
    BranchNode    branch = new BranchNode();

    // The new branch is added unselected; pSelect applies to the nodes placed inside it. Adjusting
    // afterwards puts any weight node at index 0, ahead of those nodes.
    edit.addEdit(
      super.add(new SequenceableNode[] { branch }, pIndex,
      pEditor, pCommandName, false));

    edit.addEdit(branch.add(pNodes, 0, pEditor, pCommandName, pSelect));

    adjustRandomizedSequence(pEditor, edit, branch, pCommandName);

    edit.end();

    return edit;
  }

// ---------------------------------------------------------------------------
//  Overrides of SequenceableNodeImpl methods

  /**
   * Performs node-level validation.
   *
   * @param pTraversalInfo node-specific traversal info
   *
   * @return a possibly null collection of exceptions that occured
   * during validation
   *
   * @see #validate
   */
  protected Collection doValidate(TraversalInfo pTraversalInfo)
  {
    Collection  exceptions = super.doValidate(pTraversalInfo);

    if (isRandomized()) {
      for (int i = 0; i < getChildCount(); ++i) {
        // Every iteration yields the same values. Only floating weights are written below, and the
        // summary reads just the fixed weights and the count of floating ones.
        ProbabilityWeightInfo info = getProbabilityWeightInfo();
        // Every child of the fork is assumed to be a BranchNode.
        BranchNode            branch = (BranchNode)getChildAt(i);

        if (branch.getChildCount() >= 1 &&
            branch.getChildAt(0) instanceof ProbabilityWeightNode) {

          ProbabilityWeightNode pwn = (ProbabilityWeightNode)branch.getChildAt(0);

          // Every weight node gets the same total. Fixed weights keep their own value; floating
          // weights take the apportioned share.
          pwn.setTotalWeight(info.totalWeight);

          if (!pwn.isFixed()) {
            pwn.setProbabilityWeight(info.apportionedFloatingWeight);
          }
        }
      }
    }

    return exceptions;
  }

// ---------------------------------------------------------------------------
//  ProbabilityWeightInfo class

  /**
   * Summary information about the probabilities of paths going through
   * a randomized fork.  Floating (non-fixed) weights share whatever remains
   * of 1 after the fixed weights; if the fixed weights reach 1 or there are
   * no floating weights, floating weights are zero.
   */
  public class ProbabilityWeightInfo
  {
    /**
     * The class version.
     */
    public static final String CLASS_VERSION =
      "$Id: //product/DSS/version/11.2/Java/atg/ui/process/model/ProcessForkNode.java#3 $$Change: 1174377 $"; //$NON-NLS-1$

    // ---------------------------------------------------------------------------
    //  Member variables

    /**
     * The sum of the fixed weights (by default, zero).
     */
    public float totalFixedWeight = 0f;

    /**
     * The number of floating weights.
     */
    public int numFloating = 0;

    /**
     * The weight that will apply to floating weights when they are
     * normalized.
     */
    public float apportionedFloatingWeight = 0f;

    /**
     * The total weight of the fork's branches.
     */
    public float totalWeight = 0f;

    /**
     * This reads the enclosing fork's children. Branches without a weight node at index 0 are not
     * counted at all.
     */
    ProbabilityWeightInfo()
    {
      // For each branch...
      for (int i = 0; i < getChildCount(); ++i) {
        BranchNode branch  = (BranchNode)getChildAt(i);

        if (branch.getChildCount() >= 1 &&
            branch.getChildAt(0) instanceof ProbabilityWeightNode) {

          ProbabilityWeightNode pwn = (ProbabilityWeightNode)branch.getChildAt(0);

          if (pwn.isFixed()) {
            totalFixedWeight += pwn.getProbabilityWeight();
          }
          else {
            ++numFloating;
          }
        }
      }
      // For example, fixed weights 0.5 and 0.2 with three floating branches give each floating
      // branch 0.1, with a total of 1.
      if (totalFixedWeight < 1f && numFloating > 0) {
        apportionedFloatingWeight = (1f - totalFixedWeight) / numFloating;
        totalWeight = 1f;
      }
      else {
        // For example, fixed weights summing to 1.2 make floating weights 0 and the total 1.2, so
        // a fixed 0.6 normalises to 0.5. With no floating branches and a fixed sum of 0.6, the
        // total is 0.6.
        apportionedFloatingWeight = 0f;
        totalWeight = totalFixedWeight;
      }
    }
  }
}

// end of ProcessForkNode.java
