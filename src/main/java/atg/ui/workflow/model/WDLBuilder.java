package atg.ui.workflow.model;

import atg.ui.process.model.PDLBuilder;
import atg.ui.seqeditor.model.SequenceableNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes a workflow model as a workflow definition. Unlike a process, a workflow keeps the ids
 * its elements were read with, because the outcomes' event filters name them (a new element
 * gets the next number after the segment's largest); task attributes have no id.
 */
public class WDLBuilder
  extends PDLBuilder
{
  /**
   * Gives the elements of a segment without an id the next free numbers.
   */
  protected void generateIds(SequenceableNode pNode, String pPrefix)
  {
    List nodes = new ArrayList();
    collect(pNode, nodes);
    int next = 0;
    for (int i = 0; i < nodes.size(); i++) {
      String id = ((SequenceableNode) nodes.get(i)).getId();
      if (id != null && id.matches("\\d+"))
        next = Math.max(next, Integer.parseInt(id));
    }
    for (int i = 0; i < nodes.size(); i++) {
      SequenceableNode node = (SequenceableNode) nodes.get(i);
      if (node.getId() == null)
        node.setId(Integer.toString(++next));
    }
  }

  /** Adds the descendants of a node, less task attributes, in document order. */
  static void collect(SequenceableNode pNode, List pNodes)
  {
    for (int i = 0; i < pNode.getChildCount(); i++) {
      SequenceableNode child = (SequenceableNode) pNode.getChildAt(i);
      if (!(child instanceof TaskAttributesNode))
        pNodes.add(child);
      collect(child, pNodes);
    }
  }
}
