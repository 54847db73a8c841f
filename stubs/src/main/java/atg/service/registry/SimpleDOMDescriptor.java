// Stand-in for the platform class atg.service.registry.SimpleDOMDescriptor: the default descriptor of a registry document.
package atg.service.registry;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * The descriptor a registry gives a document when it has no meta translator: its values are
 * the attributes of the document's root element.
 */
public class SimpleDOMDescriptor implements Descriptor, Serializable
{
  String mID;
  Map<String, String> mValues = new LinkedHashMap<>();

  /** Creates the descriptor of the document at a path; the document may be null. */
  public SimpleDOMDescriptor(String pID, Document pDocument) {
    mID = pID;
    if (pDocument != null && pDocument.getDocumentElement() != null) {
      NamedNodeMap attributes = pDocument.getDocumentElement().getAttributes();
      for (int i = 0; i < attributes.getLength(); i++) {
        Node attribute = attributes.item(i);
        mValues.put(attribute.getNodeName(), attribute.getNodeValue());
      }
    }
  }

  /** The path of the document. */
  public String getID() {
    return mID;
  }

  /** The root element's attribute of that name, or null. */
  public String getValue(String pKey) {
    return mValues.get(pKey);
  }

  /** The names of the root element's attributes. */
  public Iterator getKeys() {
    return mValues.keySet().iterator();
  }

  /** The ID. */
  public String toString() {
    return mID;
  }
}
