// Stand-in for the platform class atg.ui.seqeditor.view.VerticalSequenceContainer: shows the children of a node one below the other.
package atg.ui.seqeditor.view;

import atg.ui.seqeditor.common.SequenceConstants;
import atg.ui.seqeditor.model.SequenceableNode;

import java.awt.Component;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The views of a node's children in order, joined by short connector lines; a node without
 * children shows "(empty)". With insertion strips (a top-level sequence) the children are
 * spaced further apart.
 */
public class VerticalSequenceContainer extends JPanel implements SequenceableNodeView
{
  SequenceableNode mNode;

  /** Creates the container of a node's children, their views made by a factory. */
  public VerticalSequenceContainer(SequenceableNode pNode, ViewFactory pFactory, boolean pInsertionStrips) {
    mNode = pNode;
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    setBackground(SequenceConstants.BACKGROUND_COLOR);
    setBorder(BorderFactory.createEmptyBorder(2, 8, 2, 8));
    for (int i = 0; i < pNode.getChildCount(); i++) {
      if (i > 0)
        add(pInsertionStrips ? Box.createVerticalStrut(12)
            : new Connector(pNode, (SequenceableNode) pNode.getChildAt(i - 1), (SequenceableNode) pNode.getChildAt(i)));
      Component view = (Component) pFactory.createNodeView((SequenceableNode) pNode.getChildAt(i));
      ((JComponent) view).setAlignmentX(Component.LEFT_ALIGNMENT);
      add(view);
    }
    if (pNode.getChildCount() == 0) {
      JLabel empty = new JLabel("(empty)");
      empty.setAlignmentX(Component.LEFT_ALIGNMENT);
      add(empty);
    }
  }

  public SequenceableNode getSequenceableNode() {
    return mNode;
  }

  /** Lets a drop target take drops on the container. */
  public void setViewDropTarget(DropTargetListener pTarget) {
    new DropTarget(this, pTarget);
  }

  /** Lets the user drag the view's viewport; this stand-in scrolls with the scroll bars only. */
  public void enableViewportDragging() {
  }
}
