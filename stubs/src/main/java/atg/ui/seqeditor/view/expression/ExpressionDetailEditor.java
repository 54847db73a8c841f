// Stand-in for the platform class atg.ui.seqeditor.view.expression.ExpressionDetailEditor: the opened editor of an expression node, made from a view template.
package atg.ui.seqeditor.view.expression;

import atg.ui.expreditor.Expression;
import atg.ui.seqeditor.editor.SequenceEditor;
import atg.ui.seqeditor.model.expression.ExpressionNode;
import atg.ui.seqeditor.view.DetailEditor;
import atg.xcl.XclContext;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Edits the expression of a node in a content panel built by a view template: the template
 * makes the editor (its element "Editor") and calls setContext with its context, which puts
 * getContentPanel(context) into the editor. edit opens the editor on a node's expression
 * (setContentPanelExpression); commit applies the fields (commitContentPanel) and tells the
 * change listeners if the expression changed.
 */
public class ExpressionDetailEditor extends javax.swing.JPanel implements DetailEditor
{
  SequenceEditor mSequenceEditor;
  ExpressionNode mExpressionNode;
  Expression mExpression;
  List<ChangeListener> mListeners = new ArrayList<>();

  /** Creates an empty editor. */
  public ExpressionDetailEditor() {
    super(new BorderLayout());
  }

  /** Shows the content panel of the context the editor's template was built in. */
  public void setContext(XclContext pContext) {
    add(getContentPanel(pContext), BorderLayout.CENTER);
  }

  /** The content panel of a template's context: its element "ContentPanel". */
  public Component getContentPanel(XclContext pContext) {
    return (Component) pContext.getElement("ContentPanel");
  }

  /** Shows an expression in the content panel. */
  public void setContentPanelExpression(Expression pExpression) {
    mExpression = pExpression;
  }

  /** The expression shown. */
  public Expression getContentPanelExpression() {
    return mExpression;
  }

  /** Applies the fields to the expression; true if they were applied. */
  public boolean commitContentPanel() {
    return true;
  }

  /** Drops the changes made in the fields. */
  public void abortContentPanel() {
  }

  /** Puts the focus into the main field. */
  public void activateDefaultEditor() {
  }

  /** The node edited. */
  public ExpressionNode getExpressionNode() {
    return mExpressionNode;
  }

  /** The editor of the sequence the node is in. */
  public SequenceEditor getSequenceEditor() {
    return mSequenceEditor;
  }

  /** Opens the editor on a node of a sequence editor. */
  public void edit(SequenceEditor pSequenceEditor, ExpressionNode pNode) {
    mSequenceEditor = pSequenceEditor;
    mExpressionNode = pNode;
    setContentPanelExpression(pNode.getExpression());
  }

  /** Adds a listener told when a commit changed the expression. */
  public void addChangeListener(ChangeListener pListener) {
    mListeners.add(pListener);
  }

  /** Applies the fields; tells the listeners if the node's expression changed. */
  public void commit() {
    if (mExpressionNode == null)
      return;
    final boolean[] changed = { false };
    Expression.ExpressionListener listener = e -> changed[0] = true;
    Expression expression = mExpressionNode.getExpression();
    expression.addExpressionListener(listener);
    try {
      commitContentPanel();
    }
    finally {
      expression.removeExpressionListener(listener);
    }
    if (changed[0]) {
      for (ChangeListener each : new ArrayList<>(mListeners))
        each.stateChanged(new ChangeEvent(this));
    }
  }
}
