// Stand-in for the platform interface atg.ui.expreditor.dom.NodeTemplate: an expression that reads and writes its own document form.
package atg.ui.expreditor.dom;

import org.w3c.dom.Node;

/**
 * An expression that writes and reads itself. Each method gets the document node the
 * expression goes into (or is read from) and returns the node it wrote (or read), or that same
 * node to leave the expression's parts to the default handling, or (reading) null if the
 * document does not hold the expression.
 */
public interface NodeTemplate
{
  /** Writes the expression into a node. */
  public Node buildNode(Node pNode, DocumentBuilder pBuilder);

  /** Reads the expression from the children of a node. */
  public Node parseNode(Node pNode, DocumentParser pParser);
}
