/*
 * Checks business process stages through four routes: the stage droplets, a scenario, the
 * BusinessProcessServices API and the stage event sent on commit. They run against one Nucleus
 * started with the markers test layer and its Shopping process. Droplets render through a console,
 * while the service calls take no profile argument, so profile() sets both the console profile and
 * the thread's current profile. Each test uses its own profile. The LogCollector is shared, so
 * tests either look for a message with contains or clear it before exact checks.
 */
package atg.markers.bp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import atg.dtm.TransactionDemarcation;
import atg.markers.InvalidMarkerException;
import atg.nucleus.Console;
import atg.nucleus.Nucleus;
import atg.repository.Repository;
import atg.scenario.LogCollector;
import atg.servlet.ServletUtil;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The business process droplets, scenario actions and conditions, Java API and stage events, as
 * the server configures them, with the Shopping process and the scenario of the test layer.
 */
public class BusinessProcessTest
{
  /**
   * The Nucleus path prefix for the stage droplets.
   */
  static final String DROPLETS = "/atg/markers/bp/droplet/";

  static Nucleus sNucleus;
  static Console sConsole;
  static BusinessProcessManager sManager;
  static BusinessProcessServices sServices;
  static LogCollector sLog;

  @BeforeAll
  static void startServer() {
    sNucleus = new Nucleus(List.of(new File("src/main/config"), new File("src/test/config"),
                                   new File("src/test/config-markers")));
    sNucleus.startup();
    sConsole = new Console(sNucleus, System.out);
    sManager = (BusinessProcessManager) sNucleus.resolveName("/atg/markers/bp/BusinessProcessManager");
    sServices = (BusinessProcessServices) sNucleus.resolveName("/atg/markers/bp/BusinessProcessServices");
    sLog = (LogCollector) sNucleus.resolveName("/test/LogCollector");
  }

  /** Runs a console command. */
  static String run(String... pArgs) throws Exception {
    return sConsole.execute(List.of(pArgs));
  }

  /** Makes a test profile the current profile of the console and of this thread. */
  static void profile(String pId) throws Exception {
    // The console command covers droplets rendered through the console; the ServletUtil call
    // covers service and manager calls made on this thread.
    run("profile", "/atg/userprofiling/ProfileAdapterRepository", "user", pId);
    ServletUtil.setCurrentUserProfile(((Repository) sNucleus.resolveName("/atg/userprofiling/ProfileAdapterRepository"))
                                      .getItem(pId, "user"));
  }

  /** Renders a stage droplet of the default process for a stage. */
  static String droplet(String pName, String pStage, String pOutput) throws Exception {
    // Every call maps true to "yes" and false to "no"; the caller's output text selects what else
    // is rendered, such as ${marker} or ${markerCount}.
    return run("droplet", DROPLETS + pName, "businessProcessStage=" + pStage, "oparam:true=yes", "oparam:false=no",
               "oparam:output=" + pOutput);
  }

  @AfterAll
  static void stopServer() {
    ServletUtil.setCurrentRequest(null);
    ServletUtil.setCurrentResponse(null);
    ServletUtil.setCurrentUserProfile(null);
    sNucleus.shutdown();
  }

  @Test
  void stageDropletsAddFindAndRemoveStages() throws Exception {
    profile("tim");
    // The output renders the new stage marker, whose text begins with businessProcessMarker:.
    assertTrue(droplet("AddBusinessProcessStage", "browsed", "${marker}").startsWith("businessProcessMarker:"));
    assertEquals("yes", droplet("HasBusinessProcessStage", "browsed", ""));
    assertEquals("no", droplet("HasBusinessProcessStage", "checkedOut", ""));
    assertEquals("yes", droplet("MostRecentBusinessProcessStage", "browsed", ""));
    droplet("AddBusinessProcessStage", "addedToCart", "");
    // After addedToCart, browsed is still present but no longer the most recent stage.
    assertEquals("no", droplet("MostRecentBusinessProcessStage", "browsed", ""));
    // One browsed marker existed, so the rendered markerCount is 1.
    assertEquals("1", droplet("RemoveBusinessProcessStage", "browsed", "${markerCount}"));
    assertEquals("no", droplet("HasBusinessProcessStage", "browsed", ""));
  }

  @Test
  void aScenarioMovesAProfileThroughStagesRoutedByItsConditions() throws Exception {
    profile("bob");
    // The same login event is fired twice. The first puts bob in browsed; the second must take the
    // other route, which the scenario can only do if its conditions see the stage the first login
    // added.
    run("event", "/atg/scenario/DSSMessageSource", "atg.userprofiling.dms.LoginMessage", "atg.dps.Login",
        "IndividualEvents", "profileId=bob");
    assertTrue(sServices.hasBusinessProcessStage("Shopping", "browsed"));
    // The log is not cleared here, so contains is used rather than an exact list.
    assertTrue(sLog.mMessages.contains("Message: browsed"));
    run("event", "/atg/scenario/DSSMessageSource", "atg.userprofiling.dms.LoginMessage", "atg.dps.Login",
        "IndividualEvents", "profileId=bob");
    assertTrue(sServices.matchMostRecentBusinessProcessStage("Shopping", "addedToCart"));
    assertTrue(sLog.mMessages.contains("Message: cart filled"));
  }

  @Test
  void theJavaApiAddsFindsAndRemovesStages() throws Exception {
    profile("eve");
    assertTrue(sServices.addBusinessProcessStage("Shopping", "checkedOut"));
    // A second add of the same stage returns false, and the removal count of 1 below shows nothing
    // extra was stored.
    assertFalse(sServices.addBusinessProcessStage("Shopping", "checkedOut"));
    assertTrue(sServices.hasBusinessProcessStage("Shopping", "checkedOut"));
    assertTrue(sServices.matchMostRecentBusinessProcessStage("Shopping", "checkedOut"));
    assertEquals(1, sServices.removeBusinessProcessStage("Shopping", "checkedOut"));
    assertFalse(sServices.hasBusinessProcessStage("Shopping", "checkedOut"));
    // paid is not a stage of Shopping, so the marker is refused; Hiring is not a known process, so
    // a BusinessProcessException comes first.
    assertThrows(InvalidMarkerException.class, () -> sServices.addBusinessProcessStage("Shopping", "paid"));
    assertThrows(BusinessProcessException.class, () -> sServices.addBusinessProcessStage("Hiring", "hired"));
  }

  @Test
  void theStageEventIsSentOnlyWhenTheTransactionCommits() throws Exception {
    profile("ann");
    // Cleared so that exact-list checks can tell whether this transaction sent the event.
    sLog.mMessages.clear();
    TransactionDemarcation td = new TransactionDemarcation();
    // REQUIRED begins a new transaction here, since none is active on this thread.
    td.begin(sManager.getTransactionManager(), TransactionDemarcation.REQUIRED);
    sManager.addBusinessProcessStage("Shopping", "browsed");
    // The stage is added but no message appears until the transaction ends.
    assertEquals(List.of(), sLog.mMessages);
    td.end();
    // Ending with commit delivers exactly one message, for the stage added inside the transaction.
    assertEquals(List.of("Message: browsed"), sLog.mMessages);

    sLog.mMessages.clear();
    td.begin(sManager.getTransactionManager(), TransactionDemarcation.REQUIRED);
    sManager.addBusinessProcessStage("Shopping", "checkedOut");
    // end(true) ends the transaction with a rollback, so the checkedOut event is never sent.
    td.end(true);
    assertEquals(List.of(), sLog.mMessages);
  }
}
