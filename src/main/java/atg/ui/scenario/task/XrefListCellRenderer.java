package atg.ui.scenario.task;

import atg.scenario.xref.XrefDateRange;
import atg.scenario.xref.XrefItem;

import java.awt.Component;
import java.text.DateFormat;
import java.util.Date;
import java.util.Hashtable;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JList;

/**
 * Extends the default list cell renderer by changing the rendered text to
 * be the string representation of the reference, and also adds an icon
 * based on the reference type to the rendering.
 * <p>
 * The icons that are added are user defined; the different icons are added
 * as they are defined. Each object added to a task list will be checked
 * before rendering, and if an icon is found in the hashtable that matches
 * the type of the Xref, the icon is added to the rendered label component.
 * <p>
 * Date and XrefDateRange references are formatted with the date formatter,
 * if one is set.
 * <p>
 **/

public class XrefListCellRenderer extends DefaultListCellRenderer {

  //-------------------------------------
  /**
   * Class version string
   **/

  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/ui/scenario/task/XrefListCellRenderer.java#3 $$Change: 1174377 $";

  //-------------------------------------
  // Constructor
  //-------------------------------------

  public XrefListCellRenderer()
  {
  }

  //-------------------------------------
  // Member Methods
  //-------------------------------------

 /**
  * Adds and associates an icon with a type of Xref item.
  **/

  public void addXrefIcon(String pXrefType, ImageIcon pIcon)
  {
    // A later call for the same type replaces the earlier icon. Hashtable rejects null keys and
    // values, so a null type or icon throws NullPointerException.
    mIconTable.put(pXrefType, pIcon);
  }

 /**
  * Sets the formatter that will be applied for Date and XrefDateRange
  * objects stored in Xrefs.
  **/

  public void setDateFormatter(DateFormat pFormatter)
  {
    // Passing null turns formatting off, and date targets then fall back to toString().
    mFormatter = pFormatter;
  }

  //-------------------------------------
  // ListCellRenderer API
  //-------------------------------------

 /**
  * Customizes the renderer component for display in the list.
  **/

  public Component getListCellRendererComponent (JList pList, Object pValue,
      int pIndex, boolean pIsSelected, boolean pHasFocus) {

      // Set up the label

      super.getListCellRendererComponent (pList, pValue, pIndex, pIsSelected,
                                          pHasFocus);

      // Get the Xref item from the list value

      XrefItem item = ((XrefListItem)pValue).getXrefItem();

      // Reset the text and icon if necessary. Date and XrefDateRange
      // references use the formatter.

      Object targetObj = item.getReferenceTarget();

      // The cast above assumes every list element is an XrefListItem. Anything else throws
      // ClassCastException. A null target leaves this null, so the cell shows no text.
      String target = null;

      if (targetObj instanceof XrefDateRange &&
          mFormatter != null)
         target = ((XrefDateRange)targetObj).toString (mFormatter);

      else if (targetObj instanceof Date &&
               mFormatter != null)
        target = mFormatter.format (targetObj);

      else if (targetObj != null)
        target = targetObj.toString();

      setText(target);

      // Get the icon if one exists for the type

      ImageIcon icon = (ImageIcon)mIconTable.get (item.getReferenceType());

      // When no icon is registered for the type, the superclass call has already cleared the icon,
      // because an XrefListItem is not an Icon.
      if (icon != null)
        setIcon (icon);

      // The same component instance is reused and returned for every cell.
      return this;
    }

  //-------------------------------------
  // Data
  //-------------------------------------

  private Hashtable mIconTable = new Hashtable();
  /**
   * Null until setDateFormatter is called.
   */
  private DateFormat mFormatter;
}
