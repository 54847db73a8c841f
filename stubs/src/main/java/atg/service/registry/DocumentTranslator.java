// Stand-in for the platform interface atg.service.registry.DocumentTranslator: turns XML documents into registry items and back.
package atg.service.registry;

import org.w3c.dom.Document;

/**
 * Turns a parsed registry document into the item a registry returns, and an item back into
 * a document when it is stored.
 */
public interface DocumentTranslator extends Translator
{
  /** The item read from a document; the context is the item's registry path. */
  public Object fromDocument(Document pDocument, Object pContext) throws RegistryException;

  /** Fills the given empty document with the item; the context is the item's registry path. */
  public void toDocument(Object pObject, Document pDocument, Object pContext) throws RegistryException;
}
