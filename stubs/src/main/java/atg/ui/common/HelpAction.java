// Stand-in for the platform class atg.ui.common.HelpAction: the action that shows a help page.
package atg.ui.common;

import atg.ui.common.wizard.Wizard50;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

/**
 * Shows the help entry of its help id; this stand-in has no help viewer and shows the id.
 */
public class HelpAction extends DevAction
{
  String mHelpID;

  /** Creates the action with a name. */
  public HelpAction(String pName) {
    super(pName);
  }

  /** Creates the Help action of a wizard: it shows a help id's entry over a component of the wizard. */
  public HelpAction(String pHelpID, Component pComponent, Wizard50 pWizard) {
    super("Help");
    mHelpID = pHelpID;
  }

  /** Sets the help id. */
  public void setHelpID(String pHelpID) {
    mHelpID = pHelpID;
  }

  public void actionPerformed(ActionEvent pEvent) {
    JOptionPane.showMessageDialog(null, "Help: " + mHelpID);
  }
}
