// Stand-in for the platform class atg.ui.hub.task.TaskManager: the tasks and menus modules register with the admin client.
package atg.ui.hub.task;

import atg.ui.common.DevAction;
import atg.ui.common.MenuFactory;
import atg.ui.common.menu.ItemList;
import atg.ui.common.menu.MenuInspector;
import atg.ui.common.menu.XuillDevActionSet;
import atg.ui.common.model.ProjectModel;
import atg.ui.hub.Hub;
import atg.xcl.XclContext;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the registered tasks, each with an action (named by the task key) that selects it
 * in the main window, and builds the navigation menu from the menu extensions, then lets the
 * menu inspectors change it.
 */
public class TaskManager
{
  ProjectModel mProjectModel;
  Map<String, Task> mTasks = new LinkedHashMap<>();
  Map<String, DevAction> mActions = new LinkedHashMap<>();
  List<XuillDevActionSet> mMenuExtensions = new ArrayList<>();
  List<MenuInspector> mMenuInspectors = new ArrayList<>();

  /** Creates the task manager of a project model. */
  public TaskManager(ProjectModel pProjectModel) {
    mProjectModel = pProjectModel;
  }

  /** The project model. */
  public ProjectModel getProjectModel() {
    return mProjectModel;
  }

  /** Registers a task and makes its action. */
  public void registerTask(Task pTask) {
    final String key = pTask.getTaskKey();
    pTask.mTaskManager = this;
    mTasks.put(key, pTask);
    mActions.put(key, new DevAction(key) {
      public void actionPerformed(ActionEvent pEvent) {
        Hub.selectTask(key);
      }
    });
  }

  /** The task of a key, or null. */
  public Task getTask(String pTaskKey) {
    return mTasks.get(pTaskKey);
  }

  /** Adds a menu extension. */
  public void registerMenuExtension(XuillDevActionSet pExtension) {
    mMenuExtensions.add(pExtension);
  }

  /** Adds a menu inspector. */
  public void addMenuInspector(MenuInspector pInspector) {
    mMenuInspectors.add(pInspector);
  }

  /**
   * Builds the navigation menu: the entries of each extension's template (built with the task
   * actions in the context by key), then each inspector's changes.
   */
  public MenuFactory createMenuFactory() {
    XclContext context = new XclContext();
    for (Map.Entry<String, DevAction> entry : mActions.entrySet())
      context.putElement(entry.getKey(), entry.getValue());
    ItemList root = new ItemList();
    for (XuillDevActionSet extension : mMenuExtensions)
      root.addAll(extension.buildItemList(context));
    MenuFactory factory = new MenuFactory(root, mActions);
    for (MenuInspector inspector : mMenuInspectors)
      inspector.inspectMenu(mProjectModel, factory);
    return factory;
  }
}
