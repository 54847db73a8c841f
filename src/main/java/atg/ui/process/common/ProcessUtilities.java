package atg.ui.process.common;

import atg.ui.process.model.ProcessExpressionNode;
import atg.ui.process.model.SegmentNode;

import javax.swing.tree.TreeNode;

/**
 * Helpers of the process editor classes.
 */
public class ProcessUtilities
{
  /**
   * Returns the segment an expression node is in, or null if it is in none.
   */
  public static SegmentNode getSegmentNode(ProcessExpressionNode pNode)
  {
    for (TreeNode node = pNode.getParent(); node != null; node = node.getParent()) {
      if (node instanceof SegmentNode)
        return (SegmentNode) node;
    }
    return null;
  }
}
