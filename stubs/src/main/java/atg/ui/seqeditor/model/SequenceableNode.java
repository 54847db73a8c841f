// Stand-in for the platform interface atg.ui.seqeditor.model.SequenceableNode: a node of the sequence editor's model tree.
package atg.ui.seqeditor.model;

import atg.ui.seqeditor.editor.SequenceEditor;

import java.util.Collection;

import javax.swing.Icon;
import javax.swing.tree.MutableTreeNode;
import javax.swing.undo.UndoableEdit;

/**
 * A node of a sequence: an element in order among its siblings, identified in its document by
 * an id, validated with the traversal info of the nodes before it.
 */
public interface SequenceableNode extends MutableTreeNode
{
  /** The node's id in its document, or null. */
  public String getId();

  /** Sets the node's id. */
  public void setId(String pId);

  /** Whether the node is numbered in its segment's list of labeled nodes. */
  public boolean shouldLabel();

  /** Sets the node's list label, e.g. "3". */
  public void setLabelString(String pLabelString);

  /** The node's list label, or null. */
  public String getLabelString();

  /** Appends a child. */
  public void add(MutableTreeNode pChild);

  /** The object the node holds. */
  public Object getUserObject();

  /** Whether the node is enabled. */
  public boolean isEnabled();

  /** Enables or disables the node. */
  public void setEnabled(boolean pEnabled);

  /** The icon shown for the node, or null. */
  public Icon getIcon();

  /** The name shown for the node. */
  public String getDisplayName();

  /**
   * Validates the node with the traversal info of the nodes before it, which the node may
   * change for the nodes after it; returns the problems found, or null.
   */
  public Collection validate(TraversalInfo pTraversalInfo);

  /** The problems found by the last validation, or null. */
  public Collection getValidationExceptions();

  /** True if the last validation found problems. */
  public boolean isInvalid();

  /** The traversal info of the last validation, or null. */
  public TraversalInfo getTraversalInfo();

  /** The status the traversal info had when the node's last validation began. */
  public int getPreTraversalStatus();

  /**
   * Inserts nodes as children from an index on, through the editor's model if there is an
   * editor; returns the edit that undoes and redoes the insertion.
   */
  public UndoableEdit add(SequenceableNode[] pNodes, int pIndex, SequenceEditor pEditor,
                          String pCommandName, boolean pSelect);

  /** Puts the node into a state its model accepts; returns the edit, or null if nothing changed. */
  public UndoableEdit repair(SequenceEditor pEditor, String pCommandName);
}
