// Stand-in for the platform class atg.ui.seqeditor.view.DefaultViewFactory: the views of the sequence editor's own node kinds.
package atg.ui.seqeditor.view;

import atg.ui.seqeditor.common.SequenceConstants;
import atg.ui.seqeditor.model.BranchNode;
import atg.ui.seqeditor.model.ForkNode;
import atg.ui.seqeditor.model.SequenceableNode;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Branches as vertical sequences in a frame, forks as their branches side by side under the
 * fork's label, any other node as its label: list label, icon and display name.
 */
public class DefaultViewFactory implements ViewFactory
{
  public SequenceableNodeView createNodeView(SequenceableNode pNode) {
    if (pNode instanceof ForkNode)
      return new ForkView(pNode);
    if (pNode instanceof BranchNode) {
      VerticalSequenceContainer container = new VerticalSequenceContainer(pNode, this, false);
      container.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(java.awt.Color.lightGray),
                                                             BorderFactory.createEmptyBorder(2, 4, 2, 4)));
      return container;
    }
    return new LabelView(pNode);
  }

  /** The connector between two children of a parent (the second null after the last child). */
  public Connector createConnector(SequenceableNode pParentNode, SequenceableNode pNode1, SequenceableNode pNode2) {
    return new Connector(pParentNode, pNode1, pNode2);
  }

  /** The text of a node's label: its list label, if any, and its display name. */
  public static String labelText(SequenceableNode pNode) {
    return (pNode.getLabelString() != null ? pNode.getLabelString() + ". " : "") + pNode.getDisplayName();
  }

  /** The view of a node shown by its label. */
  public static class LabelView extends JLabel implements SequenceableNodeView
  {
    SequenceableNode mNode;

    /** Creates the view of a node. */
    public LabelView(SequenceableNode pNode) {
      super(labelText(pNode), pNode.getIcon(), LEFT);
      mNode = pNode;
      setForeground(pNode.isInvalid() ? java.awt.Color.red : SequenceConstants.TEXT_COLOR);
      setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
    }

    public SequenceableNode getSequenceableNode() {
      return mNode;
    }
  }

  /** The view of a fork: its label over its branches side by side. */
  class ForkView extends JPanel implements SequenceableNodeView
  {
    SequenceableNode mNode;

    ForkView(SequenceableNode pNode) {
      super(new BorderLayout());
      mNode = pNode;
      setBackground(SequenceConstants.BACKGROUND_COLOR);
      add(new LabelView(pNode), BorderLayout.NORTH);
      JPanel branches = new JPanel(new GridLayout(1, Math.max(1, pNode.getChildCount()), 6, 0));
      branches.setBackground(SequenceConstants.BACKGROUND_COLOR);
      for (int i = 0; i < pNode.getChildCount(); i++)
        branches.add((java.awt.Component) createNodeView((SequenceableNode) pNode.getChildAt(i)));
      add(branches, BorderLayout.CENTER);
    }

    public SequenceableNode getSequenceableNode() {
      return mNode;
    }
  }
}
