package atg.ui.reporting.wizard;

import atg.ui.common.DevApp;
import atg.ui.common.HelpAction;
import atg.ui.common.UIUtilities;
import atg.ui.common.model.ProjectModel;
import atg.ui.common.wizard.Wizard50;
import atg.ui.reporting.ReportingResources;
import atg.ui.reporting.TemplateTask;
import atg.ui.reporting.TemplateTreeCellRenderer;
import atg.ui.reporting.model.ReportingTreeObject;
import atg.ui.xuill.Xuill;
import atg.xcl.XclContext;
import atg.xcl.XclTemplate;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.Action;

//--------------------------------------------------------------------------
/**
 * This wizard is for creating new chart templates
 */
public class ChartTemplateWizard extends Wizard50 implements TemplateDefinition
{
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/ui/reporting/wizard/ChartTemplateWizard.java#3 $$Change: 1174377 $";

  /** This is the template for the pages of the wizard */
  static XclTemplate sTemplate = 
    Xuill.getTemplate("atg.ui.reporting.wizard.DefaultTemplatePagesTemplate");
  /**
   * Each wizard gets its own context from the shared static template, so page elements are never
   * shared between two open wizards.
   */
  XclContext mContext = sTemplate.createContext();

  /** The type and name wizard pages */
  protected TemplateTypeWizardPage mTemplateTypeWizardPage;
  protected TemplateNameWizardPage mTemplateNameWizardPage;
  
//--------------------------------------------------------------------------
/**
 * Create a new instance of this class
 *
 *@param pFrame This is the parent frame
 *@param pModel This is the current project model
 */
  public ChartTemplateWizard (Frame pFrame, ProjectModel pModel)
	{
		super(pFrame, pModel);
		
    setTitle(ReportingResources.getString("chartTemplateWizardTitle"));
	}

//--------------------------------------------------------------------------
/**
 * This method is used to build the wizard pages.
 */
  public void addPages ()
  {
    // The cast requires the template to define an element named TemplateNameWizardPage of this
    // class.
    mTemplateNameWizardPage = (TemplateNameWizardPage)
      mContext.getElement("TemplateNameWizardPage");
    mTemplateNameWizardPage.setTreeCellRenderer(new TemplateTreeCellRenderer());
    // The folder tree browses the template registry, so folders created here and the pathname
    // returned by getPathname refer to that registry.
    mTemplateNameWizardPage.setRegistryName(TemplateTask.TEMPLATE_REGISTRY);
    mTemplateNameWizardPage.setResourceBundle(ReportingResources.getBundle(), null);
    // The help action and the page use the same help ID, so both open the same help topic.
    mHelpAction = new HelpAction("createNewChartTemplateHelpID", mContentPanel, this);
		mTemplateNameWizardPage.setHelpID("createNewChartTemplateHelpID");
    mTemplateNameWizardPage.setWizard(this);
    mTemplateNameWizardPage.setContentPanel(mContentPanel);

    // The type page comes first: getTemplateType reads the type chosen there.
    mTemplateTypeWizardPage = (TemplateTypeWizardPage)
      mContext.getElement("TemplateTypeWizardPage");
    mContentPanel.addPage(mTemplateTypeWizardPage);
    mContentPanel.addPage(mTemplateNameWizardPage);
  }

//--------------------------------------------------------------------------
/**
 * This updates the state of the wizard buttons.
 */
  void updateOkStatus ()
  {
    mContentPanel.updateButtons();
  }

//--------------------------------------------------------------------------
/**
 * This is invoked when the OK button is clicked
 */
  public Action getOkAction ()
  {
		// Pressing OK is forwarded to the content panel as an ACTION_PERFORMED event whose command
		// is the localized finish text; no Action object is handed back.
		mContentPanel.fireActionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED,
      DevApp.getResourceString("wizardFinishText")));

    return null;
  }

//--------------------------------------------------------------------------
/**
 * This method allows us to use this instance for getting the required
 * information for creating the new template.
 *
 * @return the structure defining this new template
 */
  public TemplateDefinition getTemplateDefinition ()
  {
    // The wizard is its own definition, so getPathname reads the name page live and must only be
    // called after addPages.
    return this;
  }
  
//--------------------------------------------------------------------------
/**
 * This returns the type of template being defined.
 *
 * @return the type of the template
 */
  @Override
  public String getTemplateType ()
  {
    return mTemplateTypeWizardPage.getType();
  }
  
//--------------------------------------------------------------------------
/**
 * This returns the pathname of the file used by this template
 *
 * @return the pathname of the file used by this template
 */
  @Override
  public String getPathname ()
  {
    // Throws NullPointerException if addPages has not run yet.
    return mTemplateNameWizardPage.getPathname();
  }
  
//--------------------------------------------------------------------------
/**
 * This popup a dialog that allows the user to define a new
 * template.
 *
 * @param pParent This is the parent frame for the popup dialog
 * @param pModel This is the current project model
 * @param pParentObject This is the current selection registry file or
 * directory which we can use to set the default pathname for the template
 *
 * @return null if the user cancels, otherwise a TemplateDefinition is returned
 */
  public static TemplateDefinition getTemplateDefinition (Frame pParent, ProjectModel pModel, ReportingTreeObject pParentObject)
  {
    // A null parent object gives an empty default path.
    if (pParentObject != null) {
      return getTemplateDefinition(pParent, pModel, pParentObject.getPathname());
    } else {
      return getTemplateDefinition(pParent, pModel, "");
    }
  }

//--------------------------------------------------------------------------
/**
 * This popup a dialog that allows the user to define a new
 * template.
 *
 * @param pParent This is the parent frame for the popup dialog
 * @param pModel This is the current project model
 * @param pDefaultPath This is the default pathname for the template
 *
 * @return null if the user cancels, otherwise a TemplateDefinition is returned
 */
  public static TemplateDefinition getTemplateDefinition (Frame pParent, ProjectModel pModel, String pDefaultPath)
  {
    // Order matters: createWizard gets the default path before the page is added, and pack follows
    // addPages so the dialog is sized to its page.
    ChartTemplateWizard wizard = new ChartTemplateWizard(pParent, pModel);
    wizard.createWizard(pDefaultPath);
    wizard.addPages();
    wizard.pack();
    UIUtilities.positionDialog(wizard);
    wizard.show();
    // This check comes straight after show, so it relies on show not returning until the user has
    // closed the wizard; a failed check, such as a cancel, gives null.
    if (wizard.validateWizard()) {
      return wizard.getTemplateDefinition();
    } else {
      return null;
    }
  }
  
//--------------------------------------------------------------------------
}
