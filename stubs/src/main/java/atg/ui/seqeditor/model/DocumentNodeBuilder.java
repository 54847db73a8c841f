// Stand-in for the platform interface atg.ui.seqeditor.model.DocumentNodeBuilder: writes sequence nodes into a document.
package atg.ui.seqeditor.model;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Makes the document node of a model node, with its children.
 */
public interface DocumentNodeBuilder
{
  /** The document node of a model node, to be appended to the parent; null to leave it out. */
  public Node buildDocumentNode(Document pDocument, Node pParent, SequenceableNode pNode);

  /** The system id of the document type the builder writes. */
  public String getDocTypeSystemId();
}
