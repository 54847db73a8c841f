// Stand-in for the platform interface atg.service.registry.MetaDocumentTranslator: makes the descriptor of a registry document.
package atg.service.registry;

import org.w3c.dom.Document;

/**
 * Reads the meta information of a registry document into a Descriptor.
 */
public interface MetaDocumentTranslator
{
  /** The descriptor of the document stored at the given registry path. */
  public Descriptor fromDocument(Document pDocument, String pPath);
}
