// Stand-in for the platform class atg.ui.seqeditor.model.ForkNode: a node whose children are parallel branches.
package atg.ui.seqeditor.model;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Validates each branch with its own copy of the traversal info, then merges the copies into
 * the traversal info the nodes after the fork see.
 */
public class ForkNode extends SequenceableNodeImpl
{
  /** "Fork". */
  public String getDisplayName() {
    return "Fork";
  }

  /** Forks are labeled (jumps may target them). */
  public boolean shouldLabel() {
    return true;
  }

  @SuppressWarnings("unchecked")
  protected Collection doValidate(TraversalInfo pTraversalInfo) {
    Collection exceptions = null;
    TraversalInfo merged = null;
    for (int i = 0; i < getChildCount(); i++) {
      TraversalInfo branchInfo = pTraversalInfo.copy();
      Collection found = ((SequenceableNode) getChildAt(i)).validate(branchInfo);
      if (found != null) {
        if (exceptions == null)
          exceptions = new ArrayList();
        exceptions.addAll(found);
      }
      if (merged == null)
        merged = branchInfo;
      else
        merged.merge(branchInfo);
    }
    if (merged != null)
      pTraversalInfo.assign(merged);
    return exceptions;
  }
}
