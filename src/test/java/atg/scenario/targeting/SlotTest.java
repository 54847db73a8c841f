/*
 * Checks the order in which a slot hands out its items under each retrieval mode: static, rotating
 * and destructive. Every test builds its slot with the slot helper and then calls target
 * repeatedly on that same slot, so each assertion depends on what the calls before it consumed or
 * advanced.
 */
package atg.scenario.targeting;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The order in which a slot hands out its items.
 */
public class SlotTest
{
  /**
   * Builds a slot with the given retrieval mode and the items added in argument order. Because
   * addAll takes no priority, every item gets the same default priority.
   */
  static Slot slot(int pRetrieval, String... pItems) {
    Slot slot = new Slot();
    slot.setRetrieval(pRetrieval);
    slot.addAll(List.of(pItems));
    return slot;
  }

  @Test
  void staticKeepsItsOrderAndHigherPrioritiesComeFirst() throws Exception {
    Slot slot = slot(Slot.STATIC_RETRIEVAL, "a", "b", "c");
    assertArrayEquals(new Object[] { "a", "b" }, slot.target(null, 2));
    // A second identical call returns the same two items again, so static retrieval keeps no
    // position between calls.
    assertArrayEquals(new Object[] { "a", "b" }, slot.target(null, 2));
    // Re-adding the existing item c with priority 5 moves it to the front. The new item d shares
    // that priority and follows it, a at priority 1 comes next, and b, with its default priority,
    // comes last.
    slot.add("c", 5);
    slot.add("d", 5);
    slot.add("a", 1);
    assertArrayEquals(new Object[] { "c", "d", "a", "b" }, slot.target(null));
  }

  @Test
  void rotatingGoesOnWhereItStoppedAndWraps() throws Exception {
    Slot slot = slot(Slot.ROTATING_RETRIEVAL, "a", "b", "c");
    assertArrayEquals(new Object[] { "a", "b" }, slot.target(null, 2));
    // The second call resumes after b and wraps around: c, then a.
    assertArrayEquals(new Object[] { "c", "a" }, slot.target(null, 2));
    assertArrayEquals(new Object[] { "b", "c" }, slot.target(null, 2));
  }

  @Test
  void destructiveConsumesItemsAndThoseSkippedByAStartIndex() throws Exception {
    Slot slot = slot(Slot.DESTRUCTIVE_RETRIEVAL, "a", "b", "c", "d");
    assertArrayEquals(new Object[] { "a" }, slot.target(null, 1));
    // A start index of 1 skips b, and b is consumed along with the returned c, so only d is left.
    assertArrayEquals(new Object[] { "c" }, slot.target(null, 1, 1));
    assertEquals(List.of("d"), List.copyOf(slot.getCurrentItems()));
    // Removing and re-adding b puts it after d, since d was already waiting.
    slot.remove("b");
    slot.add("b");
    assertArrayEquals(new Object[] { "d", "b" }, slot.target(null));
    // The previous call consumed d and b, so the slot is now empty.
    assertArrayEquals(new Object[0], slot.target(null));
  }
}
