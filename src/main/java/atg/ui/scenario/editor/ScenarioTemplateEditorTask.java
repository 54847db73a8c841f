package atg.ui.scenario.editor;

import atg.ui.common.DevResourceBundle;
import atg.ui.common.HelpAction;
import atg.ui.common.registry.RegistryTaskContext;
import atg.ui.process.editor.ProcessEditorPanel;
import atg.ui.process.rmi.ProcessClient;
import atg.ui.scenario.view.ScenarioTemplateViewFactory;
import atg.ui.xuill.Xuill;
import atg.xcl.XclContext;
import atg.xcl.XclTemplate;

/**
 * Task to perform full-blown editing of a scenario template. The left side of
 * the task window contains a tree which shows the execution flow for the
 * scenario being edited. The right side of the task window shows the
 * properties of the node which is currently selected in the flow tree
 */
public class ScenarioTemplateEditorTask extends ScenarioEditorTask {

  /**
   * Version information for the class.
   */
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/ui/scenario/editor/ScenarioTemplateEditorTask.java#4 $" + "$Change: 1179550 $";

  /**
   * Resources for the class.
   */
  public static DevResourceBundle RESOURCES = DevResourceBundle
      .getBundle("atg.ui.scenario.editor.ScenarioTemplateEditorTaskResources");

  /**
   * The template for the menu definition.
   */
  private static XclTemplate sMenuTemplate;

  /**
   * Constructs a new instance of ScenarioTemplateEditorTask.
   */
  public ScenarioTemplateEditorTask(RegistryTaskContext pRegistryTaskContext,
      String pItemPath, ProcessClient pProcessClient, boolean pEdit) {
    // This class's bundle is added after the parent constructor has run.
    super(pRegistryTaskContext, pItemPath, pProcessClient, pEdit);

    // Include the resources for this class.
    getResources().insertBundle(RESOURCES);
  }

  // ---------------------------------------------------------------------------

  /**
   * Build the menu definition using the specified context.
   */
  protected void buildMenuDefinition(XclContext pContext) {
    super.buildMenuDefinition(pContext);

    // Build the menu from the template.
    if (sMenuTemplate == null) {
      // This static template is separate from the one in ScenarioInstanceEditorTask and is loaded
      // once for all template editor tasks.
      sMenuTemplate = Xuill
          .getTemplate("atg.ui.scenario.editor.ScenarioTemplateEditorTaskMenu");
    }
    sMenuTemplate.buildContext(pContext);

    // Disable the max instances and expiration time actions.
    setActionEnabled("SetMaxInstances", false);
    setActionEnabled("SetExpirationTime", false);

    // Set the context help ID on the HelpAction instance that was added
    // to the menu.
    HelpAction help = (HelpAction) pContext.getElement("Help");
    // This help ID differs from the one used by the instance editor.
    help.setHelpID("scenarioTemplateEditorHelpURL");
  }

  /**
   * Creates the <code>ProcessEditorPanel</code> instance for this
   * <code>ProcessTaskContext</code>.
   */
  protected ProcessEditorPanel createProcessEditorPanel() {
    // The panel is built exactly as the parent builds it. Only the view factory is replaced, so
    // templates are shown through ScenarioTemplateViewFactory.
    ProcessEditorPanel ppanel = super.createProcessEditorPanel();
    // Use the scenario template view factory for the panel.
    ppanel.setViewFactory(new ScenarioTemplateViewFactory(ppanel));
    return ppanel;
  }
}
