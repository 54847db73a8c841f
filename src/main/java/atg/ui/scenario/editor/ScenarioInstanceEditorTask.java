package atg.ui.scenario.editor;

import atg.ui.common.DevOptionPane;
import atg.ui.common.DevResourceBundle;
import atg.ui.common.HelpAction;
import atg.ui.common.registry.RegistryTaskContext;
import atg.ui.process.editor.ProcessEditorPanel;
import atg.ui.process.rmi.ProcessClient;
import atg.ui.process.task.ProcessTaskContext;
import atg.ui.seqeditor.model.SequenceModel;
import atg.ui.seqeditor.model.SequenceableNode;
import atg.ui.xuill.Xuill;
import atg.xcl.XclContext;
import atg.xcl.XclTemplate;

import javax.swing.JOptionPane;

/**
 * <p>
 * Task to perform full-blown editing of an existing scenario instance.
 * The left side of the task window contains a tree which shows the
 * execution flow for the scenario being edited. The right side of the
 * task window shows the properties of the node which is currently
 * selected in the flow tree.
 * </p>
 */
public class ScenarioInstanceEditorTask extends ScenarioEditorTask {

  /**
   * Version information for the class.
   */
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/ui/scenario/editor/ScenarioInstanceEditorTask.java#3 $"+"$Change: 1174377 $";

  /**
   * Resources for the class.
   */
  public static DevResourceBundle RESOURCES = DevResourceBundle.getBundle("atg.ui.scenario.editor.ScenarioInstanceEditorTaskResources");

  /**
   * The template for the menu definition.
   */
  private static XclTemplate sMenuTemplate;

  /**
   * Constructs a new instance of ScenarioInstanceEditorTask.
   */
  public ScenarioInstanceEditorTask(RegistryTaskContext pRegistryTaskContext,
                                    String              pItemPath,
                                    ProcessClient       pProcessClient,
                                    boolean             pEdit)
  {
    // The parent constructor runs first. Only then is this class's bundle added, so
    // getResourceString can find keys such as "enableScenarioTitle".
    super(pRegistryTaskContext, pItemPath, pProcessClient, pEdit);

    // Include the resources for this class.
    getResources().insertBundle(RESOURCES);
  }

  //---------------------------------------------------------------------------

  /**
   * Build the menu definition using the specified context.
   */
  protected void buildMenuDefinition(XclContext pContext)
  {
    // The parent builds its menu entries first, and this class's template then adds to the same
    // context.
    super.buildMenuDefinition(pContext);

    // Build the menu from the template.
    if (sMenuTemplate == null) {
      sMenuTemplate = Xuill.getTemplate("atg.ui.scenario.editor.ScenarioInstanceEditorTaskMenu");
    }
    sMenuTemplate.buildContext(pContext);

    // Set the context help ID on the HelpAction instance that was added
    // to the menu.
    HelpAction help = (HelpAction) pContext.getElement("Help");
    help.setHelpID("scenarioEditorHelpURL");
  }

  //---------------------------------------------------------------------------

  /**
   * Update the status of all actions provided by this context based on its
   * current state.
   */
  public void updateActionStatus()
  {
    super.updateActionStatus();

    SequenceModel model = getProcessEditorPanel().getModel();
    // The && is short-circuit, so a null model is never dereferenced. A null model also turns off
    // all three actions.
    boolean       edit  = isEditable() && model != null;
    boolean       enabled = edit && model.getRootNode().isEnabled();

    // When edit is true, exactly one of Enable and Disable is on. When edit is false, both are
    // off. VerifyChanges needs an enabled root and pending edits.
    setActionEnabled("EnableScenario",  edit && !enabled);
    setActionEnabled("DisableScenario", enabled);
    setActionEnabled("VerifyChanges",   enabled && getProcessEditorPanel().hasActiveEdits());
  }

  //---------------------------------------------------------------------------

  /**
   * Enables the edited scenario instance.
   */
  public void enableScenario()
  {
    ProcessEditorPanel  panel     = getProcessEditorPanel();
    SequenceableNode    scenario  = panel.getModel().getRootNode();

    // Verify that the scenario doesn't have invalid nodes before enabling it.
    if (scenario.isInvalid()) {
      DevOptionPane.showMessageDialog(panel,
                                      getResourceString("enableInvalidScenarioError"),
                                      getResourceString("enableScenarioTitle"),
                                      JOptionPane.ERROR_MESSAGE);
      return;
    }

    // The flag is set before saving so that the saved process carries the enabled state.
    scenario.setEnabled(true);

    // Save the scenario.
    String              path    = getItemPath();
    ProcessTaskContext  context = getProcessTaskContext();
    byte[]              pdl     = context.saveProcess(scenario, path);
    // A null result counts as a failed save. The edits are kept and the item is not marked dirty.
    if (pdl != null) {
      // The saved PDL is recorded before the edits are discarded.
      setCurrentPDL(pdl);
      panel.discardAllEdits();
      context.setItemDirty(path);
    }
    else {
      scenario.setEnabled(false);
    }

    // Update the status of all actions on the context based on the new state
    // of this context.
    updateActionStatus();
  }

  //---------------------------------------------------------------------------

  /**
   * Disables the edited scenario instance.
   */
  public void disableScenario()
  {
    ProcessEditorPanel  panel   = getProcessEditorPanel();

    // Confirm that we want to disable the enabled scenario. The scenario
    // instance will be modifed permanently.
    int option = DevOptionPane.showConfirmDialog(
                    panel,
                    getResourceString("disableEnabledScenario"),
                    getResourceString("disableScenarioTitle"),
                    JOptionPane.YES_NO_OPTION);
    // Any answer other than YES, including closing the dialog, leaves the scenario unchanged.
    if (option != JOptionPane.YES_OPTION) {
      return;
    }

    // The root node is fetched only after the user confirms.
    SequenceableNode scenario = panel.getModel().getRootNode();
    scenario.setEnabled(false);

    // Save the scenario.
    String              path      = getItemPath();
    ProcessTaskContext  context   = getProcessTaskContext();
    byte[]              pdl       = context.saveProcess(scenario, path);
    if (pdl != null) {
      setCurrentPDL(pdl);
      panel.discardAllEdits();
      context.setItemDirty(path);
    }
    else {
      scenario.setEnabled(true);
    }

    // Update the status of all actions on the context based on the new state
    // of this context.
    updateActionStatus();
  }
}
