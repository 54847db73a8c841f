package atg.ui.scenario.task;

import atg.process.registry.ProcessTreeObject;
import atg.scenario.xref.XrefItem;

import java.util.Vector;

/**
 * Objects of this class associate an XrefItem with an array of ProcessTreeObjects
 * to display. The XrefItem is wrapped in this object so that it can be placed
 * in a list. The ProcessTreeObjects associate the Xref with one or more actual
 * points in a process tree.
 */

public class XrefListItem {

  //-------------------------------------
  /**
   * Class version string
   **/

  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/ui/scenario/task/XrefListItem.java#3 $$Change: 1174377 $";

  //-------------------------------------
  // Constructor
  //-------------------------------------

  public XrefListItem (XrefItem pXrefItem) {
        mXrefItem = pXrefItem;
  }

  //-------------------------------------
  // Member Methods
  //-------------------------------------

    public XrefItem getXrefItem () { return mXrefItem; }

    /**
     * Null and duplicate entries are kept, in the order they are added.
     */
    public void addTreeObject (ProcessTreeObject pObject) {
        mTreeObjects.addElement (pObject);
    }

    public ProcessTreeObject[] getTreeObjects () {

        int numObjects = mTreeObjects.size();

        // Returns null rather than an empty array when nothing was added, so callers must check
        // for null.
        if (numObjects < 1) return null;

        ProcessTreeObject[] objects = new ProcessTreeObject[numObjects];
        // The result is a fresh array, so changing it leaves this item's list untouched.
        mTreeObjects.copyInto (objects);

        return objects;
    }

  //-------------------------------------
  // Data
  //-------------------------------------

  XrefItem mXrefItem;
  Vector mTreeObjects = new Vector();
}
