// Stand-in for the platform class atg.ui.seqeditor.model.SequenceableNodeImpl: the base of the sequence editor's nodes.
package atg.ui.seqeditor.model;

import atg.ui.common.DevUndoableCommand;
import atg.ui.seqeditor.editor.SequenceEditor;

import java.util.Collection;

import javax.swing.Icon;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.undo.UndoableEdit;

/**
 * A tree node implementing SequenceableNode. Validating records the traversal info and its
 * status on entry, then runs doValidate; leaves are labeled.
 */
public class SequenceableNodeImpl extends DefaultMutableTreeNode implements SequenceableNode
{
  String mId;
  String mLabelString;
  boolean mEnabled = true;
  TraversalInfo mTraversalInfo;
  int mPreTraversalStatus;
  Collection mValidationExceptions;

  public String getId() {
    return mId;
  }

  public void setId(String pId) {
    mId = pId;
  }

  /** Leaves are labeled. */
  public boolean shouldLabel() {
    return isLeaf();
  }

  public void setLabelString(String pLabelString) {
    mLabelString = pLabelString;
  }

  public String getLabelString() {
    return mLabelString;
  }

  public boolean isEnabled() {
    return mEnabled;
  }

  public void setEnabled(boolean pEnabled) {
    mEnabled = pEnabled;
  }

  /** No icon. */
  public Icon getIcon() {
    return null;
  }

  /** The user object's text, or the class's short name if there is none. */
  public String getDisplayName() {
    return getUserObject() != null ? getUserObject().toString() : getClass().getSimpleName();
  }

  public Collection validate(TraversalInfo pTraversalInfo) {
    mTraversalInfo = pTraversalInfo;
    mPreTraversalStatus = pTraversalInfo.getStatus();
    mValidationExceptions = doValidate(pTraversalInfo);
    if (mValidationExceptions != null && mValidationExceptions.isEmpty())
      mValidationExceptions = null;
    return mValidationExceptions;
  }

  /** Validates the node itself; a plain node has nothing to check. */
  protected Collection doValidate(TraversalInfo pTraversalInfo) {
    return null;
  }

  public Collection getValidationExceptions() {
    return mValidationExceptions;
  }

  public boolean isInvalid() {
    return mValidationExceptions != null;
  }

  public TraversalInfo getTraversalInfo() {
    return mTraversalInfo;
  }

  public int getPreTraversalStatus() {
    return mPreTraversalStatus;
  }

  public UndoableEdit add(SequenceableNode[] pNodes, int pIndex, final SequenceEditor pEditor,
                          String pCommandName, boolean pSelect) {
    final SequenceableNode[] nodes = pNodes.clone();
    final int index = pIndex;
    Runnable redo = () -> {
      for (int i = 0; i < nodes.length; i++) {
        if (pEditor != null)
          pEditor.getModel().insertNodeInto(nodes[i], this, index + i);
        else
          insert(nodes[i], index + i);
      }
    };
    Runnable undo = () -> {
      for (SequenceableNode node : nodes) {
        if (pEditor != null)
          pEditor.getModel().removeNodeFromParent(node);
        else
          remove(node);
      }
    };
    redo.run();
    if (pSelect && pEditor != null && nodes.length > 0)
      pEditor.setSelectedNode(nodes[0]);
    return new DevUndoableCommand(pCommandName, redo, undo);
  }

  /** Nothing to repair: an edit that changes nothing. */
  public UndoableEdit repair(SequenceEditor pEditor, String pCommandName) {
    return new DevUndoableCommand(pCommandName, () -> { }, () -> { });
  }
}
