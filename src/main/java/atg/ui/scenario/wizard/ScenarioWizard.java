package atg.ui.scenario.wizard;

import atg.nucleus.ConfigurationConstant;
import atg.process.registry.ProcessTreeObject;
import atg.ui.common.DevApp;
import atg.ui.common.DevRadioButton;
import atg.ui.common.DevResourceBundleList;
import atg.ui.common.UIUtilities;
import atg.ui.common.model.ProjectModel;
import atg.ui.common.registry.explorer.RegistryExplorer;
import atg.ui.common.registry.explorer.RegistryExplorerTree;
import atg.ui.common.registry.interim.RegistryNameWizardPage60;
import atg.ui.common.registry.interim.RegistryPicker60;
import atg.ui.common.wizard.Wizard50;
import atg.ui.xuill.Xuill;
import atg.xcl.XclContext;
import atg.xcl.XclTemplate;

import java.awt.Frame;

import javax.swing.tree.TreeCellRenderer;

/**
 * A wizard for options related to creating a new scenario.
 *
 *
 */
public class ScenarioWizard
  extends Wizard50
  implements RegistryPicker60
{

  /**
   */
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/ui/scenario/wizard/ScenarioWizard.java#4 $$Change: 1179550 $";

  //-------------------------------------
  // class members
  //-------------------------------------

  // an XUILL template
  private static XclTemplate sTemplate =
    Xuill.getTemplate("atg.ui.scenario.wizard.ScenarioWizardTemplate");

  //-------------------------------------
  // member variables
  //-------------------------------------

  // wizard context (holds all attributes)
  private XclContext mContext;

  // our registry name
  private String mRegistryName;

  // initial template registry name
  private String mTemplateRegistryName;

  // registry cell renderer
  private TreeCellRenderer mCellRenderer;

  // our UI resources
  private DevResourceBundleList mResources;

  //-------------------------------------
  // Wizard pages
  //-------------------------------------

  // usage wizard page
  private TemplateUsageWizardPage mUsagePage;

  // template choice wizard page
  private TemplateChoiceWizardPage mTemplatePage;

  // name wizard page
  private RegistryNameWizardPage60 mNamePage;

  //-------------------------------------
  /**
   * Create a new ScenarioWizard.
   * @param pParent the frame which is the parent of the dialog
   * @param pProjectModel can be used to refresh the registry
   */
  //-------------------------------------
  public ScenarioWizard (Frame pParent, ProjectModel pProjectModel)
  {
    // call our superclass constructor
    super (pParent, pProjectModel);
  }

  //-------------------------------------
  /**
   * Set the default registry node path.
   * @param pRegistryName the path of the registry name
   */
  //-------------------------------------
  public void setRegistryName (String pRegistryName)
  {
    // set it
    mRegistryName = pRegistryName;
  }

  //-------------------------------------
  /**
   * For compatibility with RegistryPicker.
   * @param pCreateFolder unused
   */
  //-------------------------------------
  public void setCreateFolder (boolean pCreateFolder)
  {
    // don't need to do anything
  }

  //-------------------------------------
  /**
   * Get the tree cell renderer.
   * @return a tree cell renderer
   */
  //-------------------------------------
  public TreeCellRenderer getCellRenderer ()
  {
    // give it back
    return mCellRenderer;
  }

  //-------------------------------------
  /**
   * Set the tree cell renderer.
   * @param pCellRenderer a tree cell renderer
   */
  //-------------------------------------
  public void setCellRenderer (TreeCellRenderer pCellRenderer)
  {
    // save it
    mCellRenderer = pCellRenderer;
  }

  //-------------------------------------
  /**
   * For compatibility with RegistryPicker.
   * @param pPickerStem unused
   */
  //-------------------------------------
  public void setPickerStem (String pPickerStem)
  {
    // don't need to do anything
  }

  //-------------------------------------
  /**
   * Set our UI resources.
   * @param pResources a resources object
   */
  //-------------------------------------
  public void setResources (DevResourceBundleList pResources)
  {
    // save them
    mResources = pResources;
  }

  //-------------------------------------
  /**
   * Setup dialog parameters.
   * @param pDefaultPath the initial path to create the model in
   * @param pRename Obsolete
   */
  //-------------------------------------
  public void setup (String pDefaultPath, boolean pRename)
  {
    // set the wizard title
    setTitle (mResources.getString("scenarioWizardTitle"));

    // create it
    createWizard (pDefaultPath);

    // at this point we have a context, so it's time to get
    // to business
    mContext = sTemplate.createContext();

    // Scenario-specific fields on the name page are hidden unless the ScenarioManager reports
    // restriction and purging as enabled. The flag starts false so that any failure below leaves
    // the fields hidden.
    boolean purgingEnabled = false;
    try {
      // Any failure is caught below and treated as "disabled". This includes no live state, a
      // missing property, a value that is not a ConfigurationConstant, or a constant that is not a
      // Boolean.
      ConfigurationConstant value = (ConfigurationConstant)
        DevApp.getGlobalApp().getProjectModel().getComponentClient().
              getLiveState("/atg/scenario/ScenarioManager").
                        getProperty("enableScenarioRestrictionAndPurging");
      // A null constant value throws here and is also treated as "disabled".
      purgingEnabled = ((Boolean)value.getConstantValue()).booleanValue();
    }
    catch (Exception e) {
      // The failure is dropped without logging, so a missing or unreachable ScenarioManager only
      // shows up as absent fields on the name page.
      purgingEnabled = false;
    }

    //
    // TEMPLATE USAGE PAGE
    //

    // get the wizard page
    mUsagePage =
      (TemplateUsageWizardPage) mContext.getElement("UsagePage");

    // set yes button
    mUsagePage.setTemplateButton
      ((DevRadioButton) mContext.getElement("TemplateUsageYesButton"));

    // configure the page
    mUsagePage.setWizard (this);
    mUsagePage.setContentPanel (mContentPanel);
    // Help IDs are set on each page here because this class overrides setHelpID to do nothing.
    mUsagePage.setHelpID ("templateUsageWizardHelpID");

    // add it
    mContentPanel.addPage (mUsagePage);

    //
    // TEMPLATE CHOICE PAGE
    //

    // get the wizard page
    mTemplatePage =
      (TemplateChoiceWizardPage) mContext.getElement("TemplatePage");

    // get its contents
    RegistryExplorer explorer =
      mTemplatePage.getExplorer();

    // put the initial registry in the wizard
    explorer.initialize (getProjectModel(), mTemplateRegistryName);

    // select "/"
    if (explorer.getTree().isRootVisible())
    {
      // "/" is preselected only when the root is shown; with a hidden root nothing is selected at
      // first. The tree holds whatever mTemplateRegistryName named when setup ran, so
      // setTemplateRegistryName must be called before setup.
      explorer.getTree().selectItem ("/");
    }

    // configure the page
    mTemplatePage.setWizard (this);
    mTemplatePage.setContentPanel (mContentPanel);
    // The usage page is told about this page after it is added, and it decides later whether this
    // page is skipped.
    mTemplatePage.setHelpID ("templateChoiceWizardHelpID");

    // add it
    mContentPanel.addPage (mTemplatePage);

    // let the usage page know about this one
    mUsagePage.setTemplatePage (mTemplatePage);

    //
    // NAME PAGE
    //

    // get the wizard page
    mNamePage =
      (RegistryNameWizardPage60) mContext.getElement("NamePage");

    // it's not creating a model (this saves some checking)
    mNamePage.setCreateModel (false);

    // get its contents
    RegistryExplorerTree tree =
      (RegistryExplorerTree) mNamePage.getTree();

    // put the initial registry in the wizard
    tree.initialize (getProjectModel(), mRegistryName);

    // tell it about the tree cell renderer
    mNamePage.setTreeCellRenderer (mCellRenderer);

    // tell it about its name
    mNamePage.setRegistryName (mRegistryName);

    // tell it about its resources
    mNamePage.setResources (mResources);

    // tell it about its picker stem
    mNamePage.setPickerStem ("newRegistryPicker");

    // configure the page
    mNamePage.setWizard (this);
    // The registry name, cell renderer and resources were copied into the name page above from the
    // fields as they stood when setup ran. Setters called after setup do not reach the page, and
    // setResources must come first because the title is read from it.
    mNamePage.setContentPanel (mContentPanel);
    mNamePage.setHelpID ("registryNameWizardHelpID");

    // When purging is enabled, the name page keeps all of its fields.
    if (!purgingEnabled) {
      mNamePage.hideScenarioSpecificFields();
    }

    // add it
    mContentPanel.addPage (mNamePage);
  }

  //-------------------------------------
  /**
   * Inherited from Wizard50: Set the help ID (now done in setup).
   * @param pKey unused
   */
  //-------------------------------------
  @Override
  public void setHelpID (String pKey)
  {
    // do nothing
  }

  //-------------------------------------
  /**
   * Get the pathname for the scenario.
   * @return a pathname or <code>null</code> if the dialog was canceled
   */
  //-------------------------------------
  public String getPathname()
  {
    // pack the wizard
    pack();

    // position it
    UIUtilities.positionDialog (this);

    // show it
    show();

    // get results
    if (validateWizard()) {
      // Results are read only after show() returns. A wizard that fails validateWizard is reported
      // the same way as a cancel.
      return mNamePage.getPathname();
    }
    else {
      // null is the only signal of cancel or failed validation, so callers must test for it before
      // using the path.
      return null;
    }
  }

  //-------------------------------------
  /**
   * Get whether we are available to global scenario sessions.
   * @return <code>true</code> if we can be used globally
   */
  //-------------------------------------
  public boolean isInherit()
  {
    // give the answer
    return mNamePage.isGlobalAllowed();
  }

  //-------------------------------------
  /**
   * Get maximum number of instances of this scenario that can be created.
   * @return maximum number of instances, or -1 for no limit
   */
  //-------------------------------------
  public long getMaxInstances()
  {
    // pack the wizard
    pack();

    // position it
    UIUtilities.positionDialog (this);

    // get the value
    String max = mNamePage.getInstances();

    // is it a valid number?
    if (max != null &&
        !max.isEmpty())
      return Long.parseLong(max);
    else
      // -1 means no limit
      return -1;
  }

  //-------------------------------------
  /**
   * Get default time (in days) since last access of scenarios of this type
   * before they are purged.
   * @return default time in days before scenarios of this type expire.
   */
  //-------------------------------------
  public long getExpirationTime()
  {
    // pack the wizard
    pack();

    // position it
    UIUtilities.positionDialog (this);

    // get the value
    long age = mNamePage.getAge();

    // Like getMaxInstances, this packs and positions the dialog but does not show it. The value is
    // whatever the name page already holds, so it is read after getPathname has shown the dialog.
    // getMaxInstances maps null or empty text to -1, and Long.parseLong throws on any other
    // non-numeric text.
    return age;

  }

  //-------------------------------------
  /**
   * Set name of initial template registry
   * @param pName the registry name
   */
  //-------------------------------------
  public void setTemplateRegistryName (String pName)
  {
    // save it
    mTemplateRegistryName = pName;
  }

  //-------------------------------------
  /**
   * Get a reference to the template to be used.
   * @return a template, or <code>null</code> if none was selected or if none
   * will be used
   */
  //-------------------------------------
  public ProcessTreeObject getTemplate()
  {
    // first, we have to know if we're going to use a template
    if (mUsagePage.isUseTemplate())
    {
      // next, we get the selected object from the table.
      return (ProcessTreeObject)
        mTemplatePage.getExplorer().getTable().getSelectedRegistryTreeObject();
    }

    // no luck...
    else
    {
      // return a humiliated null
      return null;
    }
  }

}
