package atg.ui.scenario.wizard;

import atg.ui.common.registry.explorer.RegistryExplorer;
import atg.ui.common.wizard.DefaultWizardPage50;

/**
 * A class which implements a wizard page dealing with a choice of templates.
 *
 *
 */
public class TemplateChoiceWizardPage
  extends DefaultWizardPage50
{

  /**
   */
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/ui/scenario/wizard/TemplateChoiceWizardPage.java#3 $$Change: 1174377 $";

  //-------------------------------------
  // member variables
  //-------------------------------------

  // our explorer
  private RegistryExplorer mExplorer;

  // whether the page has been shown before
  private boolean mEverShown;

  //-------------------------------------
  /**
   * Create a new TemplateChoiceWizardPage.
   */
  //-------------------------------------
  public TemplateChoiceWizardPage()
  {
    // call our superclass constructor
    super ("scenarioTemplateChoicePage");
  }

  //-------------------------------------
  /**
   * Set the contained explorer.
   * @param pExplorer an explorer object
   */
  //-------------------------------------
  public void setExplorer (RegistryExplorer pExplorer)
  {
    // save it
    mExplorer = pExplorer;
  }

  //-------------------------------------
  /**
   * Get the contained explorer.
   * @return an explorer object
   */
  //-------------------------------------
  public RegistryExplorer getExplorer ()
  {
    // give it back
    return mExplorer;
  }

  //-------------------------------------
  /**
   * Called when this page is shown.
   */
  //-------------------------------------
  @Override
  public void pageShown ()
  {
    // on first showing...
    if (!mEverShown)
    {
      // set evershown
      mEverShown = true;

      // move the divider on first showing
      mExplorer.setDividerProportion (.3);
    }

    // call our superclass method
    super.pageShown();

  }

}
