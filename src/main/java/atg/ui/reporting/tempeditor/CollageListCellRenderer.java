package atg.ui.reporting.tempeditor;

import atg.ui.reporting.model.ReportingTreeObject;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Renders the chart template paths of a collage's list by their display paths.
 */
public class CollageListCellRenderer extends DefaultListCellRenderer
{
  /**
   * Returns the renderer showing a path's display path.
   */
  public Component getListCellRendererComponent(JList pList, Object pValue, int pIndex, boolean pSelected,
                                                boolean pHasFocus)
  {
    return super.getListCellRendererComponent(pList, ReportingTreeObject.getDisplayPath((String) pValue), pIndex,
                                              pSelected, pHasFocus);
  }
}
