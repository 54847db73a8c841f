package atg.ui.process.view;

import atg.ui.seqeditor.model.SequenceableNode;
import atg.ui.seqeditor.view.Connector;

import java.awt.Dimension;

/**
 * The connector between two nodes of a process, of a width that can be set.
 */
public class ProcessNodeConnector
  extends Connector
{
  /**
   * Creates the connector between two children of a parent (the second null after the last).
   */
  public ProcessNodeConnector(SequenceableNode pParentNode, SequenceableNode pNode1, SequenceableNode pNode2)
  {
    super(pParentNode, pNode1, pNode2);
  }

  /**
   * Sets the width the connector takes.
   */
  public void setPreferredWidth(int pWidth)
  {
    setPreferredSize(new Dimension(pWidth, getPreferredSize().height));
  }
}
