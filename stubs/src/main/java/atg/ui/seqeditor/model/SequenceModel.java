// Stand-in for the platform class atg.ui.seqeditor.model.SequenceModel: the tree model the sequence editor shows.
package atg.ui.seqeditor.model;

import javax.swing.tree.DefaultTreeModel;

/**
 * A tree model over a root sequenceable node; inserts, removals and changes go through it so
 * the views follow.
 */
public class SequenceModel extends DefaultTreeModel
{
  /** Creates the model of a root node. */
  public SequenceModel(SequenceableNode pRoot) {
    super(pRoot);
  }

  /** The root node. */
  public SequenceableNode getRootNode() {
    return (SequenceableNode) getRoot();
  }
}
