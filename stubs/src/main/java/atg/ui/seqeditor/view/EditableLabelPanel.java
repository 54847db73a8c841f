// Stand-in for the platform class atg.ui.seqeditor.view.EditableLabelPanel: a label that is edited in place.
package atg.ui.seqeditor.view;

import atg.ui.common.DevLabel;
import atg.ui.seqeditor.common.SequenceConstants;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Shows a label; editing details swaps it for a text field, Enter commits (labelEdited gets
 * the new text), Escape cancels.
 */
public class EditableLabelPanel extends javax.swing.JPanel implements DetailedView
{
  /** The color of label texts. */
  public static final Color TEXT_COLOR = SequenceConstants.TEXT_COLOR;

  DevLabel mLabel;
  JTextField mTextField = new JTextField(16);
  boolean mEditingDetails;

  /** Creates the panel of a text. */
  public EditableLabelPanel(String pText) {
    super(new FlowLayout(FlowLayout.LEFT, 0, 0));
    setOpaque(false);
    mLabel = new DevLabel(pText);
    mLabel.setForeground(TEXT_COLOR);
    add(mLabel);
    mTextField.addActionListener(e -> stopEditingDetails(true));
    mTextField.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyPressed(java.awt.event.KeyEvent pEvent) {
        if (pEvent.getKeyCode() == java.awt.event.KeyEvent.VK_ESCAPE)
          stopEditingDetails(false);
      }
    });
  }

  /** The label. */
  public JLabel getLabel() {
    return mLabel;
  }

  /** The text field used while editing. */
  public JTextField getTextField() {
    return mTextField;
  }

  /** Sets the label's text. */
  public void setText(String pText) {
    mLabel.setText(pText);
  }

  public boolean isEditingDetails() {
    return mEditingDetails;
  }

  /** Sets the editing flag. */
  public void setEditingDetails(boolean pEditingDetails) {
    mEditingDetails = pEditingDetails;
  }

  /** The component shown when not editing: the label. */
  public Component getStaticLabelComponent() {
    return mLabel;
  }

  /** Shows the text field with the label's text. */
  public void startEditingDetails() {
    if (mEditingDetails)
      return;
    setEditingDetails(true);
    mTextField.setText(mLabel.getText());
    removeAll();
    add(mTextField);
    revalidateParent();
    mTextField.requestFocusInWindow();
    mTextField.selectAll();
  }

  /** Shows the label again; a changed, non-empty text is passed to labelEdited if pCommitChanges. */
  public void stopEditingDetails(boolean pCommitChanges) {
    if (!isEditingDetails())
      return;
    setEditingDetails(false);
    String newText = mTextField.getText().trim();
    removeAll();
    add(getStaticLabelComponent());
    revalidateParent();
    if (pCommitChanges && newText.length() > 0 && !newText.equals(mLabel.getText()))
      labelEdited(newText);
  }

  /** The label was edited; the default takes the text. */
  public void labelEdited(String pText) {
    setText(pText);
  }

  /** Lays out the parent again. */
  public void revalidateParent() {
    revalidate();
    if (getParent() != null) {
      getParent().revalidate();
      getParent().repaint();
    }
  }
}
