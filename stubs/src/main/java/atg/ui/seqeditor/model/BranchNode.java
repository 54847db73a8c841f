// Stand-in for the platform class atg.ui.seqeditor.model.BranchNode: a node whose children form a sequence.
package atg.ui.seqeditor.model;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Validates its children in order with the same traversal info, collecting their problems.
 * A branch is not labeled itself.
 */
public class BranchNode extends SequenceableNodeImpl
{
  /** Branches are never labeled. */
  public boolean shouldLabel() {
    return false;
  }

  @SuppressWarnings("unchecked")
  protected Collection doValidate(TraversalInfo pTraversalInfo) {
    Collection exceptions = null;
    for (int i = 0; i < getChildCount(); i++) {
      Collection found = ((SequenceableNode) getChildAt(i)).validate(pTraversalInfo);
      if (found != null) {
        if (exceptions == null)
          exceptions = new ArrayList();
        exceptions.addAll(found);
      }
    }
    return exceptions;
  }
}
