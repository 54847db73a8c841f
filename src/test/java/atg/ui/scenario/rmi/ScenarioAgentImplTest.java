/*
 * Starts the server with an extra config layer that puts RMI on port 18861. It then looks up the
 * scenario agent from the RMI registry, as the admin client would, and tests it. A scenario file
 * whose modification time is 5 is written first. Updates are checked against that time, so a save
 * claiming an older time is refused and names the author who last changed it. A save claiming 5 is
 * written, after which the agent's cross-references show the new log action. A second test reads
 * the scenario through the server's registry.
 */
package atg.ui.scenario.rmi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import atg.nucleus.Nucleus;
import atg.process.registry.ProcessTreeObject;
import atg.service.registry.Registry;
import atg.service.registry.RegistryTreeObject;
import atg.ui.process.rmi.ProcessConsistencyViolationException;

import java.io.File;
import java.nio.file.Files;
import java.rmi.registry.LocateRegistry;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The scenario agent as the server exports it, reached over RMI like the admin client does.
 */
public class ScenarioAgentImplTest
{
  static final File FILE = new File("target/test-scenarios/Agent.sdl");

  /**
   * Builds a scenario that logs the given message on login. The modification time is written into
   * the root element so the consistency check can compare it.
   */
  static String agentScenario(long pModificationTime, String pMessage) {
    return "<scenario enabled=\"true\" author=\"ann\" modification-time=\"" + pModificationTime + "\">"
      + "<segment><segment-name>Greet</segment-name>"
      + "<event id=\"1\"><event-name>atg.dps.Login</event-name></event>"
      + "<action id=\"2\"><action-name>log</action-name>"
      + "<action-param name=\"message\"><constant>" + pMessage + "</constant></action-param></action>"
      + "</segment></scenario>";
  }

  static Nucleus sNucleus;
  static ScenarioAgent sAgent;

  /** A layer that exports this test's agents on a port of its own. */
  static File rmiLayer() throws java.io.IOException {
    File layer = new File("target/test-rmi-agent/atg/dynamo/server");
    layer.mkdirs();
    Files.writeString(new File(layer, "RmiServer.properties").toPath(), "port=18861");
    return new File("target/test-rmi-agent");
  }

  @BeforeAll
  static void startServer() throws Exception {
    FILE.getParentFile().mkdirs();
    Files.writeString(FILE.toPath(), agentScenario(5, "hi"));
    sNucleus = new Nucleus(List.of(new File("src/main/config"), new File("src/test/config"), rmiLayer()));
    sNucleus.startup();
    sAgent = (ScenarioAgent) LocateRegistry.getRegistry("localhost", 18861).lookup(ScenarioAgent.SCENARIO_AGENT);
  }

  @AfterAll
  static void stopServer() throws Exception {
    sNucleus.shutdown();
    Files.deleteIfExists(FILE.toPath());
  }

  @Test
  void agentAnswersAndSavesWithTheConsistencyCheck() throws Exception {
    assertEquals("Scenarios", sAgent.getProcessManagerConfiguration().getProcessEditorConfiguration().getDisplayName());
    assertEquals("user", sAgent.getSubjectType());
    String registry = sAgent.getProcessRegistryAbsoluteName();
    byte[] edited = agentScenario(6, "hello").getBytes();

    // Claims modification time 4 while the file says 5, so the update is refused.
    ProcessConsistencyViolationException stale = assertThrows(ProcessConsistencyViolationException.class,
      () -> sAgent.updateProcess(registry, "/Agent.sdl", edited, 4, true));
    assertEquals("ann", stale.getInterveningAuthor());
    // After the refused update, the file still holds the old "hi" message.
    assertTrue(Files.readString(FILE.toPath()).contains("hi"));

    // The old bytes are compared with the edited ones, and each segment name is mapped to whether
    // it can be migrated. Greet can.
    Map migratable = sAgent.isMigratable(Files.readAllBytes(FILE.toPath()), edited, "/Agent.sdl");
    assertEquals(Map.of("Greet", Boolean.TRUE), migratable);

    // With the matching time 5, the edited scenario replaces the file.
    sAgent.updateProcess(registry, "/Agent.sdl", edited, 5, true);
    assertTrue(Files.readString(FILE.toPath()).contains("hello"));
    // Each action cross-reference is reduced to "scenario:target", so the new log action shows up
    // as /Agent.sdl:Log.
    List<String> xrefs = Arrays.stream(sAgent.getXrefItems("action"))
      .map(x -> x.getScenarioName() + ":" + x.getReferenceTarget()).collect(Collectors.toList());
    assertTrue(xrefs.contains("/Agent.sdl:Log"));
  }

  @Test
  void registryDescribesScenariosAsProcessTreeObjects() throws Exception {
    Registry registry = (Registry) sNucleus.resolveName("/atg/registry/data/Scenarios");
    // Throws NoSuchElementException if the registry's root listing has no /Agent.sdl.
    RegistryTreeObject agent = Arrays.stream(registry.listItems("/"))
      .filter(o -> o.getPathname().equals("/Agent.sdl")).findFirst().get();
    assertEquals("ann", ((ProcessTreeObject) agent).getProcessAuthor());
    assertTrue(((ProcessTreeObject) agent).isEnabled());
  }
}
