/*
 * Checks the scenario manager as configured, over scenario files written to a test registry folder
 * and profiles from a test layer. One server is started for all the tests and its manager, profile
 * repository and log collector are shared; the collector's messages pile up across tests unless a
 * test clears them. Tests fire login and business process messages and check the log action's
 * messages, profile properties and each profile's individual scenario instances. Tests that add or
 * edit scenario files put the folder back as they found it, because the other tests count its
 * scenarios.
 */
package atg.scenario;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import atg.nucleus.Nucleus;
import atg.nucleus.dms.DASMessageSource;
import atg.repository.Repository;
import atg.markers.bp.BusinessProcessEventMessage;
import atg.repository.RepositoryItem;
import atg.scenario.xref.XrefItem;
import atg.servlet.ServletUtil;
import atg.userprofiling.dms.LoginMessage;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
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
  /**
   * Registry folder of the scenario manager; Welcome.sdl and Limited.sdl are written here before
   * startup.
   */
  static final File FOLDER = new File("target/test-scenarios");

  /**
   * Filter template that passes a subject whose age is at least the integer put in for %s.
   */
  static final String ADULT = "<filter operator=\"gteq\"><subject-property>age</subject-property>"
    + "<constant type=\"java.lang.Integer\">%s</constant></filter>";

  /**
   * Log action template taking an id and a message; the collector then receives it as "Message: "
   * followed by the message.
   */
  static final String LOG = "<action id=\"%s\"><action-name>log</action-name>"
    + "<action-param name=\"message\"><constant>%s</constant></action-param></action>";

  /**
   * The modification time is the greeting's length, so the two versions the tests write differ in
   * it: 5 for hello and 12 for welcome back.
   */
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

  /**
   * One Once instance at most, expiring after 300; an adult login of 40 or over starts it, and it
   * then waits an hour, so only expiry or purging ends it.
   */
  static final String LIMITED = "<scenario enabled=\"true\">"
    + "<segment max-instances=\"1\" expiration-time=\"300\"><segment-name>Once</segment-name>"
    + "<event id=\"1\"><event-name>atg.dps.Login</event-name>" + String.format(ADULT, 40) + "</event>"
    + "<time id=\"2\"><delay>3600000</delay></time>"
    + "</segment></scenario>";

  static final String STAGE = "<event id=\"1\"><event-name>atg.markers.bp.BusinessProcessStageReached</event-name></event>";

  static final String LOGIN = "<event id=\"1\"><event-name>atg.dps.Login</event-name></event>";

  /** A timer's segment for adults, a false first condition, a wait before a condition, two priorities. */
  static final String SEGMENTS = "<scenario enabled=\"true\"><segment><segment-name>Adults</segment-name>"
    + "<time id=\"1\"><delay>200</delay></time><condition id=\"2\">" + String.format(ADULT, 18) + "</condition>"
    + String.format(LOG, "3", "adult") + "</segment><segment><segment-name>Never</segment-name><condition id=\"1\">"
    + "<filter operator=\"eq\"><constant>a</constant><constant>b</constant></filter></condition>"
    + String.format(LOG, "2", "never") + "</segment><segment><segment-name>Waits</segment-name>" + LOGIN
    + "<time id=\"2\"><delay>200</delay></time><condition id=\"3\">" + String.format(ADULT, 18) + "</condition>"
    + String.format(LOG, "4", "waited") + "</segment><segment priority=\"1\"><segment-name>Low</segment-name>" + STAGE
    + String.format(LOG, "2", "low") + "</segment><segment priority=\"5\"><segment-name>High</segment-name>" + STAGE
    + String.format(LOG, "2", "high") + "</segment></scenario>";

  /**
   * Set once in startServer and shared by every test.
   */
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

  /**
   * Fires a login for the profile with no request or current profile set; the message's profile id
   * alone names the subject.
   */
  static void login(String pProfileId) {
    LoginMessage message = new LoginMessage();
    message.setProfileId(pProfileId);
    ((DASMessageSource) sNucleus.resolveName("/atg/scenario/DSSMessageSource"))
      .fireObjectMessage(message, "IndividualEvents", "atg.dps.Login");
  }

  static RepositoryItem profile(String pId) throws Exception {
    return sProfiles.getItem(pId, "user");
  }

  /**
   * Lists the segment name of each individual instance the manager holds for the profile; the list
   * is empty when the profile has none.
   */
  static List<String> segmentsOf(String pId) throws Exception {
    List<String> segments = new java.util.ArrayList<>();
    for (Object instance : sManager.getIndividualInstances(profile(pId)))
      segments.add((String) ((RepositoryItem) instance).getPropertyValue("segmentName"));
    return segments;
  }

  /**
   * Polls every 100 ms for up to 50 rounds, about 5 seconds, and returns quietly on timeout so the
   * caller's assertion reports the failure.
   */
  static void waitFor(String pMessage) throws InterruptedException {
    for (int i = 0; i < 50 && !sLog.mMessages.contains(pMessage); i++)
      Thread.sleep(100);
  }

  @Test
  void startLoadsTheScenariosOfTheRegistryFolder() throws Exception {
    // Names are relative to the folder with a leading slash; they are sorted because the manager's
    // order is not relied on.
    assertEquals(List.of("/Limited.sdl", "/Welcome.sdl"),
                 Arrays.stream(sManager.getAllScenarioNames()).sorted().collect(Collectors.toList()));
    assertEquals(1, sManager.findCollectiveInstances("/Welcome.sdl", "Greet").length);
  }

  @Test
  void matchingEventRunsTheActionsAndTheTimerFires() throws Exception {
    login("ann");
    // The first log and the visits increment are checked straight after the login, before any
    // waiting.
    assertTrue(sLog.mMessages.contains("Message: hello"));
    assertEquals(1, profile("ann").getPropertyValue("visits"));
    assertEquals(List.of("Greet"), segmentsOf("ann"));
    // The 500 ms delay must pass before the second log runs; after it the segment ends and ann has
    // no instance left.
    waitFor("Message: later");
    assertTrue(sLog.mMessages.contains("Message: later"));
    assertEquals(List.of(), segmentsOf("ann"));

    login("tim");
    // tim ends with visits 0 and no instance, so the segment stops before the modify action.
    assertEquals(0, profile("tim").getPropertyValue("visits"));
    assertEquals(List.of(), segmentsOf("tim"));
  }

  @Test
  void maxInstancesRefusesASecondInstanceAndExpiredOnesArePurged() throws Exception {
    login("bob");
    login("eve");
    assertTrue(segmentsOf("bob").contains("Once"));
    // With max-instances 1 the instance goes to bob, and eve's login starts none.
    assertFalse(segmentsOf("eve").contains("Once"));
    // Waits past the 300 expiration so the purge finds bob's instance expired, even though its
    // one-hour timer has not fired.
    Thread.sleep(400);
    sManager.purgeAllExpiredScenarioInstances();
    assertFalse(segmentsOf("bob").contains("Once"));
  }

  @Test
  void updateScenarioTakesTheEditedVersion() throws Exception {
    Files.writeString(new File(FOLDER, "Welcome.sdl").toPath(), welcome("welcome back"));
    // The first update sees the changed file and returns true; the second finds nothing new and
    // returns false.
    assertTrue(sManager.updateScenario("/Welcome.sdl"));
    assertFalse(sManager.updateScenario("/Welcome.sdl"));
    // Cleared so the first message after the next login is the new greeting at index 0.
    sLog.mMessages.clear();
    login("ann");
    assertEquals("Message: welcome back", sLog.mMessages.get(0));
    // Restores the hello version so the other tests see the scenario they expect.
    Files.writeString(new File(FOLDER, "Welcome.sdl").toPath(), welcome("hello"));
    sManager.updateScenario("/Welcome.sdl");
  }

  @Test
  void crossReferencesListTheScenariosActions() throws Exception {
    List<String> actions = Arrays.stream(sManager.getXrefItems("action"))
      .map(x -> x.getScenarioName() + ":" + x.getReferenceTarget()).sorted().collect(Collectors.toList());
    // Welcome.sdl has two log actions and one modify, yet Log appears once, so each target is
    // listed once per scenario; Limited.sdl adds no actions.
    assertEquals(List.of("/Welcome.sdl:Log", "/Welcome.sdl:Modify"), actions);
    XrefItem[] events = sManager.getXrefItems("event");
    // Two event entries, one for the single event element in each of the two scenario files.
    assertEquals(2, events.length);
  }

  /** Writes scenarios (or removes those given null) and updates the manager. */
  static void scenarios(String... pNamesAndDocuments) throws Exception {
    // Arguments come in pairs of file name and document; a null document deletes the file, and the
    // manager is updated after each pair.
    for (int i = 0; i < pNamesAndDocuments.length; i += 2) {
      File file = new File(FOLDER, pNamesAndDocuments[i]);
      if (pNamesAndDocuments[i + 1] == null)
        file.delete();
      else
        Files.writeString(file.toPath(), pNamesAndDocuments[i + 1]);
      sManager.updateScenario("/" + pNamesAndDocuments[i]);
    }
  }

  @Test
  void collectiveAndGlobalSegmentsRunForTheSubjectsTheirConditionsSelect() throws Exception {
    sLog.mMessages.clear();
    // Loading Segments.sdl through the manager starts its segments without a restart.
    scenarios("Segments.sdl", SEGMENTS);
    login("tim");
    DASMessageSource source = (DASMessageSource) sNucleus.resolveName("/atg/scenario/DSSMessageSource");
    // A global stage event with no profile runs the High and Low segments once as global ones.
    source.fireObjectMessage(new BusinessProcessEventMessage(), "GlobalEvents", "atg.markers.bp.BusinessProcessStageReached");
    // A login for a profile id with no profile behind it is fired too, and the assertions show it
    // starts nothing that logs.
    login("nosuch");
    // The individual stage message has no profile id, so the current profile makes it tim's.
    ServletUtil.setCurrentUserProfile(profile("tim"));
    source.fireObjectMessage(new BusinessProcessEventMessage(), "IndividualEvents", "atg.markers.bp.BusinessProcessStageReached");
    ServletUtil.setCurrentUserProfile(null);
    // One second is enough for the 200 ms timers of the Adults and Waits segments to fire.
    Thread.sleep(1000);
    // tim's instances are read before Segments.sdl is removed, since the removal comes first in
    // the next call.
    List<String> timSegments = segmentsOf("tim");
    scenarios("Segments.sdl", null);
    // Never cannot pass its a-equals-b condition and Waits does not reach its log; High, at
    // priority 5, logs before Low at 1 and runs twice, for the global and the individual stage
    // event.
    assertEquals(3, Collections.frequency(sLog.mMessages, "Message: adult"));
    assertFalse(sLog.mMessages.contains("Message: never") || sLog.mMessages.contains("Message: waited"));
    assertEquals(List.of(), timSegments);
    assertTrue(sLog.mMessages.indexOf("Message: high") >= 0
               && sLog.mMessages.indexOf("Message: high") < sLog.mMessages.indexOf("Message: low"));
    assertEquals(2, Collections.frequency(sLog.mMessages, "Message: high"));
  }

  @Test
  void aFailingScenarioStopsNoOtherAndAnEventRunsForItsOwnProfile() throws Exception {
    // Failing logs, then tests a property no profile has; After starts on a login and then waits
    // for a second one.
    scenarios("Failing.sdl", "<scenario enabled=\"true\"><segment><segment-name>F</segment-name>" + LOGIN
              + String.format(LOG, "2", "spawned") + "<condition id=\"3\"><filter operator=\"eq\">"
              + "<subject-property>nosuch</subject-property><constant>x</constant></filter></condition>"
              + String.format(LOG, "4", "failed") + "</segment></scenario>",
              "After.sdl", "<scenario enabled=\"true\"><segment><segment-name>After</segment-name>" + LOGIN
              + "<event id=\"2\"><event-name>atg.dps.Login</event-name></event></segment></scenario>");
    // The current profile is ann while the message names tim, and the instance that results is
    // tim's.
    ServletUtil.setCurrentUserProfile(profile("ann"));
    login("tim");
    ServletUtil.setCurrentUserProfile(null);
    List<String> timSegments = segmentsOf("tim");
    scenarios("Failing.sdl", null, "After.sdl", null);
    // Only After remains for tim: the failing condition ended the F instance and did not stop the
    // other scenario.
    assertEquals(List.of("After"), timSegments);
  }
}
