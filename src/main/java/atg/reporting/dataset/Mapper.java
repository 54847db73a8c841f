package atg.reporting.dataset;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A mapper, read from a mapper document (see DatasetConstants): where a dataset's records go
 * (a data source, by JNDI name, and its base table) and which property of a recorded object
 * fills each column. It also says which contexts it accepts data from.
 */
public class Mapper implements DatasetConstants
{
  String mDataSource;
  String mBaseTableName;
  boolean mReadOnly;
  DatasetMapping[] mMappings;
  Map mAcceptingData = new HashMap();

  /**
   * Reads a mapper document.
   * @param pDocument the document
   * @param pPathID the path of the document in its registry
   */
  public Mapper(Document pDocument, String pPathID) {
    Element root = pDocument.getDocumentElement();
    mReadOnly = "true".equals(root.getAttribute(READ_ONLY_ATTRIBUTE));
    List<Element> mappingElements = new ArrayList<>();
    for (Node node = root.getFirstChild(); node != null; node = node.getNextSibling()) {
      if (node.getNodeType() != Node.ELEMENT_NODE)
        continue;
      Element element = (Element) node;
      String tag = element.getTagName();
      String text = element.getTextContent().trim();
      if (tag.equals(DATA_SOURCE_TAG))
        mDataSource = text;
      else if (tag.equals(BASE_TABLE_TAG))
        mBaseTableName = text;
      else if (tag.equals(ACCEPT_TAG)) {
        // An accept element without values accepts any value of its context.
        Vector values = new Vector();
        for (String value : text.split(",")) {
          if (value.trim().length() > 0)
            values.addElement(value.trim());
        }
        mAcceptingData.put(element.getAttribute(CONTEXT_ATTRIBUTE), values);
      }
      else if (tag.equals(MAPPING_TAG))
        mappingElements.add(element);
    }
    // Every column is in the base table.
    mMappings = new DatasetMapping[mappingElements.size()];
    for (int i = 0; i < mMappings.length; i++) {
      Element element = mappingElements.get(i);
      mMappings[i] = new DatasetMapping(attribute(element, DISPLAY_NAME_ATTRIBUTE), null, mBaseTableName,
                                        attribute(element, COLUMN_ATTRIBUTE), attribute(element, TYPE_ATTRIBUTE),
                                        attribute(element, PROPERTY_ATTRIBUTE));
    }
    setPathID(pPathID);
  }

  /** An attribute's value, or null if it is absent. */
  static String attribute(Element pElement, String pName) {
    return pElement.hasAttribute(pName) ? pElement.getAttribute(pName) : null;
  }

  /**
   * @return the mappings of properties to columns, in document order
   */
  public DatasetMapping[] getMappings() {
    return mMappings;
  }

  /**
   * @return true if nothing is recorded through this mapper
   */
  public boolean isReadOnly() {
    return mReadOnly;
  }

  /**
   * @return the JNDI name of the data source, or null
   */
  public String getDataSource() {
    return mDataSource;
  }

  /**
   * @return the table the records go to, or null
   */
  public String getBaseTableName() {
    return mBaseTableName;
  }

  /**
   * Sets the registry path the mapper is known by; its mappings take it as their mapper name.
   * @param pPathID the path
   */
  public void setPathID(String pPathID) {
    for (int i = 0; i < mMappings.length; i++)
      mMappings[i].setMapperName(pPathID);
  }

  /**
   * @return the accepted contexts: context name to a Vector of the accepted values, empty for
   *   any value
   */
  public Map getAcceptingData() {
    return mAcceptingData;
  }
}
