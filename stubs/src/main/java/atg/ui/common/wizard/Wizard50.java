// Stand-in for the platform class atg.ui.common.wizard.Wizard50: a modal dialog that leads through pages.
package atg.ui.common.wizard;

import atg.ui.common.HelpAction;
import atg.ui.common.model.ProjectModel;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Shows its pages one at a time with Back, Next, Finish (on the last page) and Cancel; a page
 * is left only when it validates, skipped pages are passed over. validateWizard tells whether it was finished.
 */
public class Wizard50 extends JDialog
{
  ProjectModel mProjectModel;
  /** The panel of the pages. */
  protected ContentPanel mContentPanel;
  /** The action of the Help button, set by subclasses. */
  protected HelpAction mHelpAction;
  boolean mFinished;
  JButton mBack = new JButton("< Back");
  JButton mNext = new JButton("Next >");
  JButton mFinish = new JButton("Finish");

  /** The pages of a wizard, shown one at a time. */
  public class ContentPanel extends JPanel
  {
    List<DefaultWizardPage50> mPages = new ArrayList<>();
    int mCurrent = -1;

    ContentPanel() {
      super(new CardLayout());
    }

    /** Adds a page; the first added is shown first. */
    public void addPage(DefaultWizardPage50 pPage) {
      mPages.add(pPage);
      add(pPage, Integer.toString(mPages.size() - 1));
      if (mCurrent < 0)
        show(0);
      else
        updateButtons();
    }

    /** Shows the page at an index. */
    void show(int pIndex) {
      mCurrent = pIndex;
      ((CardLayout) getLayout()).show(this, Integer.toString(pIndex));
      mPages.get(pIndex).pageShown();
      updateButtons();
    }

    /** The project model of the wizard. */
    public ProjectModel getProjectModel() {
      return mProjectModel;
    }

    /** Forwards an event to the Finish button: the wizard finishes if its page validates. */
    public void fireActionPerformed(ActionEvent pEvent) {
      mFinish.doClick();
    }

    /** Enables Back and Next where there is a page to go to, Finish on the last page. */
    public void updateButtons() {
      mBack.setEnabled(step(-1) >= 0);
      mNext.setEnabled(step(1) >= 0);
      mFinish.setEnabled(step(1) < 0);
    }

    /** The index of the next page not skipped in a direction, or -1. */
    int step(int pDirection) {
      for (int i = mCurrent + pDirection; i >= 0 && i < mPages.size(); i += pDirection) {
        if (!mPages.get(i).isSkipPage())
          return i;
      }
      return -1;
    }
  }

  /** Creates a wizard over a frame. */
  public Wizard50(Frame pParent, ProjectModel pProjectModel) {
    super(pParent, true);
    mProjectModel = pProjectModel;
  }

  /** The project model. */
  public ProjectModel getProjectModel() {
    return mProjectModel;
  }

  /** Builds the dialog's panels; pages are added to mContentPanel afterwards. */
  protected void createWizard(String pDefaultPath) {
    mContentPanel = new ContentPanel();
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    JButton cancel = new JButton("Cancel");
    buttons.add(mBack);
    buttons.add(mNext);
    buttons.add(mFinish);
    buttons.add(cancel);
    mBack.addActionListener(e -> {
      int back = mContentPanel.step(-1);
      if (back >= 0)
        mContentPanel.show(back);
    });
    mNext.addActionListener(e -> {
      int next;
      if (mContentPanel.mPages.get(mContentPanel.mCurrent).validatePage(false) && (next = mContentPanel.step(1)) >= 0)
        mContentPanel.show(next);
    });
    mFinish.addActionListener(e -> {
      if (mContentPanel.mPages.get(mContentPanel.mCurrent).validatePage(true)) {
        mFinished = true;
        dispose();
      }
    });
    cancel.addActionListener(e -> dispose());
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(mContentPanel, BorderLayout.CENTER);
    getContentPane().add(buttons, BorderLayout.SOUTH);
  }

  /** Sets the wizard's help id. */
  public void setHelpID(String pHelpID) {
  }

  /** True if the wizard was finished (not cancelled). */
  protected boolean validateWizard() {
    return mFinished;
  }
}
