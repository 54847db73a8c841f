package atg.ui.process.view;

import atg.ui.process.editor.ProcessEditor;
import atg.ui.process.model.ProcessExpressionNode;
import atg.ui.seqeditor.common.SequenceConstants;
import atg.ui.seqeditor.model.SequenceableNode;
import atg.ui.seqeditor.view.DetailEditor;
import atg.ui.seqeditor.view.SequenceableNodeView;
import atg.ui.seqeditor.view.expression.DefaultExpressionDetailEditor;

import java.awt.Color;
import java.util.Collection;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

/**
 * The view of an expression node: its list label, element type and the expression's text, in
 * red with the problems as tool tip when the node is invalid. Opened, it is an expression panel
 * over the node's expression.
 */
public class ProcessExpressionView
  extends JLabel
  implements SequenceableNodeView
{
  /** The editor of the process. */
  private ProcessEditor mEditor;

  /** The node shown. */
  private ProcessExpressionNode mNode;

  /**
   * Creates the view of an expression node.
   * @param pEditor the editor of the process
   * @param pNode the node
   */
  public ProcessExpressionView(ProcessEditor pEditor, ProcessExpressionNode pNode)
  {
    mEditor = pEditor;
    mNode = pNode;
    String label = pNode.getLabelString() == null ? "" : pNode.getLabelString() + ". ";
    setText(label + pNode.getElementType() + ": " + pNode.getDisplayName());
    setOpaque(true);
    setBackground(SequenceConstants.BACKGROUND_COLOR);
    setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
    Collection problems = pNode.getValidationExceptions();
    if (problems != null) {
      setForeground(Color.red);
      StringBuilder tip = new StringBuilder();
      for (Object problem : problems)
        tip.append(((Exception) problem).getMessage()).append(' ');
      setToolTipText(tip.toString().trim());
    }
  }

  public SequenceableNode getSequenceableNode()
  {
    return mNode;
  }

  /**
   * Creates the opened view: an expression panel over the node's expression, editable if the
   * editor is.
   */
  public DetailEditor createOpenedView()
  {
    return new DefaultExpressionDetailEditor(mNode.getExpression(), mEditor.isEditable());
  }
}
