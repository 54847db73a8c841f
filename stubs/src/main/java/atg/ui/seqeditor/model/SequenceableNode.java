// Stand-in for the platform class atg.ui.seqeditor.model.SequenceableNode: a node of the sequence editor's model tree.
package atg.ui.seqeditor.model;

import java.util.Collection;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A node of a sequence. Validating it records the traversal info it was validated with and
 * runs doValidate, which returns the problems found (null for none).
 */
public class SequenceableNode extends DefaultMutableTreeNode
{
  String mId;
  String mLabelString;
  TraversalInfo mTraversalInfo;

  /** The node's id in its document, or null. */
  public String getId() {
    return mId;
  }

  /** Whether the node is numbered in its segment's list of labeled nodes: leaves are. */
  public boolean shouldLabel() {
    return isLeaf();
  }

  /** Sets the node's list label, e.g. "3". */
  public void setLabelString(String pLabelString) {
    mLabelString = pLabelString;
  }

  /** The traversal info of the node's last validation, or null. */
  public TraversalInfo getTraversalInfo() {
    return mTraversalInfo;
  }

  /** Records the traversal info and validates the node. */
  Collection validate(TraversalInfo pTraversalInfo) {
    mTraversalInfo = pTraversalInfo;
    return doValidate(pTraversalInfo);
  }

  /** Validates the node itself; a plain node has nothing to check. */
  protected Collection doValidate(TraversalInfo pTraversalInfo) {
    return null;
  }
}
