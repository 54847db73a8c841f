/*
 * Checks the configured slots: the order each returns its items in, how its mode properties are
 * edited, and how a repository item slot keeps items per profile. One server is started for the
 * class, with a console that sets the current profile, calls slot methods and runs the targeting
 * droplet. Each slot's state carries over between calls, so two targetings in a row show its
 * rotation or consumption.
 */
package atg.scenario.targeting;

import atg.servlet.ServletUtil;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import atg.nucleus.Console;
import atg.nucleus.Nucleus;
import atg.scenario.LogCollector;

import java.io.File;
import java.io.PrintStream;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The configured slots, targeted from a page through the targeting droplet.
 */
public class SlotComponentsTest
{
  static Nucleus sNucleus;
  /**
   * Shared console; commands that set a current profile leave it bound to this thread for the
   * later commands.
   */
  static Console sConsole;

  @BeforeAll
  static void startServer() {
    sNucleus = new Nucleus(List.of(new File("src/main/config"), new File("src/test/config"),
                                   new File("src/test/config-pages")));
    sNucleus.startup();
    sConsole = new Console(sNucleus, new PrintStream(System.out));
  }

  static String run(String... pArgs) throws Exception {
    return sConsole.execute(List.of(pArgs));
  }

  /**
   * Renders up to two items, each followed by a space, or the text none when the slot gives
   * nothing.
   */
  static String target(String pSlot) throws Exception {
    return run("droplet", "/atg/targeting/TargetingForEach", "targeter=/atg/registry/Slots/" + pSlot,
               "howMany=2", "oparam:output=${element} ", "oparam:empty=none");
  }

  @Test
  void eachSlotReturnsItsItemsInItsOrder() throws Exception {
    run("profile", "/atg/userprofiling/ProfileAdapterRepository", "user", "ann");
    // Adds a, b and c to each of the three slots.
    for (String slot : List.of("StaticSlot", "RotatingSlot", "DestructiveSlot"))
      for (String item : List.of("a", "b", "c"))
        run("call", "/atg/registry/Slots/" + slot, "add", item);
    // Static gives a b both times, Rotating goes on from where it stopped (a b, then c a), and
    // Destructive removes what it returns (a b, then c).
    assertEquals("a b a b ", target("StaticSlot") + target("StaticSlot"));
    assertEquals("a b c a ", target("RotatingSlot") + target("RotatingSlot"));
    assertEquals("a b c ", target("DestructiveSlot") + target("DestructiveSlot"));

    LogCollector log = (LogCollector) sNucleus.resolveName("/test/LogCollector");
    // Emptied by the calls above, Destructive now gives none, and the collector has a message
    // naming the slot.
    assertEquals("none", target("DestructiveSlot"));
    assertTrue(log.mMessages.contains("Message: /atg/registry/Slots/DestructiveSlot"));
  }

  @Test
  void slotModesGoThroughTheirPropertyEditors() throws Exception {
    String page = run("admin", "/atg/registry/Slots/DestructiveSlot");
    // The admin page lists the generation and retrieval modes by their display names.
    assertTrue(page.contains("<td>generation</td><td>Active</td>") && page.contains("<td>retrieval</td><td>Destructive</td>"));
    Slot slot = new Slot();
    // Setting the ordering from the text random goes through its property editor and yields
    // PRIORITY_RANDOM_ORDERING.
    sNucleus.setProperty(slot, "ordering", "random", "/");
    assertEquals(Slot.PRIORITY_RANDOM_ORDERING, slot.getOrdering());
  }

  @Test
  void repositoryItemSlotKeepsEachProfilesItems() throws Exception {
    run("profile", "/atg/userprofiling/ProfileAdapterRepository", "user", "tim");
    // Both articles are added while tim is the current profile, a2 first.
    run("call", "/atg/registry/Slots/PersistentSlot", "add", "item:/atg/content/ContentRepository:article:a2");
    run("call", "/atg/registry/Slots/PersistentSlot", "add", "item:/atg/content/ContentRepository:article:a1");
    run("profile", "/atg/userprofiling/ProfileAdapterRepository", "user", "bob");
    // bob sees none, so the items belong to tim's profile only.
    assertEquals("none", target("PersistentSlot"));
    run("profile", "/atg/userprofiling/ProfileAdapterRepository", "user", "tim");
    assertEquals("article:a2 article:a1 ", target("PersistentSlot"));
    ServletUtil.setCurrentUserProfile(null);
    // With no current profile the slot returns an empty array rather than tim's items.
    assertEquals(0, ((Slot) sNucleus.resolveName("/atg/registry/Slots/PersistentSlot")).target(sNucleus, 0, 2).length);
  }

  @AfterAll
  static void clearRequest() {
    // Clears what the console left bound to this thread, so later tests do not inherit the last
    // profile.
    ServletUtil.setCurrentRequest(null);
    ServletUtil.setCurrentResponse(null);
    ServletUtil.setCurrentUserProfile(null);
  }
}
