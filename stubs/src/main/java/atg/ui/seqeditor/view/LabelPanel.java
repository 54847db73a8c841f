// Stand-in for the platform class atg.ui.seqeditor.view.LabelPanel: a view that is a label.
package atg.ui.seqeditor.view;

import atg.ui.seqeditor.common.SequenceConstants;

import java.awt.BorderLayout;

import javax.swing.JLabel;

/**
 * Shows a text.
 */
public class LabelPanel extends SequenceableView
{
  JLabel mLabel;

  /** Creates the view of a text. */
  public LabelPanel(String pText) {
    setLayout(new BorderLayout());
    mLabel = new JLabel(pText);
    mLabel.setForeground(SequenceConstants.TEXT_COLOR);
    add(mLabel, BorderLayout.CENTER);
  }

  /** The label. */
  public JLabel getLabel() {
    return mLabel;
  }
}
