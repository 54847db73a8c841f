package atg.ui.scenario.view;

import atg.ui.bizui.ruleeditor.HorizontalLayout;
import atg.ui.common.DevLabel;
import atg.ui.seqeditor.common.SequenceUtilities;
import atg.ui.seqeditor.view.EditableLabelPanel;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Box;
import javax.swing.JPanel;

/**
 * Segment label that shows the name and priority side by side, with a dotted divider, when the
 * priority is nonzero. At priority zero it shows the plain label from the superclass.
 */
public class ScenarioSegmentLabelPanel
  extends EditableLabelPanel
{
  //-------------------------------------
  /** Class version string. */

  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/ui/scenario/view/ScenarioSegmentLabelPanel.java#3 $ $Change: 1174377 $";

  //-------------------------------------
  // Constructor
  //-------------------------------------

  public ScenarioSegmentLabelPanel (String pText, int pPriority)
  {
    super (pText);
    
    mLabelPanel.setOpaque(false);    
    
    mNameLabel = new DevLabel(pText);
    mNameLabel.setFont ("sequenceFont");
    mNameLabel.setForeground (TEXT_COLOR);
    mLabelPanel.add(mNameLabel);
    // paintChildren draws the divider at the name width plus 10, which is the end of this strut.
    mLabelPanel.add(Box.createHorizontalStrut(10));
    mPriorityLabel = new DevLabel();
    mPriorityLabel.setFont ("sequenceFont");
    mPriorityLabel.setForeground (TEXT_COLOR);
    mLabelPanel.add (mPriorityLabel);

    // setPriority also installs the static label component, so it must run after both labels are
    // built.
    setPriority (pPriority);
  }

  //-------------------------------------
  // DetailEditor API
  //-------------------------------------

 /**
  * Call back from the Label panel to stop the detailed editing of the label.
  * If pCommitChanges is true, then the editing changes are committed via a
  * callback to labelEdited. Otherwise changes are discarded and the method returns.
  */

  public void stopEditingDetails (boolean pCommitChanges)
  {
    // Returns early when not editing, so repeated calls do nothing.
    if (!isEditingDetails()) return;

    setEditingDetails(false);

    String newText = getTextField().getText().trim();

    removeAll();
    Component c = getStaticLabelComponent();
    add(c);
    revalidateParent();
    c.requestFocus();

    // Blank text, or text equal to the current label, is dropped without calling labelEdited.
    if (pCommitChanges && newText.length() > 0 &&
        !newText.equals (getLabel().getText()))
         labelEdited (newText);
  }

  //-------------------------------------
  // Component API
  //-------------------------------------

  protected void paintChildren(Graphics g) {

    super.paintChildren (g);

    // No divider is drawn while editing or at priority zero, since then the plain label or the
    // text field is shown.
    if (isEditingDetails() || mPriority == 0) return;

    g.setColor (TEXT_COLOR);

    int x = mNameLabel.getWidth() + 10;
    SequenceUtilities.drawVerticalDottedLine (g, x, 3, getHeight() - 2);
  }

  //-------------------------------------
  // ScenarioSegmentLabelPanel API
  //-------------------------------------

  public void setText(String pText) {
    super.setText(pText);
    mNameLabel.setText(pText);
  }
  
 /**
  * Set the static Component priority displayed on the label.
  */

  public void setPriority (int pPriority)
  {
    mPriority = pPriority;
    // The text is set even at priority zero. It is shown only if the priority later becomes
    // nonzero.
    mPriorityLabel.setText (Integer.toString(mPriority));
    removeAll();
    add(getStaticLabelComponent());
    revalidateParent();
  }

 /**
  * @return the Component containing the displayable label for the Segment
  */

  public Component getStaticLabelComponent() {
    return (mPriority == 0) ? getLabel() : mLabelPanel;
  }

  //-------------------------------------

  private JPanel mLabelPanel = new JPanel(new HorizontalLayout());
  private DevLabel mPriorityLabel;
  private DevLabel mNameLabel;  
  private int mPriority;
}
