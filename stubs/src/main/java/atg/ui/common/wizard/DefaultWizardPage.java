// Stand-in for the platform class atg.ui.common.wizard.DefaultWizardPage: a page of a wizard laid out like a document.
package atg.ui.common.wizard;

import atg.ui.document.DocumentLayout;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A wizard page with a title (the text of the key stem.title in the bundles registered with
 * DevApp, else the title itself), laid out by a DocumentLayout. validatePage tells whether the
 * page may be left (finishing if pFinish); updateButtons asks the wizard showing the page to
 * check its buttons again (the page fires the property "wizardButtons"). A skipped page is
 * passed over.
 */
public class DefaultWizardPage extends JPanel
{
  /** The space between groups of fields. */
  public static final Dimension DEFAULT_WIZARD_SPACER_SIZE = new Dimension(10, 10);

  String mTitle;
  JTextField mFirstField;
  boolean mSkipPage;

  /** Creates a page of a wizard (named by its stem) with a title. */
  public DefaultWizardPage(String pStem, String pTitle, int pType, boolean pHelp) {
    super(new DocumentLayout());
    String title = atg.ui.common.DevApp.getResourceString(pStem + "." + pTitle);
    mTitle = title != null ? title : pTitle;
    setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
  }

  /** The page's title. */
  public String getTitle() {
    return mTitle;
  }

  /** True if the page may be left; finishing the wizard if pFinish. Pages may by default. */
  public boolean validatePage(boolean pFinish) {
    return true;
  }

  /** Asks the wizard to check its buttons again. */
  public void updateButtons() {
    firePropertyChange("wizardButtons", false, true);
  }

  /** Sets the field that takes the focus when the page shows. */
  public void setFirstField(JTextField pField) {
    mFirstField = pField;
  }

  /** The field that takes the focus when the page shows, or null. */
  public JTextField getFirstField() {
    return mFirstField;
  }

  /** Sets whether the wizard passes over the page. */
  public void setSkipPage(boolean pSkipPage) {
    mSkipPage = pSkipPage;
  }

  /** True if the wizard passes over the page. */
  public boolean isSkipPage() {
    return mSkipPage;
  }
}
