// Stand-in for the platform class atg.ui.common.DevApp: the admin client application and its start.
package atg.ui.common;

import atg.ui.common.model.DevClient;
import atg.ui.common.model.ModuleTools;
import atg.ui.common.model.ProjectModel;
import atg.ui.hub.Hub;
import atg.ui.hub.task.TaskManager;

import java.awt.Frame;
import java.util.Arrays;

import javax.swing.SwingUtilities;

/**
 * The admin client: connects to the server's RMI registry, lets each module tools class add
 * its clients and tasks, builds the navigation menu and shows the main window (Hub).
 */
public class DevApp
{
  static DevApp sGlobalApp;

  ProjectModel mProjectModel;
  TaskManager mTaskManager;
  MenuFactory mMenuFactory;

  /**
   * Registers a module's resource bundle (its help texts) under a name; this stand-in has no
   * help viewer, so the bundle is not kept.
   */
  public static void addResourceBundle(String pName, DevResourceBundle pBundle, Class pOwner) {
  }

  /**
   * Advances the progress bar an owner shows for a long operation by an amount; this stand-in
   * shows no progress bar.
   */
  public static void incrementAppProgressBar(Object pOwner, int pAmount) {
  }

  /** The text of a key of the client's own texts; this stand-in has no bundle of them, so the key is its text. */
  public static String getResourceString(String pKey) {
    return pKey;
  }

  /** The main window, or null before it shows. */
  public static Frame getMainFrame() {
    return Hub.getHub();
  }

  /** The application started last, or null. */
  public static DevApp getGlobalApp() {
    return sGlobalApp;
  }

  /** The project model. */
  public ProjectModel getProjectModel() {
    return mProjectModel;
  }

  /** The task manager. */
  public TaskManager getTaskManager() {
    return mTaskManager;
  }

  /** The menus, built once the modules have registered their tasks. */
  public MenuFactory getMenuFactory() {
    return mMenuFactory;
  }

  /**
   * Connects to the server's RMI registry at a host and port and initializes the module tools
   * classes: the project model first, then the task manager; then builds the menus.
   */
  public static DevApp start(String pHost, int pPort, String[] pModuleTools) throws Exception {
    DevApp app = new DevApp();
    app.mProjectModel = new ProjectModel(new DevClient(pHost, pPort));
    app.mTaskManager = new TaskManager(app.mProjectModel);
    sGlobalApp = app;
    for (String name : pModuleTools) {
      ModuleTools tools = (ModuleTools) Class.forName(name).getDeclaredConstructor().newInstance();
      tools.initializeProjectModel(app.mProjectModel);
      tools.initializeTaskManager(app.mTaskManager);
    }
    app.mMenuFactory = app.mTaskManager.createMenuFactory();
    return app;
  }

  /**
   * Starts the client and shows the main window. Arguments: the server's host, the port of its
   * RMI registry, then the module tools class names.
   */
  public static void main(String[] pArgs) throws Exception {
    if (pArgs.length < 2) {
      System.err.println("Arguments: HOST PORT MODULETOOLSCLASS...");
      System.exit(1);
    }
    DevApp app = start(pArgs[0], Integer.parseInt(pArgs[1]), Arrays.copyOfRange(pArgs, 2, pArgs.length));
    SwingUtilities.invokeAndWait(() -> new Hub(app).setVisible(true));
  }
}
