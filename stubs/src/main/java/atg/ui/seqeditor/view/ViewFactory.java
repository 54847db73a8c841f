// Stand-in for the platform interface atg.ui.seqeditor.view.ViewFactory: makes the views of nodes.
package atg.ui.seqeditor.view;

import atg.ui.seqeditor.model.SequenceableNode;

/**
 * Makes the view (a component) of a node.
 */
public interface ViewFactory
{
  /** The view of a node. */
  public SequenceableNodeView createNodeView(SequenceableNode pNode);
}
