// Stand-in for the platform class atg.ui.bizui.ruleeditor.HorizontalLayout: lays components out in a row.
package atg.ui.bizui.ruleeditor;

import java.awt.FlowLayout;

/**
 * Components left to right, without gaps.
 */
public class HorizontalLayout extends FlowLayout
{
  /** Creates the layout. */
  public HorizontalLayout() {
    super(LEFT, 0, 0);
  }
}
