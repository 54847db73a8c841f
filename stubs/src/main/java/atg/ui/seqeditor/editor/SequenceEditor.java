// Stand-in for the platform interface atg.ui.seqeditor.editor.SequenceEditor: an editor of a sequence model.
package atg.ui.seqeditor.editor;

import atg.ui.seqeditor.model.SequenceModel;
import atg.ui.seqeditor.model.SequenceableNode;

import javax.swing.undo.UndoableEdit;

/**
 * Edits a sequence model: node insertions and removals go through the model (so the views
 * follow) and come back as undoable edits; one node is selected.
 */
public interface SequenceEditor
{
  /** The model edited. */
  public SequenceModel getModel();

  /** Inserts a node as a child of a parent at an index; returns the edit. */
  public UndoableEdit insertNode(SequenceableNode pNode, SequenceableNode pParent, int pIndex, String pCommandName);

  /** Removes a node from its parent; returns the edit. */
  public UndoableEdit removeNode(SequenceableNode pNode, String pCommandName);

  /** The selected node, or null. */
  public SequenceableNode getSelectedNode();

  /** Selects a node (null for none). */
  public void setSelectedNode(SequenceableNode pNode);

  /** Whether the model may be changed. */
  public boolean isEditable();
}
