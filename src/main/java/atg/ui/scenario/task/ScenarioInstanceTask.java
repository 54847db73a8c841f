package atg.ui.scenario.task;

import atg.ui.process.task.ProcessTask;
import atg.ui.scenario.rmi.ScenarioClient;

/**
 * The task of the scenarios: its panel is the scenario registry.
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
}
