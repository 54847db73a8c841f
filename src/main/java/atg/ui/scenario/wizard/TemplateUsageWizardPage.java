package atg.ui.scenario.wizard;

import atg.ui.common.DevRadioButton;
import atg.ui.common.wizard.DefaultWizardPage50;

/**
 * A class which implements a wizard page dealing with template usage.
 *
 *
 */
public class TemplateUsageWizardPage
  extends DefaultWizardPage50
{

  /**
   */
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/ui/scenario/wizard/TemplateUsageWizardPage.java#3 $$Change: 1174377 $";

  //-------------------------------------
  // member variables
  //-------------------------------------

  // template button
  private DevRadioButton mTemplateButton;

  // our template page
  private DefaultWizardPage50 mTemplatePage;

  //-------------------------------------
  /**
   * Create a new TemplateUsageWizardPage.
   */
  //-------------------------------------
  public TemplateUsageWizardPage()
  {
    // call our superclass constructor
    super ("scenarioTemplateUsagePage");
  }

  //-------------------------------------
  /**
   * Use these commands to turn other pages on or off.
   * @param pFinish <code>true</code> if <i>Finish</i> was directed
   * @return <code>true</code> if this page validated
   */
  //-------------------------------------
  public boolean validatePage (boolean pFinish)
  {
    // should the template page be skipped?
    if (mTemplatePage != null && mTemplateButton != null)
    {
      // The template page is skipped whenever the Yes button is not selected. This runs on every
      // validation, so going back and switching to Yes turns the page on again. If either
      // reference was never set, the page's skip state is left as it was, and the page always
      // validates.
      mTemplatePage.setSkipPage (!mTemplateButton.isSelected());
    }

    // so, we always validate
    return true;
  }

  //-------------------------------------
  /**
   * Set the button associated with our template choice.
   * @param pButton a button
   */
  //-------------------------------------
  public void setTemplateButton (DevRadioButton pButton)
  {
    // save it
    mTemplateButton = pButton;
  }

  //-------------------------------------
  /**
   * Set our template page.
   * @param pPage a template page
   */
  //-------------------------------------
  public void setTemplatePage (DefaultWizardPage50 pPage)
  {
    // save it
    mTemplatePage = pPage;
  }

  //-------------------------------------
  /**
   * Get if a template should be used.
   * @return <code>true</code> if a template should be used
   */
  //-------------------------------------
  public boolean isUseTemplate ()
  {
    // give the answer
    return mTemplateButton.isSelected();
  }

}
