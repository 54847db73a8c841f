// Stand-in for the platform class atg.ui.common.DevTextArea: a text area of the admin client.
package atg.ui.common;

import javax.swing.JTextArea;

/**
 * A text area of a number of rows and columns.
 */
public class DevTextArea extends JTextArea
{
  /** Creates an empty text area. */
  public DevTextArea(int pRows, int pColumns) {
    super(pRows, pColumns);
  }
}
