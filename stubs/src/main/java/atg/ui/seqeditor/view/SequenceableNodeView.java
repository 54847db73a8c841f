// Stand-in for the platform interface atg.ui.seqeditor.view.SequenceableNodeView: the view of a node (a component).
package atg.ui.seqeditor.view;

import atg.ui.seqeditor.model.SequenceableNode;

/**
 * A component showing a node.
 */
public interface SequenceableNodeView
{
  /** The node shown. */
  public SequenceableNode getSequenceableNode();
}
