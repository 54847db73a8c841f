package atg.ui.process.model;

import atg.ui.seqeditor.model.JumpNode;
import atg.ui.seqeditor.model.SequenceableNode;
import atg.ui.seqeditor.model.TraversalInfo;

import java.util.Collection;
import java.util.Vector;

/**
 *  An extension of {@link atg.ui.seqeditor.model.JumpNode JumpNode} that allows for
 *  nested labels.
 */
public class ProcessJumpNode extends  JumpNode{
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/ui/process/model/ProcessJumpNode.java#3 $$Change: 1174377 $";

  /** *********** METHODS *********************** */

  /**
   *  Jumps can jump to nested nodes.  The {@link #doValidate doValidate} method resolves
   *  the target ID through the labeled nodes of the enclosing process scope.
   */
  protected Collection doValidate(
    TraversalInfo pTraversalInfo)
  {
    // The base validation runs before the ID is resolved below, so it sees the target as it stood
    // on entry.
    Collection exceptions = super.doValidate(pTraversalInfo);

    String id = getTargetID();

    SequenceableNode target = getTargetNode();

    // Use the label ID (if it exists) to find the target node.
    if(id != null) {
      // Transform it into a node reference.
      if(pTraversalInfo instanceof ProcessScope) {
        target = (SequenceableNode) ((ProcessScope)pTraversalInfo).getLabeledNodes().get(id);
      } else {
        // Outside a process scope there is no label table, so the ID is kept for a later validation.
        return exceptions;
      }
      // The ID is cleared once used, so later validations keep the resolved node. An ID missing
      // from the table leaves a null target.
      setTargetID(null);

      setTargetNode(target);
    }

    return exceptions;
  }

  /**
   *  Collects the labeled children of this node's parent and of every further ancestor,
   *  excluding this node itself.
   * 
   *  @return An array of the possible jump targets, or null if there are none.
   */
  public SequenceableNode[] getValidTargets ()
  {
    SequenceableNode retval[];
    Vector targets = new Vector();

    SequenceableNode parent = (SequenceableNode) getParent();
    // Nearest level first: siblings, then the siblings of each ancestor up to the root. Only this
    // node itself is excluded.
    while (parent != null)
    {
      int numChildren = parent.getChildCount();
      for (int i = 0; i < numChildren; i++)
      {
        SequenceableNode child = (SequenceableNode) parent.getChildAt (i);
        if (!child.equals (this) && child.shouldLabel())
          targets.add (child);
      }

      parent = (SequenceableNode) parent.getParent();
    }

    // Callers get null, not an empty array, when nothing is labeled.
    if (targets.isEmpty())
      retval = null;

    else
    {
      retval = new SequenceableNode[targets.size()];
      targets.copyInto (retval);
    }

    return retval;
  }
}
