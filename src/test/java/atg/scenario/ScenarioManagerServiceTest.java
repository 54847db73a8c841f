package atg.scenario;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import atg.nucleus.Nucleus;
import atg.nucleus.dms.DASMessageSource;
import atg.repository.Repository;
import atg.repository.RepositoryItem;
import atg.scenario.xref.XrefItem;
import atg.userprofiling.dms.LoginMessage;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The scenario manager as the server configures it, over the scenarios of a test registry
 * folder and the profiles of a test layer.
 */
public class ScenarioManagerServiceTest
{
  static final File FOLDER = new File("target/test-scenarios");

  static final String ADULT = "<filter operator=\"gteq\"><subject-property>age</subject-property>"
    + "<constant type=\"java.lang.Integer\">%s</constant></filter>";

  static final String LOG = "<action id=\"%s\"><action-name>log</action-name>"
    + "<action-param name=\"message\"><constant>%s</constant></action-param></action>";

  static String welcome(String pGreeting) {
    return "<scenario enabled=\"true\" modification-time=\"" + pGreeting.length() + "\">"
      + "<segment><segment-name>Greet</segment-name>"
      + "<event id=\"1\"><event-name>atg.dps.Login</event-name></event>"
      + "<condition id=\"2\">" + String.format(ADULT, 18) + "</condition>"
      + String.format(LOG, "3", pGreeting)
      + "<action id=\"4\"><action-name>modify</action-name>"
      + "<action-param name=\"operator\"><constant>add</constant></action-param>"
      + "<action-param name=\"modified\"><subject-property>visits</subject-property></action-param>"
      + "<action-param name=\"modifier\"><constant type=\"java.lang.Integer\">1</constant></action-param></action>"
      + "<time id=\"5\"><delay>500</delay></time>"
      + String.format(LOG, "6", "later")
      + "</segment></scenario>";
  }

  static final String LIMITED = "<scenario enabled=\"true\">"
    + "<segment max-instances=\"1\" expiration-time=\"300\"><segment-name>Once</segment-name>"
    + "<event id=\"1\"><event-name>atg.dps.Login</event-name>" + String.format(ADULT, 40) + "</event>"
    + "<time id=\"2\"><delay>3600000</delay></time>"
    + "</segment></scenario>";

  static Nucleus sNucleus;
  static ScenarioManagerService sManager;
  static Repository sProfiles;
  static LogCollector sLog;

  @BeforeAll
  static void startServer() throws Exception {
    FOLDER.mkdirs();
    Files.writeString(new File(FOLDER, "Welcome.sdl").toPath(), welcome("hello"));
    Files.writeString(new File(FOLDER, "Limited.sdl").toPath(), LIMITED);
    sNucleus = new Nucleus(List.of(new File("src/main/config"), new File("src/test/config")));
    sNucleus.startup();
    sManager = (ScenarioManagerService) sNucleus.resolveName("/atg/scenario/ScenarioManager");
    sProfiles = (Repository) sNucleus.resolveName("/atg/userprofiling/ProfileAdapterRepository");
    sLog = (LogCollector) sNucleus.resolveName("/test/LogCollector");
  }

  @AfterAll
  static void stopServer() {
    sNucleus.shutdown();
  }

  static void login(String pProfileId) {
    LoginMessage message = new LoginMessage();
    message.setProfileId(pProfileId);
    ((DASMessageSource) sNucleus.resolveName("/atg/scenario/DSSMessageSource"))
      .fireObjectMessage(message, "IndividualEvents", "atg.dps.Login");
  }

  static RepositoryItem profile(String pId) throws Exception {
    return sProfiles.getItem(pId, "user");
  }

  static List<String> segmentsOf(String pId) throws Exception {
    List<String> segments = new java.util.ArrayList<>();
    for (Object instance : sManager.getIndividualInstances(profile(pId)))
      segments.add((String) ((RepositoryItem) instance).getPropertyValue("segmentName"));
    return segments;
  }

  static void waitFor(String pMessage) throws InterruptedException {
    for (int i = 0; i < 50 && !sLog.mMessages.contains(pMessage); i++)
      Thread.sleep(100);
  }

  @Test
  void startLoadsTheScenariosOfTheRegistryFolder() throws Exception {
    assertEquals(List.of("/Limited.sdl", "/Welcome.sdl"),
                 Arrays.stream(sManager.getAllScenarioNames()).sorted().collect(Collectors.toList()));
    assertEquals(1, sManager.findCollectiveInstances("/Welcome.sdl", "Greet").length);
  }

  @Test
  void matchingEventRunsTheActionsAndTheTimerFires() throws Exception {
    login("ann");
    assertTrue(sLog.mMessages.contains("Message: hello"));
    assertEquals(1, profile("ann").getPropertyValue("visits"));
    assertEquals(List.of("Greet"), segmentsOf("ann"));
    waitFor("Message: later");
    assertTrue(sLog.mMessages.contains("Message: later"));
    assertEquals(List.of(), segmentsOf("ann"));

    login("tim");
    assertEquals(0, profile("tim").getPropertyValue("visits"));
    assertEquals(List.of(), segmentsOf("tim"));
  }

  @Test
  void maxInstancesRefusesASecondInstanceAndExpiredOnesArePurged() throws Exception {
    login("bob");
    login("eve");
    assertTrue(segmentsOf("bob").contains("Once"));
    assertFalse(segmentsOf("eve").contains("Once"));
    Thread.sleep(400);
    sManager.purgeAllExpiredScenarioInstances();
    assertFalse(segmentsOf("bob").contains("Once"));
  }

  @Test
  void updateScenarioTakesTheEditedVersion() throws Exception {
    Files.writeString(new File(FOLDER, "Welcome.sdl").toPath(), welcome("welcome back"));
    assertTrue(sManager.updateScenario("/Welcome.sdl"));
    assertFalse(sManager.updateScenario("/Welcome.sdl"));
    sLog.mMessages.clear();
    login("ann");
    assertEquals("Message: welcome back", sLog.mMessages.get(0));
    Files.writeString(new File(FOLDER, "Welcome.sdl").toPath(), welcome("hello"));
    sManager.updateScenario("/Welcome.sdl");
  }

  @Test
  void crossReferencesListTheScenariosActions() throws Exception {
    List<String> actions = Arrays.stream(sManager.getXrefItems("action"))
      .map(x -> x.getScenarioName() + ":" + x.getReferenceTarget()).sorted().collect(Collectors.toList());
    assertEquals(List.of("/Welcome.sdl:Log", "/Welcome.sdl:Modify"), actions);
    XrefItem[] events = sManager.getXrefItems("event");
    assertEquals(2, events.length);
  }
}
