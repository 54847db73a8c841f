/*
 * Drives the server through a console, as a browser visit would, to check what the profile form
 * handler does at login. As a guest, it fires a login event and adds an article to the persistent
 * slot, then submits the login form. The guest's scenario instances and slot items should move to
 * the named user, unless that user already has ones of the same name. All tests share one started
 * server, and the console holds the current request state.
 */
package atg.scenario.userprofiling;

import atg.servlet.ServletUtil;
import static org.junit.jupiter.api.Assertions.assertEquals;

import atg.nucleus.Console;
import atg.nucleus.Nucleus;
import atg.repository.Repository;
import atg.repository.RepositoryItem;

import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Logging in with the profile form handler after a guest's visit.
 */
public class ScenarioProfileFormHandlerTest
{
  /**
   * Started once for all tests, so profiles and slots made by one test remain for the next.
   */
  static Nucleus sNucleus;
  static Console sConsole;

  @BeforeAll
  static void startServer() {
    sNucleus = new Nucleus(List.of(new File("src/main/config"), new File("src/test/config"),
                                   new File("src/test/config-pages")));
    sNucleus.startup();
    sConsole = new Console(sNucleus, new PrintStream(System.out));
  }

  /**
   * Runs one console command and returns its printed result, which the tests compare as text.
   */
  static String run(String... pArgs) throws Exception {
    return sConsole.execute(List.of(pArgs));
  }

  /** A guest logs in, adds an article to the persistent slot, and logs in as pLogin. */
  static String visitAndLogin(String pLogin, String pArticle) throws Exception {
    run("profile", "/atg/userprofiling/ProfileAdapterRepository", "user");
    // Fires a login message on the individual events topic. The scenario that records a Visit
    // instance for the guest reacts to it.
    run("event", "/atg/scenario/DSSMessageSource", "atg.userprofiling.dms.LoginMessage", "atg.dps.Login",
        "IndividualEvents");
    run("call", "/atg/registry/Slots/PersistentSlot", "add", "item:/atg/content/ContentRepository:article:" + pArticle);
    // The expected answer is "result: false" followed by the redirect taken from the
    // scenarioRedirect attribute, /welcome.jsp.
    return run("submit", "/atg/userprofiling/ProfileFormHandler", "login", "value=login=" + pLogin,
               "attribute:scenarioRedirect=/welcome.jsp");
  }

  /**
   * Loads the user item and returns one sub-property value from each element of a multi-valued
   * property, in the collection's iteration order.
   */
  static List<Object> values(String pUser, String pProperty, String pSubProperty) throws Exception {
    RepositoryItem user = ((Repository) sNucleus.resolveName("/atg/userprofiling/ProfileAdapterRepository"))
      .getItem(pUser, "user");
    List<Object> values = new ArrayList<>();
    for (Object item : (Collection) user.getPropertyValue(pProperty))
      values.add(((RepositoryItem) item).getPropertyValue(pSubProperty));
    return values;
  }

  @Test
  void loginMovesTheGuestsInstancesAndSlotItemsAndRedirects() throws Exception {
    assertEquals("result: false\nredirect: /welcome.jsp", visitAndLogin("sue", "a1"));
    assertEquals(List.of("Visit"), values("sue", "scenarioInstances", "segmentName"));
    // One slot instance whose items list holds only a1.
    assertEquals(List.of(List.of("a1")), values("sue", "slotInstances", "slotItems"));
  }

  @Test
  void aUserKeepsHisOwnInstanceAndSlotOfTheSameName() throws Exception {
    visitAndLogin("max", "a1");
    // The second guest visit adds a2, but max already owns a Visit instance and a persistent slot
    // from the first login. Those are kept, so neither count grows and the slot still holds only
    // a1.
    visitAndLogin("max", "a2");
    assertEquals(List.of("Visit"), values("max", "scenarioInstances", "segmentName"));
    assertEquals(List.of(List.of("a1")), values("max", "slotInstances", "slotItems"));
    // The droplet prints each targeted element followed by a space, giving "article:a1 " for the
    // single item.
    assertEquals("article:a1 ", run("droplet", "/atg/targeting/TargetingForEach",
                                     "targeter=/atg/registry/Slots/PersistentSlot", "oparam:output=${element} "));
  }

  /**
   * Resets the current request, response and user profile held by ServletUtil, so later test
   * classes start with none set.
   */
  @AfterAll
  static void clearRequest() {
    ServletUtil.setCurrentRequest(null);
    ServletUtil.setCurrentResponse(null);
    ServletUtil.setCurrentUserProfile(null);
  }
}
