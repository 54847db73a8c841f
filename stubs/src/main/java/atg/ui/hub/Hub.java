// Stand-in for the platform class atg.ui.hub.Hub: the admin client's main window.
package atg.ui.hub;

import atg.ui.common.DevApp;
import atg.ui.common.menu.ActionItem;
import atg.ui.common.menu.BuilderGroup;
import atg.ui.hub.task.Task;
import atg.ui.hub.task.TaskManager;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.WindowConstants;

/**
 * The main window: the navigation menu's action items on the left, the selected task's panel
 * on the right under the task's name.
 */
public class Hub extends JFrame
{
  static Hub sHub;

  DevApp mApp;
  JPanel mTaskPanels = new JPanel(new CardLayout());
  JLabel mTaskName = new JLabel();
  Set<String> mShownTasks = new HashSet<>();
  Map<String, String> mTaskNames = new LinkedHashMap<>();
  HubMenu mHubMenu = new HubMenu();

  /** Creates the main window of an application and selects its first task. */
  public Hub(DevApp pApp) {
    super("Admin client");
    sHub = this;
    mApp = pApp;
    setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
    JPanel navigation = new JPanel();
    navigation.setLayout(new BoxLayout(navigation, BoxLayout.Y_AXIS));
    navigation.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
    addEntries(navigation, pApp.getMenuFactory().getRootItemList());
    JPanel right = new JPanel(new BorderLayout());
    mTaskName.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
    right.add(mTaskName, BorderLayout.NORTH);
    right.add(mTaskPanels, BorderLayout.CENTER);
    JPanel left = new JPanel(new BorderLayout());
    left.add(navigation, BorderLayout.NORTH);
    getContentPane().add(left, BorderLayout.WEST);
    getContentPane().add(right, BorderLayout.CENTER);
    setSize(720, 420);
    for (String key : mTaskNames.keySet()) {
      selectTask(key);
      break;
    }
  }

  /**
   * Adds a button per action item of a menu's entries, a separator after each group. A task
   * action is named by its task key; "MenuName", if set, is the name shown.
   */
  void addEntries(JPanel pNavigation, List<?> pEntries) {
    for (Object entry : pEntries) {
      if (entry instanceof ActionItem) {
        Action action = ((ActionItem) entry).getAction();
        JButton button = new JButton(action);
        String key = (String) action.getValue(Action.NAME);
        if (action.getValue("MenuName") != null)
          button.setText((String) action.getValue("MenuName"));
        mTaskNames.put(key, button.getText());
        button.setAlignmentX(Component.LEFT_ALIGNMENT);
        pNavigation.add(button);
        pNavigation.add(Box.createVerticalStrut(4));
      }
      else if (entry instanceof BuilderGroup) {
        for (Object list : ((BuilderGroup) entry).values()) {
          if (list instanceof List)
            addEntries(pNavigation, (List<?>) list);
        }
        pNavigation.add(new JSeparator());
      }
    }
  }

  /** The navigation menu. */
  public HubMenu getHubMenu() {
    return mHubMenu;
  }

  /** The main window, or null before it is created. */
  public static Hub getHub() {
    return sHub;
  }

  /** Shows the panel of the task of a key, making it on first selection. */
  public static void selectTask(String pTaskKey) {
    Hub hub = sHub;
    Task task = hub.getTaskManager().getTask(pTaskKey);
    if (task == null)
      return;
    if (hub.mShownTasks.add(pTaskKey))
      hub.mTaskPanels.add(task.getTaskPanel(), pTaskKey);
    ((CardLayout) hub.mTaskPanels.getLayout()).show(hub.mTaskPanels, pTaskKey);
    hub.mHubMenu.getHubNavigator().visit(pTaskKey);
    hub.mTaskName.setText(hub.mTaskNames.getOrDefault(pTaskKey, pTaskKey));
  }

  /** The task manager. */
  public TaskManager getTaskManager() {
    return mApp.getTaskManager();
  }
}
