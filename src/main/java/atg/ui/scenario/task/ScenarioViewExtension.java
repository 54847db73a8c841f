package atg.ui.scenario.task;

import javax.swing.ImageIcon;

/**
 * A ScenarioViewExtension is responsible for indicating the types of views
 * that may be displayed, and the set of Xref types that should be grouped
 * together in each view.
 **/

public interface ScenarioViewExtension {

  /**
   * In StandardViewExtension, the three arrays returned below line up by index, with one entry for
   * each view.
   */
  public final static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/ui/scenario/task/ScenarioViewExtension.java#3 $$Change: 1174377 $";

 /**
  * Get the Icons associated with the different views.
  **/
  ImageIcon[] getViewIcons();

 /**
  * Get the view menu labels.
  **/
  String[] getViewLabels();

 /**
  * Get the cross reference types for each view.
  **/
  String[][] getViewTypes();

}
