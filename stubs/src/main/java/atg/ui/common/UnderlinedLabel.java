// Stand-in for the platform class atg.ui.common.UnderlinedLabel: a label of a panel's heading.
package atg.ui.common;

import javax.swing.JLabel;

/**
 * A label in a heading; this stand-in draws it as a plain label.
 */
public class UnderlinedLabel extends JLabel
{
  /** Creates a label with a text. */
  public UnderlinedLabel(String pText) {
    super(pText);
  }
}
