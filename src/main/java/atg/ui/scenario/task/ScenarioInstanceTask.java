package atg.ui.scenario.task;

import atg.process.registry.ProcessTreeObject;
import atg.service.registry.RegistryTreeObject;
import atg.ui.common.DevApp;
import atg.ui.process.editor.ProcessEditorTask;
import atg.ui.process.model.ProcessRootNode;
import atg.ui.process.task.ProcessBrowser;
import atg.ui.process.task.ProcessExplorer;
import atg.ui.process.task.ProcessTask;
import atg.ui.process.task.ProcessTaskContext;
import atg.ui.common.registry.explorer.RegistryExplorerTableModel;
import atg.ui.scenario.common.ScenarioResources;
import atg.ui.scenario.editor.ScenarioInstanceEditorTask;
import atg.ui.scenario.rmi.ScenarioClient;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JToolBar;

/**
 * The task of the scenarios: its panel is the scenario registry, listed with the scenario
 * columns (instance limit, expiration, inheritance when the scenario manager restricts and
 * purges instances); new scenarios come from the scenario wizard, possibly from a template. At
 * its right, the cross-references of the scenarios by view.
 */
public class ScenarioInstanceTask extends ProcessTask
{
  /**
   * Creates the task.
   * @param pTaskKey the task's key
   * @param pClientKey the key of the scenario client among the project model's tools
   */
  public ScenarioInstanceTask(String pTaskKey, String pClientKey)
  {
    super(pTaskKey, pClientKey);
  }

  /**
   * Returns the scenario client of the task.
   */
  public ScenarioClient getScenarioClient()
  {
    return (ScenarioClient) getProcessClient();
  }

  /** The cross-references of the scenarios (null before the panel is made). */
  private ScenarioViewPanel mViewPanel;

  /** Makes the panel: the registry's, with the scenarios' cross-references at its right. */
  protected JComponent createTaskPanel()
  {
    JComponent panel = super.createTaskPanel();
    panel.add(mViewPanel = new ScenarioViewPanel(this), BorderLayout.EAST);
    return panel;
  }

  /** Shows the registry and the cross-references anew. */
  public void setItemDirty(String pPath)
  {
    super.setItemDirty(pPath);
    if (mViewPanel != null)
      mViewPanel.showView();
  }

  /** Returns a scenario task context saving scenarios. */
  protected ProcessTaskContext createProcessTaskContext()
  {
    return new ScenarioTaskContext(this, true);
  }

  /** Returns the scenario file extension. */
  protected String getItemType()
  {
    return ((ScenarioTaskContext) getProcessTaskContext()).getItemType();
  }

  /** Returns an explorer with the scenario columns and renderer. */
  protected ProcessExplorer createExplorer()
  {
    ProcessExplorer explorer = new ProcessExplorer(getProjectModel(), getRegistryName()) {
      protected RegistryExplorerTableModel createTableModel()
      {
        return new ScenarioExplorerTableModel();
      }
    };
    explorer.getTable().setDefaultRenderer(RegistryTreeObject.class, new ScenarioInstanceTreeObjectTableCellRenderer());
    return explorer;
  }

  /** Returns the scenario browser, whose new scenarios come from the scenario wizard. */
  protected ProcessBrowser createBrowser()
  {
    return new ScenarioInstanceBrowser(getRegistryName(), this);
  }

  /** Adds the commands that change the selected scenario's maximum instances and expiration. */
  protected void addCommands(JToolBar pCommands)
  {
    pCommands.add(action("MaxInstances", () -> changeSelectedScenario(true)));
    pCommands.add(action("Expiration", () -> changeSelectedScenario(false)));
  }

  /**
   * Asks (through the browser's dialogs) for a new maximum instances, or expiration, of the
   * selected scenario and, if it changed, saves the scenario with it: the scenario manager loads
   * it at once, and the table shows it anew.
   * @param pMaxInstances true for the maximum instances, false for the expiration
   */
  void changeSelectedScenario(boolean pMaxInstances)
  {
    ScenarioInstanceBrowser browser = (ScenarioInstanceBrowser) getBrowser();
    RegistryTreeObject item = browser.getExplorer().getTable().getSelectedRegistryTreeObject();
    if (!(item instanceof ProcessTreeObject))
      return;
    long value = pMaxInstances ? browser.getNewMaxInstances(item) : browser.getNewExpirationTime(item);
    ProcessRootNode root = (ProcessRootNode) getProcessTaskContext().loadProcess(getRegistryName(), item.getPathname());
    if (root == null || value == (pMaxInstances ? root.getMaxInstances() : root.getExpirationTime()))
      return;
    if (pMaxInstances)
      root.setMaxInstances(value);
    else
      root.setExpirationTime(value);
    if (getProcessTaskContext().saveProcess(root, item.getPathname()) != null)
      getProcessTaskContext().setItemDirty(item.getPathname());
  }

  /** Returns the scenario editor. */
  protected ProcessEditorTask createEditorTask(String pPath, boolean pEdit)
  {
    return new ScenarioInstanceEditorTask(this, pPath, getProcessClient(), pEdit);
  }

  /**
   * Returns the model of a new scenario: a copy of the template the wizard chose, with its
   * placeholders given values by the user (null if the user cancels), by the client's user,
   * created now and disabled; without a template, a new empty scenario.
   */
  protected ProcessRootNode createProcessRoot()
  {
    ProcessTreeObject template = ((ScenarioInstanceBrowser) getBrowser()).getTemplate();
    if (template == null)
      return super.createProcessRoot();
    ProcessRootNode root = (ProcessRootNode) getProcessTaskContext().loadProcess(
      getProcessClient().getProcessTemplateRegistryAbsoluteName(), template.getPathname());
    if (root == null)
      return null;
    List placeholders = root.getPlaceholders();
    if (!placeholders.isEmpty()
        && !PlaceholderDefinitionDialog.definePlaceholders(DevApp.getMainFrame(),
                                                           ScenarioResources.getString("definePlaceholdersTitle"), placeholders))
      return null;
    root.setAuthor(getProjectModel().getClient().getUserName());
    root.setCreationTime(System.currentTimeMillis());
    root.setOriginalModificationTime(-1);
    root.setEnabled(false);
    return root;
  }
}
