package atg.reporting.dataset;

import atg.service.registry.Descriptor;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Registry descriptor for a dataset, built from the child elements of the
 * registry-descriptor tags of a meta document.
 */
  
public class DatasetDescriptor implements DatasetConstants, Descriptor,
Comparable, Serializable {
	//-------------------------------------
  /**
   * Class version string
   */

  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/reporting/dataset/DatasetDescriptor.java#3 $$Change: 1174377 $";

  //-------------------------------------
  // member variables
  //-------------------------------------

  String mPathID = null;
  /**
   * Both constructors set the internal ID to the same value as the path ID, and no setter is
   * shown, so the two stay equal.
   */
  String mInternalID = null;
  Map mValueHashMap = null;
  /**
   * Maps a context name to a Vector of accepted values. Null means no restriction: isAccepting
   * returns true for everything and isReadOnly returns false.
   */
  Map mAcceptingMap = null;

  /**
   *
   * @parameter pID the dataset ID
   */
  public DatasetDescriptor(String pID) {
    mPathID     = pID;
    mInternalID = mPathID;
    mValueHashMap = new HashMap();
  }

  /**
   *
   * @parameter pDocument the meta document to read the values from
   * @parameter pPath the ID to use; if null, the "id" value of the document is used
   */
  public DatasetDescriptor(Document pDocument, String pPath) {
    // The map must be built first, because getValue("id") below reads from it.
    buildHash(pDocument);

    if (pPath == null) {
      // If the document has no "id" element, both IDs stay null.
      mPathID     = getValue("id");
      mInternalID = mPathID;
    }
    else {
      mPathID = pPath;
      mInternalID = pPath;
    }
  }

  /** Return an Iterator on the key set
   * @returns an Iterator on the keys, or null if there are no values
   */

  public Iterator getKeys() {
    Iterator iterator = null;

    if (null != mValueHashMap) {
      Set set = mValueHashMap.keySet();
      iterator = set.iterator();
    }

    return iterator;
  }

  /**
   * Returns the value stored under the given key.
   * @parameter pKey the key to look up
   * @return the string
   */

  public String getValue(String pKey) {
    String value = null;

    if (null != mValueHashMap) {
      value = (String)mValueHashMap.get(pKey);
    }

    return value;
  }

  /**
   * Stores a value under the given key.
   * @parameter pKey the key
   * @parameter pValue the value
   */

  public void setValue(String pKey, String pValue) {
    mValueHashMap.put(pKey, pValue);
  }

  /**
   *
   * @return the ID
   */

  public String getID() {
    return mPathID;
  }

  /**
   *
   * @return the internal ID
   */

  public String getInternalID() {
    return mInternalID;
  }

  /**
   *
   * @return the dataset ID
   */

  public String getDatasetID() {
    return mPathID;
  }

  /**
   *
   * @return the Dataset display name
   */

  public String getDatasetDisplayName() {
    String name = getValue("display-name");

    // Falls back to the ID, so this can still be null when there is neither a display name nor an
    // ID.
    if (null == name) {
      name = getDatasetID();
    }

    return name;
  }

  /**
   * Sets the Dataset display name
   * @parameter pName the name to set
   */

  public void setDatasetDisplayName(String pName) {
    setValue("display-name", pName);
  }

  /**
   *
   * @return Dataset description
   */

  public String getDatasetDescription() {
    return getValue("description");
  }

   /**
   * Sets the description of the dataset to pDesc
   * @parameter pDescription  description
   */
  public void setDatasetDescription(String pDescription) {
    setValue("description", pDescription);
  }

  /**
   * Sets the accepting map for this dataset
   * @parameter pMap map to set
   */

  public void setAcceptingMap( Map pMap ) {
    mAcceptingMap = pMap;
  }

  /**
   *
   * @return the map of acceptable values
   */

  public Map getAcceptingMap() {
    return mAcceptingMap;
  }

  /**
   * This method determines whether the dataset, this, accepts the values.
   * Datasets can restrict what kind of values can be logged to them.
   *
   * @parameter pContext the name of the context to check
   * @parameter pValue the value of the context to check
   * @return true if the dataset can be registered
   */
  public boolean isAccepting(String pContext, String pValue) {
    if( null == mAcceptingMap )
      return true;

    // A context missing from the map rejects every value. An empty Vector accepts any value.
    // Otherwise the value must match an entry by equals.
    Vector vector = (Vector)mAcceptingMap.get(pContext);

    if (null != vector) {
      return (vector.isEmpty() || vector.contains(pValue));
    }

    return false;
  }


  /**
  * This method returns true if the dataset is read-only, false otherwise
  * A dataset is read-only when mAcceptingMap contains "read-only" key.
  *
  * @return true if the dataset is read-only
  */

  public boolean isReadOnly () {

    if (mAcceptingMap != null) {
      // Only the presence of the key matters. Its Vector contents are not checked.
      if (mAcceptingMap.containsKey ("read-only")) {
        return true;
      }
    }

    return false;
  }

  /**
   * getDatasetType returns the dataset type.
   * @return the dataset type
   */
  public String getDatasetType() {
    return getValue("type");
  }

  //-------------------------------------
  // utility methods
  //-------------------------------------

  private void buildHash( Document pDocument ) {
    // The map always exists after this call, even for a null document, so setValue cannot fail on
    // a missing map.
    mValueHashMap = new HashMap();

    if( null != pDocument ) {
      NodeList descTagNodes = pDocument.getElementsByTagName("registry-descriptor");

      if (null != descTagNodes) {
        // Tags are walked last to first, and a name is stored only if it is not yet present. So
        // when two registry-descriptor tags define the same element, the later one in the document
        // wins. Within one tag, the first occurrence wins.
        for (int i = descTagNodes.getLength() - 1; i >= 0; i--) {
          Node descTagNode = descTagNodes.item(i);
          NodeList nodes = descTagNode.getChildNodes();
          int k;

          for (int j = 0; j < nodes.getLength(); j++) {
            Node node = nodes.item(j);
            String nodeName = node.getNodeName();

            if ((node.getNodeType() == Node.ELEMENT_NODE) &&
                (!mValueHashMap.containsKey(nodeName))
               ) {
              NodeList textnodes = node.getChildNodes();
              // An element with no text child is stored as the empty string, not null.
              String value = "";

              for (k = 0; k < textnodes.getLength(); k++) {
                Node textnode = textnodes.item(k);
                if (textnode.getNodeType() == Node.TEXT_NODE) {
                  // Only the last text child is kept, not the concatenation. For example,
                  // ab<!--x-->cd stores "cd".
                  value = textnode.getNodeValue();
                }
              }

              mValueHashMap.put(nodeName, value);
            }
          }
        }
      }
    }
  }

  //-------------------------------------
  // interface Comparable implemented
  //-------------------------------------

  /**
   *
   * @parameter pObject the object to compare
   * @return the result of comparing to pObject
   */

  public int compareTo( Object pObject ) {
    if( (null != pObject) && (pObject instanceof DatasetDescriptor) ) {
      DatasetDescriptor descriptor = (DatasetDescriptor)pObject;
      // Case is ignored by upper-casing both names. A missing display name compares as an empty
      // string.
      String name = getDatasetDisplayName();
      String otherName = descriptor.getDatasetDisplayName();
      return ((null == name) ? "" : name).toUpperCase().
                   compareTo(((null == otherName) ? "" : otherName).toUpperCase());
    }

    // Null or any non-descriptor gives -1, so this always sorts before it.
    return -1;
  }

  /**
   *
   * @return the string from getDatasetDisplayName()
   */

  public String toString() {
    return getDatasetDisplayName();
  }
}
