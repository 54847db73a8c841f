// Stand-in for the platform class atg.ui.hub.task.Task: a task of the admin client's main window.
package atg.ui.hub.task;

import atg.ui.common.model.ProjectModel;

import javax.swing.JComponent;

/**
 * A task the main window lists under its key; selecting it shows its panel, made on first use.
 */
public abstract class Task
{
  String mTaskKey;
  TaskManager mTaskManager;
  JComponent mTaskPanel;

  /** Creates the task of a key. */
  public Task(String pTaskKey) {
    mTaskKey = pTaskKey;
  }

  /** The task's key. */
  public String getTaskKey() {
    return mTaskKey;
  }

  /** The project model of the task manager the task is registered with. */
  public ProjectModel getProjectModel() {
    return mTaskManager.getProjectModel();
  }

  /** Makes the task's panel. */
  protected abstract JComponent createTaskPanel();

  /** The task's panel, made on the first call. */
  public JComponent getTaskPanel() {
    if (mTaskPanel == null)
      mTaskPanel = createTaskPanel();
    return mTaskPanel;
  }
}
