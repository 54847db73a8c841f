// Stand-in for the platform class atg.ui.common.DevScrollPane: a scroll pane of the admin client.
package atg.ui.common;

import javax.swing.JScrollPane;

/**
 * A scroll pane; its view is set with setViewportView.
 */
public class DevScrollPane extends JScrollPane
{
  /** Creates an empty scroll pane. */
  public DevScrollPane() {
  }
}
