package atg.ui.scenario.task;

import atg.ui.process.editor.ProcessEditorTask;
import atg.ui.process.task.ProcessTask;
import atg.ui.process.task.ProcessTaskContext;
import atg.ui.scenario.editor.ScenarioTemplateEditorTask;

/**
 * The task of the scenario templates: its panel is the template registry; templates open in
 * the template editor, where values may be placeholders.
 */
public class ScenarioTemplateTask extends ProcessTask
{
  /**
   * Creates the task.
   * @param pTaskKey the task's key
   * @param pClientKey the key of the scenario client among the project model's tools
   */
  public ScenarioTemplateTask(String pTaskKey, String pClientKey)
  {
    super(pTaskKey, pClientKey);
  }

  /**
   * Returns the absolute name of the template registry.
   */
  public String getRegistryName()
  {
    return getProcessClient().getProcessTemplateRegistryAbsoluteName();
  }

  /** Returns a scenario task context saving templates. */
  protected ProcessTaskContext createProcessTaskContext()
  {
    return new ScenarioTaskContext(this, false);
  }

  /** Returns the template file extension. */
  protected String getItemType()
  {
    return ((ScenarioTaskContext) getProcessTaskContext()).getItemType();
  }

  /** Returns the template editor. */
  protected ProcessEditorTask createEditorTask(String pPath, boolean pEdit)
  {
    return new ScenarioTemplateEditorTask(this, pPath, getProcessClient(), pEdit);
  }
}
