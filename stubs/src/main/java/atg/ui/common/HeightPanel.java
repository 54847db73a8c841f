// Stand-in for the platform class atg.ui.common.HeightPanel: a panel of a fixed preferred height.
package atg.ui.common;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JPanel;

/**
 * Shows its component with the panel's height fixed to a number of pixels.
 */
public class HeightPanel extends JPanel
{
  int mHeight;

  /** Creates a panel of a height. */
  public HeightPanel(int pHeight) {
    super(new BorderLayout());
    mHeight = pHeight;
  }

  /** The preferred width of the contents, at the panel's height. */
  public Dimension getPreferredSize() {
    return new Dimension(super.getPreferredSize().width, mHeight);
  }
}
