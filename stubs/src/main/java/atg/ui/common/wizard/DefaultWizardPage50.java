// Stand-in for the platform class atg.ui.common.wizard.DefaultWizardPage50: a page of a wizard.
package atg.ui.common.wizard;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * A named page of a wizard; a skipped page is passed over when moving through the wizard.
 */
public class DefaultWizardPage50 extends JPanel
{
  String mPageName;
  Wizard50 mWizard;
  Wizard50.ContentPanel mContentPanel;
  String mHelpID;
  boolean mSkipPage;
  JComponent mFirstField;

  /** Creates a page of a name. */
  public DefaultWizardPage50(String pPageName) {
    super(new BorderLayout());
    mPageName = pPageName;
  }

  /** Sets the wizard of the page. */
  public void setWizard(Wizard50 pWizard) {
    mWizard = pWizard;
  }

  /** Sets the panel the page shows in. */
  public void setContentPanel(Wizard50.ContentPanel pContentPanel) {
    mContentPanel = pContentPanel;
  }

  /** Sets the page's help id. */
  public void setHelpID(String pHelpID) {
    mHelpID = pHelpID;
  }

  /** Sets whether the page is passed over. */
  public void setSkipPage(boolean pSkipPage) {
    mSkipPage = pSkipPage;
  }

  /** True if the page is passed over. */
  public boolean isSkipPage() {
    return mSkipPage;
  }

  /** Sets the field that gets the focus when the page shows. */
  public void setFirstField(JComponent pField) {
    mFirstField = pField;
  }

  /** Called when the page is shown: gives the first field, if any, the focus. */
  public void pageShown() {
    if (mFirstField != null)
      mFirstField.requestFocusInWindow();
  }

  /** Checks the page before leaving it (pFinish: the wizard is finishing); true to go on. */
  public boolean validatePage(boolean pFinish) {
    return true;
  }
}
