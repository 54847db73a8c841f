// Stand-in for the platform interface atg.ui.common.model.ModuleTools: a module's plug-in to the admin client.
package atg.ui.common.model;

import atg.ui.hub.task.TaskManager;

import java.rmi.RemoteException;

/**
 * The tools class of a module: the admin client calls initializeProjectModel, then
 * initializeTaskManager, when it starts.
 */
public interface ModuleTools
{
  /** Adds the module's clients and tools to the project model. */
  public void initializeProjectModel(ProjectModel pModel) throws RemoteException, DevSecurityException;

  /** Registers the module's tasks and menus. */
  public void initializeTaskManager(TaskManager pTaskManager);
}
