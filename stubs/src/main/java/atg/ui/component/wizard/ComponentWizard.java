// Stand-in for the platform class atg.ui.component.wizard.ComponentWizard: a wizard that makes a server component.
package atg.ui.component.wizard;

import atg.ui.common.DevApp;
import atg.ui.common.UIUtilities;
import atg.ui.common.model.ProjectModel;
import atg.ui.common.wizard.DefaultWizardPage;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Leads through its pages one at a time with Back, Next, Finish (on the last page not
 * skipped) and Cancel: Next goes on when the page validates, Finish when the last page
 * validates and validateWizard (which makes the component) succeeds. The wizard is a panel;
 * showWizard shows it in a modal dialog.
 */
public class ComponentWizard extends JPanel
{
  List<DefaultWizardPage> mPages = new ArrayList<>();
  int mCurrent = -1;
  JPanel mPagePanel = new JPanel(new CardLayout());
  JLabel mPageTitle = new JLabel();
  JButton mBack = new JButton("< Back");
  JButton mNext = new JButton("Next >");
  JButton mFinish = new JButton("Finish");
  JButton mCancel = new JButton("Cancel");
  String mTitle;
  Dimension mSize = new Dimension(600, 400);
  JDialog mDialog;
  boolean mFinished;

  /** A page of a component wizard. */
  public static class DefaultComponentWizardPage extends DefaultWizardPage
  {
    ComponentWizard mWizard;

    /** Creates a page of a wizard. */
    public DefaultComponentWizardPage(ComponentWizard pWizard, String pStem, String pTitle, int pType, boolean pHelp) {
      super(pStem, pTitle, pType, pHelp);
      mWizard = pWizard;
    }
  }

  /** Creates an empty wizard. */
  public ComponentWizard() {
    super(new BorderLayout());
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttons.add(mBack);
    buttons.add(mNext);
    buttons.add(mFinish);
    buttons.add(mCancel);
    mBack.addActionListener(e -> previousPage());
    mNext.addActionListener(e -> nextPage());
    mFinish.addActionListener(e -> finish());
    mCancel.addActionListener(e -> close());
    add(mPageTitle, BorderLayout.NORTH);
    add(mPagePanel, BorderLayout.CENTER);
    add(buttons, BorderLayout.SOUTH);
  }

  /** The project model of the client. */
  public ProjectModel getProjectModel() {
    return DevApp.getGlobalApp().getProjectModel();
  }

  /** Sets the wizard's title. */
  public void setTitle(String pTitle) {
    mTitle = pTitle;
  }

  /** Sets the size of the wizard's dialog. */
  public void setScaledWizardSize(Dimension pSize) {
    mSize = pSize;
  }

  /** Adds a page; the first added shows first. */
  public void addPage(DefaultWizardPage pPage) {
    mPages.add(pPage);
    mPagePanel.add(pPage, Integer.toString(mPages.size() - 1));
    pPage.addPropertyChangeListener("wizardButtons", e -> updateButtons());
    if (mCurrent < 0)
      show(0);
    else
      updateButtons();
  }

  /** The page shown. */
  public DefaultWizardPage getSelectedPage() {
    return mPages.get(mCurrent);
  }

  /** Shows the page at an index. */
  void show(int pIndex) {
    mCurrent = pIndex;
    ((CardLayout) mPagePanel.getLayout()).show(mPagePanel, Integer.toString(pIndex));
    mPageTitle.setText(getSelectedPage().getTitle());
    if (getSelectedPage().getFirstField() != null)
      getSelectedPage().getFirstField().requestFocusInWindow();
    updateButtons();
  }

  /** The index of the next page not skipped in a direction, or -1. */
  int step(int pDirection) {
    for (int i = mCurrent + pDirection; i >= 0 && i < mPages.size(); i += pDirection) {
      if (!mPages.get(i).isSkipPage())
        return i;
    }
    return -1;
  }

  /** Goes to the next page if the page shown validates. */
  public void nextPage() {
    int next = step(1);
    if (next >= 0 && getSelectedPage().validatePage(false))
      show(next);
  }

  /** Goes back a page. */
  public void previousPage() {
    int back = step(-1);
    if (back >= 0)
      show(back);
  }

  /** Enables Back and Next where there is a page to go to and Finish on the last page, as the page shown validates. */
  public void updateButtons() {
    boolean valid = mCurrent >= 0 && getSelectedPage().validatePage(false);
    mBack.setEnabled(step(-1) >= 0);
    mNext.setEnabled(step(1) >= 0 && valid);
    mFinish.setEnabled(step(1) < 0 && valid);
  }

  /** Makes what the wizard makes; true if it was made. Nothing by default. */
  public boolean validateWizard() {
    return true;
  }

  /** Finishes: when the page shown validates and validateWizard succeeds, closes the wizard. */
  public void finish() {
    if (getSelectedPage().validatePage(true) && validateWizard()) {
      mFinished = true;
      close();
    }
  }

  /** Closes the wizard's dialog. */
  void close() {
    if (mDialog != null)
      mDialog.dispose();
  }

  /** Shows the wizard in a modal dialog over a component's window; true if it was finished. */
  public boolean showWizard(Component pParent) {
    mDialog = new JDialog(UIUtilities.getFrameAncestor(pParent), mTitle, true);
    mDialog.getContentPane().add(this);
    mDialog.setSize(mSize);
    mDialog.setLocationRelativeTo(pParent);
    mDialog.setVisible(true);
    return mFinished;
  }
}
