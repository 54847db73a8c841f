// Stand-in for the platform class atg.ui.seqeditor.model.JumpNode: a node that continues the sequence at another node.
package atg.ui.seqeditor.model;

/**
 * Jumps to a target node, known by id until the target is resolved.
 */
public class JumpNode extends SequenceableNodeImpl
{
  String mTargetID;
  SequenceableNode mTargetNode;

  /** The id of the target, or null once resolved. */
  public String getTargetID() {
    return mTargetID;
  }

  /** Sets the id of the target. */
  public void setTargetID(String pTargetID) {
    mTargetID = pTargetID;
  }

  /** The target node, or null. */
  public SequenceableNode getTargetNode() {
    return mTargetNode;
  }

  /** Sets the target node. */
  public void setTargetNode(SequenceableNode pTargetNode) {
    mTargetNode = pTargetNode;
  }

  /** "Jump to" and the target's label. */
  public String getDisplayName() {
    String target = mTargetNode != null ? mTargetNode.getLabelString() : mTargetID;
    return "Jump to " + (target == null ? "?" : target);
  }
}
