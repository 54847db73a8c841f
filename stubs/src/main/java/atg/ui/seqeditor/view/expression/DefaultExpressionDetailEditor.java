// Stand-in for the platform class atg.ui.seqeditor.view.expression.DefaultExpressionDetailEditor: the opened editor of an expression node.
package atg.ui.seqeditor.view.expression;

import atg.ui.expreditor.Expression;
import atg.ui.expreditor.ExpressionPanel;
import atg.ui.seqeditor.view.DetailEditor;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * An expression panel over a node's expression.
 */
public class DefaultExpressionDetailEditor extends JPanel implements DetailEditor
{
  ExpressionPanel mExpressionPanel = new ExpressionPanel();

  /** Creates the editor of an expression; read-only unless pEditable. */
  public DefaultExpressionDetailEditor(Expression pExpression, boolean pEditable) {
    super(new BorderLayout());
    mExpressionPanel.setEditable(pEditable);
    mExpressionPanel.setExpression(pExpression);
    add(mExpressionPanel, BorderLayout.CENTER);
  }

  /** The expression panel. */
  public ExpressionPanel getExpressionPanel() {
    return mExpressionPanel;
  }

  /** Applies the values typed so far. */
  public void commit() {
    mExpressionPanel.commit();
  }
}
