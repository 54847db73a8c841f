// Stand-in for the platform class atg.ui.common.DevUnderlinePanel: a heading panel with a line under it.
package atg.ui.common;

import java.awt.Color;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * Lays out its components in a row, over a line.
 */
public class DevUnderlinePanel extends JPanel
{
  /** Creates an empty panel. */
  public DevUnderlinePanel() {
    super(new FlowLayout(FlowLayout.LEFT));
    setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Color.gray));
  }
}
