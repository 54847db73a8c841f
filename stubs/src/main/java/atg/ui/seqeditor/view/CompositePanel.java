// Stand-in for the platform class atg.ui.seqeditor.view.CompositePanel: the view of a node made of the views of its children.
package atg.ui.seqeditor.view;

import atg.ui.seqeditor.common.SequenceConstants;
import atg.ui.seqeditor.model.BranchNode;
import atg.ui.seqeditor.model.SequenceableNode;

import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Shows the views of a node's children one below the other, runs of branches side by side in
 * a row, joined by the connectors the view factory makes (when it is a DefaultViewFactory).
 */
public class CompositePanel extends SequenceableView implements SequenceableNodeView
{
  SequenceableNode mNode;

  /** Creates the view of a node, its children's views made by a factory. */
  public CompositePanel(SequenceableNode pNode, ViewFactory pFactory) {
    mNode = pNode;
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    JPanel branches = null;
    SequenceableNode previous = null;
    for (int i = 0; i < pNode.getChildCount(); i++) {
      SequenceableNode child = (SequenceableNode) pNode.getChildAt(i);
      Component view = (Component) pFactory.createNodeView(child);
      if (child instanceof BranchNode && branches != null) {
        branches.add(view);
        continue;
      }
      connect(pFactory, previous, child);
      if (child instanceof BranchNode) {
        branches = new JPanel(new FlowLayout(FlowLayout.LEFT, 6, 0));
        branches.setBackground(SequenceConstants.BACKGROUND_COLOR);
        branches.setAlignmentX(Component.LEFT_ALIGNMENT);
        branches.add(view);
        add(branches);
      }
      else {
        branches = null;
        ((JComponent) view).setAlignmentX(Component.LEFT_ALIGNMENT);
        add(view);
      }
      previous = child;
    }
    if (previous != null)
      connect(pFactory, previous, null);
  }

  /** Adds the connector the factory makes between two children, if any. */
  void connect(ViewFactory pFactory, SequenceableNode pNode1, SequenceableNode pNode2) {
    if (pNode1 == null || !(pFactory instanceof DefaultViewFactory))
      return;
    Connector connector = ((DefaultViewFactory) pFactory).createConnector(mNode, pNode1, pNode2);
    if (connector != null)
      add(connector);
  }

  public SequenceableNode getSequenceableNode() {
    return mNode;
  }
}
