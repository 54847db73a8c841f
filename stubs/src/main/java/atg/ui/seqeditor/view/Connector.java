// Stand-in for the platform class atg.ui.seqeditor.view.Connector: the line between two views of a sequence.
package atg.ui.seqeditor.view;

import atg.ui.seqeditor.common.SequenceConstants;
import atg.ui.seqeditor.model.SequenceableNode;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * A short vertical line joining the views of two nodes of a parent (the second null after the
 * last node).
 */
public class Connector extends JComponent
{
  SequenceableNode mParent;
  SequenceableNode mNode1;
  SequenceableNode mNode2;

  /** Creates the connector between two nodes of a parent. */
  public Connector(SequenceableNode pParent, SequenceableNode pNode1, SequenceableNode pNode2) {
    mParent = pParent;
    mNode1 = pNode1;
    mNode2 = pNode2;
    setAlignmentX(Component.LEFT_ALIGNMENT);
    setPreferredSize(new Dimension(20, 10));
    setMaximumSize(new Dimension(20, 10));
  }

  protected void paintComponent(Graphics pGraphics) {
    pGraphics.setColor(SequenceConstants.TEXT_COLOR);
    pGraphics.drawLine(10, 0, 10, getHeight());
  }
}
