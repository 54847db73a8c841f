/*
 * Checks the integration actions by firing envelopes at the scenario and looking at what they
 * leave behind. The envelopes go out as IndividualEvents through the DSS message source, and the
 * results are read from three places: entries in the /eai/Orders repository, calls on the
 * Recorder, and messages in the EnvelopeCollector. Every test shares one static Nucleus, so the
 * Recorder and collector keep their contents from test to test. The assertions read these results
 * straight after send returns, with no waiting, so they rely on the scenario handling each event
 * before fireObjectMessage returns.
 */
package atg.eai.framework.action;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import atg.eai.framework.EAIEnvelope;
import atg.eai.framework.EAIUtils;
import atg.markers.MarkerData;
import atg.nucleus.Nucleus;
import atg.nucleus.dms.DASMessageSource;
import atg.nucleus.dms.ObjectMessageSink;
import atg.repository.Repository;
import atg.repository.RepositoryItem;
import atg.servlet.ServletUtil;

import java.io.File;
import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The integration actions run by the scenario of the test layer on envelopes whose body has a key
 * and a value.
 */
public class EAIActionsTest
{
  /** A JNDI-bound object whose method the invoke-method action calls. */
  public static class Recorder {
    /**
     * Holds one [key, value] pair per record call, in call order; a CopyOnWriteArrayList can be
     * read while another thread appends to it.
     */
    public final List<List<String>> mCalls = new CopyOnWriteArrayList<>();
    /**
     * Holds one [key, count] pair per count call, with the count boxed as an Integer.
     */
    public final List<List<Object>> mCounts = new CopyOnWriteArrayList<>();

    public void record(String pKey, String pValue) {
      // List.of rejects null elements, so a body whose key or value is null throws
      // NullPointerException here and records nothing.
      mCalls.add(List.of(pKey, pValue));
    }

    public void count(String pKey, int pCount) {
      // The int is autoboxed, so the pair compares equal to List.of(key, 3) written with an
      // Integer literal.
      mCounts.add(List.of(pKey, pCount));
    }
  }

  /** Receives what the event sender sends. */
  public static class EnvelopeCollector implements ObjectMessageSink {
    /**
     * Ports and messages are appended in step, so the same index in each list belongs to one
     * delivery.
     */
    public final List<String> mPorts = new CopyOnWriteArrayList<>();
    public final List<Serializable> mMessages = new CopyOnWriteArrayList<>();

    public void receiveObjectMessage(String pPortName, String pJMSType, Serializable pMessage) {
      mPorts.add(pPortName);
      mMessages.add(pMessage);
    }
  }

  static Nucleus sNucleus;
  static Repository sOrders;

  /**
   * The profile "ann" becomes the thread's current user profile before any test sends an event.
   */
  @BeforeAll
  static void startServer() throws Exception {
    sNucleus = new Nucleus(List.of(new File("src/main/config"), new File("src/test/config"),
                                   new File("src/test/config-markers")));
    sNucleus.startup();
    sOrders = (Repository) sNucleus.resolveName("/eai/Orders");
    Repository profiles = (Repository) sNucleus.resolveName("/atg/userprofiling/ProfileAdapterRepository");
    ServletUtil.setCurrentUserProfile(profiles.getItem("ann", "user"));
  }

  @AfterAll
  static void stopServer() {
    // Clears the thread's current profile so it does not carry over to later test classes on this
    // thread.
    ServletUtil.setCurrentUserProfile(null);
    sNucleus.shutdown();
  }

  /** A message body with a key and a value. */
  static MarkerData body(String pKey, String pValue) {
    MarkerData body = new MarkerData();
    body.setKey(pKey);
    body.setValue(pValue);
    return body;
  }

  /** Sends an envelope with the body as an event of the given type. */
  static void send(String pType, Object pBody) {
    EAIEnvelope envelope = new EAIEnvelope();
    envelope.setBody(pBody);
    ((DASMessageSource) sNucleus.resolveName("/atg/scenario/DSSMessageSource"))
      .fireObjectMessage(envelope, "IndividualEvents", pType);
  }

  /** The order entries with the key. */
  static List<RepositoryItem> entries(String pKey) throws Exception {
    // Matches on the key property alone, so the null value of the probe body plays no part;
    // wrapping the result in a List lets assertEquals compare it element by element.
    return List.of(EAIUtils.match(sOrders, "entry", List.of("key"), body(pKey, null)));
  }

  @Test
  void upsertInsertsThenUpdatesAnItemAndRemoveItemRemovesIt() throws Exception {
    // The first eai.OrderChanged for a key inserts an entry; the second for the same key must
    // update that entry and not add another.
    send("eai.OrderChanged", body("order-1", "placed"));
    List<RepositoryItem> inserted = entries("order-1");
    assertEquals(1, inserted.size());
    assertEquals("placed", inserted.get(0).getPropertyValue("value"));
    send("eai.OrderChanged", body("order-1", "shipped"));
    // The equal list shows no second entry was created, and reading "value" through the earlier
    // handle shows the item was changed in place.
    assertEquals(inserted, entries("order-1"));
    assertEquals("shipped", inserted.get(0).getPropertyValue("value"));
    // eai.OrderCancelled removes the entry, so the match finds nothing.
    send("eai.OrderCancelled", body("order-1", null));
    assertEquals(List.of(), entries("order-1"));
  }

  @Test
  void invokeMethodCallsTheJndiObjectWithTwoArgumentsFromTheBody() {
    // mCalls is never cleared, so this exact-list check holds only while no other test sends
    // eai.StageReport.
    send("eai.StageReport", body("order-2", "late"));
    assertEquals(List.of(List.of("order-2", "late")), ((Recorder) sNucleus.resolveName("/test/Recorder")).mCalls);
  }

  @Test
  void invokeMethodPassesANumberOfTheBodyToAnIntParameter() {
    // The body here is a Map, not MarkerData, and its Integer 3 reaches the int parameter of
    // count.
    send("eai.StageCount", Map.of("key", "order-4", "count", 3));
    assertEquals(List.of(List.of("order-4", 3)), ((Recorder) sNucleus.resolveName("/test/Recorder")).mCounts);
  }

  @Test
  void sendEventHandsAnEnvelopeWithTheBodyToTheEventSender() {
    EnvelopeCollector collector = (EnvelopeCollector) sNucleus.resolveName("/test/EnvelopeCollector");
    // Both lists are cleared first because the upsert test also sends eai.OrderChanged, and that
    // reaches this same collector.
    collector.mPorts.clear();
    collector.mMessages.clear();
    MarkerData body = body("order-3", "placed");
    send("eai.OrderChanged", body);
    // A single entry means the event was sent exactly once, on the "warehouse" port.
    assertEquals(List.of("warehouse"), collector.mPorts);
    // assertSame requires the envelope to carry the very body object that was fired, not an equal
    // one.
    assertSame(body, ((EAIEnvelope) collector.mMessages.get(0)).getBody());
  }
}
