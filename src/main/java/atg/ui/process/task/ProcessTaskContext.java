package atg.ui.process.task;

import atg.ui.common.model.ProjectModel;
import atg.ui.process.rmi.ProcessClient;

/**
 * What the editor model of a process (its nodes and their expression contexts) asks of the
 * task that edits the process.
 */
public interface ProcessTaskContext
{
  /** Returns the project model of the task. */
  public ProjectModel getProjectModel();

  /** Returns the client of the process manager whose process is edited. */
  public ProcessClient getProcessClient();

  /** Returns the name of the repository expressions use when they name none. */
  public String getDefaultRepository();
}
