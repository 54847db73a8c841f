/*
 * Starts the server from the main and test config layers plus a generated layer that moves its RMI
 * server to port 18862. It then connects the admin client to that port, with the scenario server
 * tools as its only module. The test checks that the client registered the scenario, template,
 * slot and workflow tasks and bound them to the expected process registries. It also checks that
 * the client put exactly one Workflows entry into the workflow menu group. The server is started
 * once for the class and shut down after all tests.
 */
package atg.ui.scenarioserver;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import atg.nucleus.Nucleus;
import atg.ui.common.DevApp;
import atg.ui.common.menu.ActionItem;
import atg.ui.common.menu.ItemList;
import atg.ui.hub.task.TaskManager;
import atg.ui.scenario.rmi.ScenarioClientImpl;
import atg.ui.scenario.task.ScenarioInstanceTask;
import atg.ui.scenario.task.ScenarioTemplateTask;
import atg.ui.slots.SlotsTask;
import atg.ui.workflow.task.WorkflowTask;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The admin client started, without its window, against the server's exported agents, with
 * the module tools of the scenario server.
 */
public class ScenarioServerToolsTest
{
  static Nucleus sNucleus;

  /** A layer that exports this test's agents on a port of its own. */
  static File rmiLayer() throws java.io.IOException {
    File layer = new File("target/test-rmi-tools/atg/dynamo/server");
    layer.mkdirs();
    // The properties file lies under atg/dynamo/server in the layer, so it sets the port of the
    // RmiServer component. The port must match the one passed to DevApp.start.
    Files.writeString(new File(layer, "RmiServer.properties").toPath(), "port=18862");
    // The layer's root is returned, not the nested folder, since the component path
    // atg/dynamo/server lies below that root.
    return new File("target/test-rmi-tools");
  }

  @BeforeAll
  static void startServer() throws Exception {
    sNucleus = new Nucleus(List.of(new File("src/main/config"), new File("src/test/config"), rmiLayer()));
    sNucleus.startup();
  }

  @AfterAll
  static void stopServer() {
    sNucleus.shutdown();
  }

  @Test
  void toolsRegisterTheTasksClientsAndWorkflowMenu() throws Exception {
    // Naming the tools class in the module list is what makes the client register the tasks and
    // menu checked below.
    DevApp app = DevApp.start("localhost", 18862, new String[] { ScenarioServerTools.class.getName() });
    TaskManager tasks = app.getTaskManager();
    ScenarioInstanceTask scenarios = (ScenarioInstanceTask) tasks.getTask("Scenarios");
    assertTrue(scenarios.getScenarioClient() instanceof ScenarioClientImpl);
    assertEquals("/atg/registry/data/Scenarios", scenarios.getScenarioClient().getProcessRegistryAbsoluteName());
    assertTrue(tasks.getTask("Scenario Templates") instanceof ScenarioTemplateTask);
    assertTrue(tasks.getTask("Slots") instanceof SlotsTask);
    // The workflow task is registered under the agent's component path, not under a display name
    // like the other tasks.
    WorkflowTask workflows = (WorkflowTask) tasks.getTask("/atg/devtools/WorkflowAgent");
    assertEquals("/atg/registry/data/Workflows", workflows.getWorkflowClient().getProcessRegistryAbsoluteName());

    // The group named WorkflowGroup is taken from the root menu list, and then the item list of
    // the same name inside that group.
    ItemList workflowMenu = (ItemList) app.getMenuFactory().getRootItemList().getGroup("WorkflowGroup").get("WorkflowGroup");
    assertEquals(1, workflowMenu.size());
    assertEquals("Workflows", ((ActionItem) workflowMenu.get(0)).getAction().getValue("MenuName"));
  }
}
