package atg.ui.scenario.task;

import atg.ui.process.task.ProcessTask;

/**
 * The task of the scenario templates: its panel is the template registry.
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
  protected String getRegistryName()
  {
    return getProcessClient().getProcessTemplateRegistryAbsoluteName();
  }
}
