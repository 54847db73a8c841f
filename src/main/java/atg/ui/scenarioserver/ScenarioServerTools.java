package atg.ui.scenarioserver;

import atg.process.configuration.ProcessEditorConfiguration;
import atg.ui.common.DevAction;
import atg.ui.common.DevApp;
import atg.ui.common.DevResourceBundle;
import atg.ui.common.DevSecurityDialog;
import atg.ui.common.MenuFactory;
import atg.ui.common.MenuKeyNotFoundException;
import atg.ui.common.menu.ActionItem;
import atg.ui.common.menu.BuilderGroup;
import atg.ui.common.menu.ItemList;
import atg.ui.common.menu.MenuInspector;
import atg.ui.common.menu.XuillDevActionSet;
import atg.ui.common.model.DeferredClient;
import atg.ui.common.model.DevClient;
import atg.ui.common.model.DevSecurityException;
import atg.ui.common.model.ModuleTools;
import atg.ui.common.model.ProjectModel;
import atg.ui.component.model.ComponentClient;
import atg.ui.hub.task.TaskManager;
import atg.ui.process.expression.RepositoryItemExpressionContextExtension;
import atg.ui.reporting.TemplateTask;
import atg.ui.scenario.rmi.ScenarioAgent;
import atg.ui.scenario.rmi.ScenarioClientImpl;
import atg.ui.scenario.task.ScenarioInstanceTask;
import atg.ui.scenario.task.ScenarioTemplateTask;
import atg.ui.scenario.task.StandardViewExtension;
import atg.ui.slots.SlotsTask;
import atg.ui.workflow.rmi.WorkflowAgent;
import atg.ui.workflow.rmi.WorkflowClientImpl;
import atg.ui.workflow.task.WorkflowTask;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The main class for the Scenario server tools.
 *
 *
 */
public class ScenarioServerTools
  implements MenuInspector, ModuleTools
{

  /**
   */
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/ui/scenarioserver/ScenarioServerTools.java#3 $$Change: 1174377 $";

  //-------------------------------------
  // constants
  //-------------------------------------

  // scenario instance task key
  public static final String SCENARIO_INSTANCE_TASK_KEY = "Scenarios";

  // scenario template task key
  public static final String SCENARIO_TEMPLATE_TASK_KEY = "Scenario Templates";

  // slots task key
  public static final String SLOTS_TASK_KEY = "Slots";

  // reporting template task key
  public static final String REPORTING_TEMPLATE_TASK_KEY = "Chart Templates";

  // the menu to which we add some actions
  public static final String NAV_MENU_NAME = "DSS NavMenu";

  // the template that the menu is based on
  public static final String NAV_MENU_TEMPLATE =
    "atg.ui.scenarioserver.NavMenu";

  /** DSS help resources */
  public static final String HELP_RESOURCE_PATH =
      "atg.ui.scenarioserver.DSSHelpResources";

  // path to workflow agent registry
  public static final String WORKFLOW_AGENT_REGISTRY =
    "/atg/registry/WorkflowAgents";

  //-------------------------------------
  // member variables
  //-------------------------------------

  // paths to workflow agents
  private String [] mWorkflowAgentPaths;

  // our workflow tasks
  private WorkflowTask [] mWorkflowTasks;

  /**
   * Runs once when the class is initialized, so the help resources are registered before any
   * instance exists or any initialize method runs.
   */
  static
  {
    // set the ResourceBundle for the help resources.
    DevApp.addResourceBundle (HELP_RESOURCE_PATH,
                              DevResourceBundle.getBundle(HELP_RESOURCE_PATH),
                              ScenarioServerTools.class);
  }

  //-------------------------------------
  /**
   * Initialize the project model - add the standard clients.
   * @param pModel the new project model
   * @exception RemoteException if an RMI error occurs
   * @exception DevSecurityException if an application security error occurs
   */
  //-------------------------------------
  public void initializeProjectModel (final ProjectModel pModel)
    throws RemoteException, DevSecurityException
  {
    // get the client and componentclient
    final DevClient devClient = pModel.getClient();
    // compClient is used only to look up workflow agents below. The scenario client and the
    // workflow clients are built on devClient.
    final ComponentClient compClient = pModel.getComponentClient();

    // make the scenario client available
    pModel.addTool ("scenarioClient",
                    new DeferredClient (devClient,
                                        "/atg/devtools/ScenarioAgent")
    {
      // add the version
      public static final String CLASS_VERSION =
        "$Id: //product/DSS/version/11.2/Java/atg/ui/scenarioserver/ScenarioServerTools.java#3 $$Change: 1174377 $";

      // create a client implementation that will use the agent
      protected Object realize (Remote pAgent)
      {
        // return our implementation
        return new ScenarioClientImpl ((ScenarioAgent) pAgent, pModel);
      }
    });

    // add the scenario extension to the view
    pModel.addTool ("scenarioViewExtension",
                    new StandardViewExtension ());

    // add scenario extension to the process expression context
    pModel.addTool ("processExpressionContextExtensionClass",
                    RepositoryItemExpressionContextExtension.class);

    // fetch the registered agents
    try {
      // make sure the workflow agent registry is active
      compClient.setComponentActive(WORKFLOW_AGENT_REGISTRY, true);

      // get the path array from the workflow agents
      mWorkflowAgentPaths = (String [])
        compClient.invokeComponentMethod (WORKFLOW_AGENT_REGISTRY,
                                          "getWorkflowAgentPaths",
                                          null,
                                          null,
                                          false);
    }

    // in case of a security exception
    catch (atg.security.SecurityException se)
    {
      // put up a dialog
      DevSecurityDialog.showSecurityDialog (DevApp.getMainFrame(), se);
    }

    // in case of some other failure
    catch (Exception ex)
    {
      // Any other failure is only printed. In either failure case mWorkflowAgentPaths keeps its
      // previous value (null on a first call), so no workflow clients are added here and
      // initializeTaskManager registers no workflow tasks.
      ex.printStackTrace();
    }

    // make those agents available in the project model
    if (mWorkflowAgentPaths != null)
    {
      // for each one...
      for (int i = 0; i < mWorkflowAgentPaths.length; i++)
      {
        // save the client key
        final String agent = mWorkflowAgentPaths [i];

        // set the client key
        final String clientKey = agent;

        // add a deferred workflow client
        pModel.addTool (clientKey,
                        new DeferredClient (devClient, agent)
        {
          // add the version
          public static final String CLASS_VERSION =
            "$Id: //product/DSS/version/11.2/Java/atg/ui/scenarioserver/ScenarioServerTools.java#3 $$Change: 1174377 $";

          // create a client impl that will use the agent
          protected Object realize (Remote pAgent)
          {
            // The agent path is both the tool key here and the task and client key in
            // initializeTaskManager, so clients and tasks match up by path. The remote agent must
            // be a WorkflowAgent or the cast throws.
            return new WorkflowClientImpl ((WorkflowAgent) pAgent,
                                           pModel);
          }

        } );
      }
    }
  }

  //-------------------------------------
  /**
   * Initialize the task manager - add the standard tasks.
   * @param pTaskManager the task manager to initialize from
   */
  //-------------------------------------
  public void initializeTaskManager (TaskManager pTaskManager)
  {
    // quit if no manager
    if (pTaskManager == null)
    {
      // With no manager nothing is registered and mWorkflowTasks stays null, so inspectMenu adds
      // no workflow entries. Workflow tasks exist only if initializeProjectModel filled
      // mWorkflowAgentPaths before this call.
      return;
    }

    // add the scenario mode menu extensions
    pTaskManager.registerMenuExtension
      (new XuillDevActionSet (NAV_MENU_NAME, NAV_MENU_TEMPLATE));

    // add this as a menu inspector
    pTaskManager.addMenuInspector (this);

    // add the instance task
    pTaskManager.registerTask (new ScenarioInstanceTask (SCENARIO_INSTANCE_TASK_KEY,
                                                         "scenarioClient"));

    // add the template task
    pTaskManager.registerTask (new ScenarioTemplateTask (SCENARIO_TEMPLATE_TASK_KEY,
                                                         "scenarioClient"));

    // add the slots task
    pTaskManager.registerTask (new SlotsTask (SLOTS_TASK_KEY));

    // add the reporting template task
    pTaskManager.registerTask (new TemplateTask (REPORTING_TEMPLATE_TASK_KEY));

    // register the dynamic workflow menus
    if (mWorkflowAgentPaths != null)
    {
      // make room for the tasks
      mWorkflowTasks = new WorkflowTask [mWorkflowAgentPaths.length];

      // for each one
      for (int i = 0; i < mWorkflowAgentPaths.length; i++)
      {
        // get the task key
        String taskKey = mWorkflowAgentPaths[i];

        // get the client key
        String clientKey = mWorkflowAgentPaths[i];

        // create the task
        mWorkflowTasks[i] = new WorkflowTask (taskKey, clientKey);

        // add it
        pTaskManager.registerTask (mWorkflowTasks[i]);
      }
    }
  }

  //-------------------------------------
  /**
   * Add the dynamic workflow menus.
   * @param pModel the project model
   * @param pFactory the menu factory through which to access the menu
   */
  //-------------------------------------
  public void inspectMenu (ProjectModel pModel, MenuFactory pFactory)
  {
    // navmenu will get the workflow tasks
    ItemList navigationMenu;

    // quit if no tasks
    if (mWorkflowTasks == null)
    {
      // mWorkflowTasks stays null until initializeTaskManager runs with a non-null path array.
      return;
    }

    // count them
    int numWorkflowTasks = mWorkflowTasks.length;

    // quit if none
    if (numWorkflowTasks == 0)
    {
      // An empty agent path array gives a zero-length task array and nothing to add.
      return;
    }

    // and get the menu
    navigationMenu = pFactory.getRootItemList ();

    // add our dynamic workflow entries
    for (int i = 0; i < numWorkflowTasks; i++)
    {
      // get the workflow task
      WorkflowTask task = mWorkflowTasks[i];

      // get an empty action
      DevAction action = null;

      // try to get the existing action for that task
      try {
        // A task whose key has no action in the factory is skipped without notice. The action
        // found is then renamed in place with the workflow display name.
        action = pFactory.getActionForKey(task.getTaskKey());
      }
      catch (MenuKeyNotFoundException ex)
      {
        // we'll just skip it
        continue;
      }

      // get the process editor configuration
      ProcessEditorConfiguration config =
        task.getWorkflowClient().
          getProcessManagerConfiguration().
            getProcessEditorConfiguration();

      // get the display name
      String name = config.getDisplayName();

      // override the action name with that
      action.putValue ("MenuName", name);

      // make an action item
      ActionItem item = new ActionItem (action);

      // set the privilege
      item.setPrivilege (config.getPrivilege());

      // get the priority
      Integer priority = config.getTaskPriority();

      // set the priority from it
      item.setPriority (priority != null ?
                        priority.intValue() : 0);

      // get the task group
      String groupName = config.getTaskGroup();

      // if none specified, use the default
      if (groupName == null)
      {
        // A missing priority was already taken as 0 above. A missing group falls back to
        // "WorkflowGroup".
        groupName = "WorkflowGroup";
      }

      // get the task menu
      String devMenuKey = config.getTaskMenu();

      // then, it goes in the group menu
      if (devMenuKey == null)
      {
        // With no task menu, the item goes in the ItemList keyed by the group name inside that
        // group. For example, both group and menu key become "WorkflowGroup". If the group or that
        // list is not found, the item is dropped with no error.
        devMenuKey = groupName;
      }

      // get the specified group
      BuilderGroup group = navigationMenu.getGroup (groupName);

      // add the item to the item list if we got one
      if (group != null) {

        // get the desired ItemList
        ItemList menu = (ItemList) group.get (devMenuKey);

        // add the item
        if (menu != null)
          menu.addActionItem (item, "WorkflowItemGroup");
      }
    }
  }

}
