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

  /** The bundles modules registered, first registered first. */
  static java.util.List<DevResourceBundle> sBundles = new java.util.ArrayList<>();

  /**
   * Registers a module's resource bundle under a name: its texts (e.g. of error dialogs), sizes
   * and colors are looked up by key.
   */
  public static void addResourceBundle(String pName, DevResourceBundle pBundle, Class pOwner) {
    sBundles.add(pBundle);
  }

  /** The text of a key in the registered bundles; the key itself if none has it. */
  public static String getResourceString(String pKey) {
    String text = findResourceString(pKey);
    return text == null ? pKey : text;
  }

  /** The text of a key in the registered bundles, or null. */
  static String findResourceString(String pKey) {
    for (DevResourceBundle bundle : sBundles) {
      try {
        return bundle.getString(pKey);
      }
      catch (java.util.MissingResourceException exc) {
      }
    }
    return null;
  }

  /** The size of a key ("width,height") in the registered bundles; 600 by 400 if none has it. */
  public static java.awt.Dimension getResourceSize(String pKey) {
    String text = findResourceString(pKey);
    if (text == null)
      return new java.awt.Dimension(600, 400);
    String[] parts = text.split(",");
    return new java.awt.Dimension(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()));
  }

  /** The color of a key ("#rrggbb") in the registered bundles; black if none has it. */
  public static java.awt.Color getResourceColor(String pKey) {
    String text = findResourceString(pKey);
    return text == null ? java.awt.Color.black : java.awt.Color.decode(text.trim());
  }

  /**
   * Advances the progress bar an owner shows for a long operation by an amount; this stand-in
   * shows no progress bar.
   */
  public static void incrementAppProgressBar(Object pOwner, int pAmount) {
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
