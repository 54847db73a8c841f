/*
 * Checks that a scenario in the fill test layer puts two articles into the persistent slot when
 * sue logs in, and that filling the slot raises an event another scenario logs. The test drives
 * the server through its console: it makes sue the current profile, fires her login, then runs the
 * targeting droplet over the slot. It also checks that the slot's cross reference points to the
 * filling scenario.
 */
package atg.scenario.action;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import atg.nucleus.Console;
import atg.nucleus.Nucleus;
import atg.scenario.LogCollector;
import atg.scenario.ScenarioManagerService;
import atg.servlet.ServletUtil;

import java.io.File;
import java.io.PrintStream;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

/**
 * A scenario of the test layer fills the persistent slot with two articles on a login; the slot
 * items filled event runs another scenario.
 */
public class FillSlotTest
{
  /**
   * Static so the AfterAll method can shut the server down.
   */
  static Nucleus sNucleus;

  @Test
  void fillSlotAddsTheItemsFiresSlotItemsFilledAndIsASlotReference() throws Exception {
    sNucleus = new Nucleus(List.of(new File("src/main/config"), new File("src/test/config"),
                                   new File("src/test/config-pages"), new File("src/test/config-fill")));
    sNucleus.startup();
    Console console = new Console(sNucleus, new PrintStream(System.out));
    // Makes sue the current profile for the droplet run further on.
    console.execute(List.of("profile", "/atg/userprofiling/ProfileAdapterRepository", "user", "sue"));
    // The event command takes the source, the message class, the event type, the topic and a
    // property to set on the message.
    console.execute(List.of("event", "/atg/scenario/DSSMessageSource", "atg.userprofiling.dms.LoginMessage",
                            "atg.dps.Login", "IndividualEvents", "profileId=sue"));
    // Each item is rendered as its element followed by a space, in the order the scenario added
    // them: a2, then a1.
    assertEquals("article:a2 article:a1 ", console.execute(List.of("droplet", "/atg/targeting/TargetingForEach",
      "targeter=/atg/registry/Slots/PersistentSlot", "oparam:output=${element} ")));
    LogCollector log = (LogCollector) sNucleus.resolveName("/test/LogCollector");
    assertTrue(log.mMessages.contains("Message: /atg/registry/Slots/PersistentSlot"));
    ScenarioManagerService manager = (ScenarioManagerService) sNucleus.resolveName("/atg/scenario/ScenarioManager");
    // The first slot cross reference names the scenario that fills the slot.
    assertEquals("/Fill.sdl", manager.getXrefItems("slot")[0].getScenarioName());
  }

  @AfterAll
  static void stopServer() {
    // The console leaves a request, a response and a profile bound to this thread; they are
    // cleared before shutdown.
    ServletUtil.setCurrentRequest(null);
    ServletUtil.setCurrentResponse(null);
    ServletUtil.setCurrentUserProfile(null);
    sNucleus.shutdown();
  }
}
