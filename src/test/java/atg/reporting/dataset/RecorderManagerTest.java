/*
 * Checks the RecorderManager against the shipped datasets and mappers, plus one mapper broken on
 * purpose. Before startup, the shipped mappers are copied to a target folder along with
 * Broken.xml, whose mapping names a column missing from dss_event. The Mappers registry is pointed
 * at that folder, so the checks at startup include Broken.xml. The manager is a
 * LoggedRecorderManager, so the errors it logs can be read afterward. The tests then read those
 * errors, the admin servlet's pages, the event log file and a second manager that starts disabled.
 */
package atg.reporting.dataset;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import atg.nucleus.Nucleus;
import atg.service.registry.Registry;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The recorder manager as the server configures it, over the shipped datasets and the shipped
 * mappers plus one that names a missing column.
 */
public class RecorderManagerTest
{
  static final File MAPPERS = new File("target/test-mappers");
  static final File EVENT_LOG = new File("target/test-logs/events.log");

  static Nucleus sNucleus;
  static LoggedRecorderManager sManager;

  @BeforeAll
  static void startServer() throws Exception {
    MAPPERS.mkdirs();
    for (File mapper : new File("src/main/config/atg/registry/data/mappers").listFiles())
      Files.copy(mapper.toPath(), new File(MAPPERS, mapper.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
    Files.writeString(new File(MAPPERS, "Broken.xml").toPath(),
                      "<mapper><data-source>/atg/dynamo/service/jdbc/DatasetDataSource</data-source>"
                      + "<base-table>dss_event</base-table>"
                      + "<mapping property=\"context.label\" column=\"no_such_column\"/></mapper>");
    sNucleus = new Nucleus(List.of(new File("src/main/config"), new File("src/test/config")));
    ((Registry) sNucleus.resolveName("/atg/registry/data/Mappers")).setFolder(MAPPERS);
    sNucleus.startup();
    sManager = (LoggedRecorderManager) sNucleus.resolveName("/atg/reporting/dataset/RecorderManager");
  }

  static String admin(String pRecorder) throws Exception {
    DynamoHttpServletRequest request = new DynamoHttpServletRequest();
    // With no recorder parameter the servlet renders the list of datasets; with one it renders
    // that recorder's page.
    if (pRecorder != null)
      request.setParameter("recorder", pRecorder);
    DynamoHttpServletResponse response = new DynamoHttpServletResponse();
    sManager.getAdminServlet().service(request, response);
    return response.getOutputText();
  }

  @Test
  void startChecksTheMappersAndTheAdminPageShowsTheDatasets() throws Exception {
    // Exactly one error is logged: the broken mapper's column, given in upper case.
    assertEquals(1, sManager.mErrors.size());
    assertTrue(sManager.mErrors.get(0).contains("NO_SUCH_COLUMN"));
    String list = admin(null);
    assertTrue(list.contains(">/AuditTrail.xml</a>") && list.contains(">/Events.xml</a>"));
    // Each row shows a column, its label and the property it is mapped from.
    assertTrue(admin("/Events.xml").contains("<td>dss_event_event_type</td><td>Event type</td><td>context.messageType</td>"));
  }

  @Test
  void theFileLoggerWritesTheRecordedFields() throws Exception {
    Map<String, Object> instance = Map.of("processName", "/Audit.sdl", "segmentName", "Main");
    sManager.getRecorder("/Events.xml").record(Map.of("messageType", "test.Event", "subject", "zoe",
                                                      "processInstance", instance));
    // The tab-separated fields are messageType, subject, and the processName and segmentName of
    // the nested processInstance map.
    String expected = "\ttest.Event\tzoe\t/Audit.sdl\tMain";
    // Polls up to 50 times, 100 ms apart, about 5 seconds in all, since the line may be written
    // after record returns.
    for (int i = 0; i < 50 && !(EVENT_LOG.exists() && Files.readString(EVENT_LOG.toPath()).contains(expected)); i++)
      Thread.sleep(100);
    // The trailing newline shows the whole line was written.
    assertTrue(Files.readString(EVENT_LOG.toPath()).contains(expected + "\n"));
  }

  @Test
  void enablingAStartedManagerCachesRecordersWithTheRecorderDebugSetting() {
    RecorderManager manager = (RecorderManager) sNucleus.resolveName("/test/DisabledRecorderManager");
    // A disabled manager has no recorder cache yet.
    assertNull(manager.mCacheMap);
    manager.setEnabled(true);
    // Enabling the already started manager builds the cache with 2 recorders, and the Events
    // recorder's mLoggingDebug comes out true.
    assertEquals(2, manager.mCacheMap.size());
    assertTrue(((DatasetRecorder) manager.mCacheMap.get("/Events.xml")).mLoggingDebug);
  }
}
