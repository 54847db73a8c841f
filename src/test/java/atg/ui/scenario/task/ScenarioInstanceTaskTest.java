/*
 * Tests the admin client's Scenarios task against a running server. Before startup, a Listed
 * scenario with author and creation and modification times is written. The test creates a scenario
 * through the task, then reads the explorer table's columns for both scenarios. Finally it copies,
 * renames and removes scenarios through the browser, checking each step against the scenario
 * manager's list of names. Files made here are deleted after all tests.
 */
package atg.ui.scenario.task;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import atg.nucleus.Nucleus;
import atg.scenario.ScenarioManagerService;
import atg.service.registry.RegistryTreeObject;
import atg.ui.common.DevApp;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The Scenarios task of the admin client started against the server: its explorer's columns
 * and the registry commands.
 */
public class ScenarioInstanceTaskTest
{
  /**
   * The same folder the scenario model test writes Editor.sdl into.
   */
  static final File FOLDER = new File("target/editor-scenarios");

  static Nucleus sNucleus;
  static ScenarioInstanceTask sTask;

  @BeforeAll
  static void start() throws Exception {
    FOLDER.mkdirs();
    Files.writeString(new File(FOLDER, "Listed.sdl").toPath(),
      "<scenario enabled=\"true\" author=\"ann\" creation-time=\"1000\" modification-time=\"2000\">"
      + "<segment><segment-name>Greet</segment-name>"
      + "<event id=\"1\"><event-name>atg.dps.Login</event-name></event></segment></scenario>");
    sNucleus = new Nucleus(List.of(new File("src/main/config"), new File("src/test/config"), new File("src/test/config-editor")));
    sNucleus.startup();
    DevApp app = DevApp.start("localhost", 18860, new String[] { "atg.ui.scenarioserver.ScenarioServerTools" });
    sTask = (ScenarioInstanceTask) app.getTaskManager().getTask("Scenarios");
  }

  @AfterAll
  static void stop() throws Exception {
    sNucleus.shutdown();
    // Deletes every scenario this class may leave behind, whether or not the test got that far.
    for (String name : new String[] { "Listed.sdl", "Made.sdl", "Copy.sdl", "Moved.sdl" })
      Files.deleteIfExists(new File(FOLDER, name).toPath());
  }

  /**
   * Scenario names as the server's scenario manager currently knows them, so each browser command
   * is checked on the server side.
   */
  static List<String> scenarios() {
    return Arrays.asList(((ScenarioManagerService) sNucleus.resolveName("/atg/scenario/ScenarioManager")).getAllScenarioNames());
  }

  /**
   * Reads every column of the first row whose item has the path. Returns null if the explorer
   * lists no such item.
   */
  static Object[] row(ScenarioExplorerTableModel pModel, String pPath) {
    for (int i = 0; i < pModel.getRowCount(); i++) {
      if (pModel.getItem(i).getPathname().equals(pPath)) {
        Object[] row = new Object[pModel.getColumnCount()];
        for (int j = 0; j < row.length; j++)
          row[j] = pModel.getValueAt(i, j);
        return row;
      }
    }
    return null;
  }

  @Test
  void explorerListsScenariosAndCommandsReachTheServer() throws Exception {
    // The task panel is requested before the browser is fetched.
    sTask.getTaskPanel();
    ScenarioInstanceBrowser browser = (ScenarioInstanceBrowser) sTask.getBrowser();
    // Creates /Made with at most 3 instances, an expiration of 90,000,000 ms and inheritance on.
    // The registry adds the .sdl type.
    RegistryTreeObject made = sTask.createProcess("/Made", 3, 90000000L, true);
    assertEquals("/Made.sdl", made.getPathname());
    assertTrue(scenarios().contains("/Made.sdl"));

    browser.getExplorer().refresh();
    ScenarioExplorerTableModel model = (ScenarioExplorerTableModel) browser.getExplorer().getTable().getModel();
    Object[] listed = row(model, "/Listed.sdl");
    assertEquals("ann", listed[model.getAuthorColumnIndex()]);
    assertEquals("ann", listed[model.getModifierColumnIndex()]);
    // The creation-time attribute, 1000 ms, comes back as a Date with that time.
    assertEquals(1000L, ((java.util.Date) listed[model.getCreationDateColumnIndex()]).getTime());
    // Listed sets no instance limit, and its column shows the string "-1", whereas Made's shows
    // the Long 3.
    assertEquals("-1", listed[model.getMaxInstancesColumnIndex()]);
    Object[] row = row(model, "/Made.sdl");
    // A scenario created from the client gets the client user's name as author.
    assertEquals(System.getProperty("user.name"), row[model.getAuthorColumnIndex()]);
    assertEquals(3L, row[model.getMaxInstancesColumnIndex()]);
    // 90,000,000 ms is 25 hours, shown as 1 day and 1 hour.
    assertEquals("1 days 1 hours ", row[model.getExpirationTimeColumnIndex()]);
    assertEquals(Boolean.TRUE, row[model.getInheritColumnIndex()]);

    // Copying to /Copy makes /Copy.sdl on the server, which is then renamed and removed in turn.
    assertTrue(browser.copyItem("/Made.sdl", "/Copy"));
    assertTrue(scenarios().contains("/Copy.sdl"));
    assertTrue(browser.renameItem("/Copy.sdl", "/Moved.sdl"));
    assertTrue(scenarios().contains("/Moved.sdl") && !scenarios().contains("/Copy.sdl"));
    assertTrue(browser.removeItem("/Moved.sdl"));
    assertFalse(scenarios().contains("/Moved.sdl"));
  }
}
