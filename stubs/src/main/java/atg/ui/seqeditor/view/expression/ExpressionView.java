// Stand-in for the platform class atg.ui.seqeditor.view.expression.ExpressionView: the view of an expression node.
package atg.ui.seqeditor.view.expression;

import atg.ui.seqeditor.editor.SequenceEditor;
import atg.ui.seqeditor.model.SequenceableNode;
import atg.ui.seqeditor.model.expression.ExpressionNode;
import atg.ui.seqeditor.view.DetailEditor;
import atg.ui.seqeditor.view.DetailedView;
import atg.ui.seqeditor.view.LabelPanel;
import atg.ui.seqeditor.view.SequenceableNodeView;
import atg.ui.seqeditor.view.SequenceableView;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;

/**
 * Shows an expression node closed (createClosedView: its list label and its expression's
 * text, red if the node is invalid); opened, it is the detail editor createDetailEditor makes,
 * opened on the node. Editing details in place is selecting the node in the sequence editor,
 * which shows the opened view.
 */
public abstract class ExpressionView extends SequenceableView implements SequenceableNodeView, DetailedView
{
  SequenceEditor mEditor;
  ExpressionNode mNode;

  /** Creates the view of a node of an editor. */
  public ExpressionView(SequenceEditor pEditor, ExpressionNode pNode) {
    mEditor = pEditor;
    mNode = pNode;
    setLayout(new BorderLayout());
    add((Component) createClosedView(), BorderLayout.CENTER);
  }

  public SequenceableNode getSequenceableNode() {
    return mNode;
  }

  /** The editor of the sequence. */
  public SequenceEditor getSequenceEditor() {
    return mEditor;
  }

  /** The closed view: the node's list label and its expression's text. */
  public SequenceableView createClosedView() {
    LabelPanel label = new LabelPanel((mNode.getLabelString() != null ? mNode.getLabelString() + ". " : "")
                                      + mNode.getDisplayName());
    if (mNode.isInvalid())
      label.getLabel().setForeground(Color.red);
    return label;
  }

  /** Makes the detail editor of the node's expression. */
  public abstract ExpressionDetailEditor createDetailEditor();

  /** The opened view: the detail editor, opened on the node. */
  public DetailEditor createOpenedView() {
    ExpressionDetailEditor editor = createDetailEditor();
    editor.edit(mEditor, mNode);
    return editor;
  }

  /** True while the node is the sequence editor's selected node. */
  public boolean isEditingDetails() {
    return mEditor.getSelectedNode() == mNode;
  }

  /** Selects the node, so the sequence editor opens it. */
  public void startEditingDetails() {
    mEditor.setSelectedNode(mNode);
  }

  /** Selects no node, so the sequence editor closes (and applies) the opened view. */
  public void stopEditingDetails(boolean pCommitChanges) {
    if (isEditingDetails())
      mEditor.setSelectedNode(null);
  }
}
