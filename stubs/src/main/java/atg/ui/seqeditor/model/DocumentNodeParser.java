// Stand-in for the platform interface atg.ui.seqeditor.model.DocumentNodeParser: reads a document into sequence nodes.
package atg.ui.seqeditor.model;

import org.w3c.dom.Element;

/**
 * Makes the model node of a document element, with its children.
 */
public interface DocumentNodeParser
{
  /** The node of an element, added to the parent (null for the root); null to skip the element. */
  public SequenceableNode parseDocumentNode(Element pElement, SequenceableNode pParent);
}
