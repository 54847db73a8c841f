/*
 * Checks that the dataset domain service counts recorded scenario events per day and per event
 * type, and that its admin page describes the dataset. The test writes a scenario that records
 * each login and slot item request into /Events.xml and starts the server over it. It then fires
 * seven events for three profiles and moves one profile's rows back a day in the database. Finally
 * it projects the dataset into a cube, reads every cell into a map, and renders the admin
 * servlet's examine page.
 */
package atg.reporting.service.md;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import atg.md.Cube;
import atg.md.CubeIterator;
import atg.md.Expression;
import atg.md.ExpressionBuilder;
import atg.md.MemberIndex;
import atg.md.Projection;
import atg.md.Space;
import atg.nucleus.Nucleus;
import atg.nucleus.dms.DASMessageSource;
import atg.repository.Repository;
import atg.scenario.dms.SlotItemRequestMessage;
import atg.service.registry.Registry;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;
import atg.servlet.ServletUtil;
import atg.userprofiling.Profile;
import atg.userprofiling.dms.LoginMessage;

import java.io.File;
import java.io.Serializable;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.jupiter.api.Test;

/**
 * The domain service as the server configures it, over the events a scenario records for three
 * profiles on two days.
 */
public class DatasetDomainServiceTest
{
  /**
   * Scenario folder under the build directory; the test writes DayCount.sdl here and points the
   * scenario registry at it.
   */
  static final File SCENARIOS = new File("target/test-md-scenarios");

  /**
   * Builds one segment that waits for the event pEvent and then runs recordEvent into the
   * /Events.xml dataset, so each matching event adds one row there.
   */
  static String segment(String pName, String pEvent) {
    return "<segment><segment-name>" + pName + "</segment-name><event id=\"1\"><event-name>" + pEvent + "</event-name></event>"
      + "<action id=\"2\"><action-name>recordEvent</action-name><action-param name=\"dataset\"><constant>/Events.xml</constant></action-param></action></segment>";
  }

  /** Sends an event for a profile, as from a request of that profile. */
  public static void fire(Nucleus pNucleus, String pProfileId, Serializable pMessage, String pType) throws Exception {
    // Wraps the repository's user item in a Profile so the request context can carry the profile
    // the event belongs to.
    Profile profile = new Profile();
    profile.setDataSource(((Repository) pNucleus.resolveName("/atg/userprofiling/ProfileAdapterRepository")).getItem(pProfileId, "user"));
    // A fresh request and the profile are made current before firing, so the event is raised as if
    // from that profile's own request.
    ServletUtil.setCurrentRequest(new DynamoHttpServletRequest());
    ServletUtil.setCurrentUserProfile(profile);
    // Only the login message carries a profile id of its own, so it is set here; the slot item
    // request relies on the current profile alone.
    if (pMessage instanceof LoginMessage)
      ((LoginMessage) pMessage).setProfileId(pProfileId);
    ((DASMessageSource) pNucleus.resolveName("/atg/scenario/DSSMessageSource")).fireObjectMessage(pMessage, "IndividualEvents", pType);
    // Only the request is cleared; the current profile stays until the next call to fire replaces
    // it.
    ServletUtil.setCurrentRequest(null);
  }

  @Test
  void theSpaceCountsEventsPerDayAndTypeAndTheAdminPagePrintsItsCubes() throws Exception {
    // The scenario file must exist, and the registry folder must be set, before startup, which is
    // the order kept here.
    SCENARIOS.mkdirs();
    Files.writeString(new File(SCENARIOS, "DayCount.sdl").toPath(), "<scenario enabled=\"true\">"
                      + segment("Logins", "atg.dps.Login") + segment("Requests", "atg.dss.SlotItemRequest") + "</scenario>");
    Nucleus nucleus = new Nucleus(List.of(new File("src/main/config"), new File("src/test/config")));
    ((Registry) nucleus.resolveName("/atg/registry/data/Scenarios")).setFolder(SCENARIOS);
    nucleus.startup();
    // Seven events: ann and bob log in and request once each, and eve logs in once and requests
    // twice.
    String[][] events = { { "ann", "login" }, { "ann", "request" }, { "bob", "login" }, { "bob", "request" },
                          { "eve", "login" }, { "eve", "request" }, { "eve", "request" } };
    for (String[] event : events) {
      if (event[1].equals("login"))
        fire(nucleus, event[0], new LoginMessage(), "atg.dps.Login");
      else
        fire(nucleus, event[0], new SlotItemRequestMessage(), "atg.dss.SlotItemRequest");
    }
    // The recorded rows live in the dataset data source, reached through JNDI under its component
    // path.
    DataSource dataSource = (DataSource) new InitialContext().lookup("/atg/dynamo/service/jdbc/DatasetDataSource");
    try (Connection connection = dataSource.getConnection();
         PreparedStatement shift = connection.prepareStatement(
           "UPDATE dss_event SET recorded_at = DATEADD(DAY, -1, recorded_at) WHERE profile_id = ? AND scenario = ?")) {
      shift.setString(1, "ann");
      shift.setString(2, "/DayCount.sdl");
      // Exactly two rows move, ann's login and her request, which also shows both were recorded
      // under /DayCount.sdl.
      assertEquals(2, shift.executeUpdate());
    }

    DatasetDomainService service = (DatasetDomainService) nucleus.resolveName("/atg/reporting/service/md/DatasetDomainService");
    Space space = service.getSpace("/Events.xml", null);
    Projection projection = space.createProjection("eventsPerDayAndType");
    ExpressionBuilder builder = projection.getExpressionBuilder();
    Expression eventType = builder.createPropertyExpression("dss_event_event_type");
    // The day dimension applies function 434 to the recorded time; its members are later compared
    // with LocalDate day-of-month numbers.
    projection.addMemberQuery("day", projection.createMemberQuery(
      builder.createFunctionExpression(new Expression[] { builder.createPropertyExpression("dss_event_recorded_at") }, 434)));
    projection.addMemberQuery("eventType", projection.createMemberQuery(eventType));
    // One variable, named events, is aggregated from the event type in each cell; the assertion
    // below reads its values as Long counts.
    projection.addVariableDefinition("events", projection.createVariableDefinition(builder.createAggregateExpression(eventType, 304)));
    // Limits the projection to rows whose scenario column relates to the constant /DayCount.sdl.
    projection.setKeepExpression(builder.createRelationalExpression(
      builder.createPropertyExpression("dss_event_scenario"), builder.createConstantExpression("/DayCount.sdl"), 200));
    Cube cube = space.project(projection);
    Map<String, Object> counts = new TreeMap<>();
    // For each cell, nextMembersIndex gives the member index on each dimension and nextCell the
    // cell itself; the key joins the day and the event type, as in "14 atg.dps.Login".
    for (CubeIterator it = new CubeIterator(cube); it.hasNext(); ) {
      MemberIndex[] members = it.nextMembersIndex();
      counts.put(cube.getDimension(0).getMember(members[0]) + " " + cube.getDimension(1).getMember(members[1]),
                 it.nextCell().getVariable(0));
    }
    // The space is closed only after the cube has been read to the end.
    space.close();
    int today = LocalDate.now().getDayOfMonth();
    int yesterday = LocalDate.now().minusDays(1).getDayOfMonth();
    // Worked counts: yesterday has ann's login and request, 1 each; today has the logins of bob
    // and eve, 2, and the requests of bob and eve twice, 3.
    assertEquals(new TreeMap<>(Map.of(yesterday + " atg.dps.Login", 1L, yesterday + " atg.dss.SlotItemRequest", 1L,
                                      today + " atg.dps.Login", 2L, today + " atg.dss.SlotItemRequest", 3L)), counts);

    DynamoHttpServletRequest request = new DynamoHttpServletRequest();
    // The examine action with a url parameter makes the admin servlet print the named dataset's
    // dimensions and variables.
    request.setParameter("action", "examine");
    request.setParameter("url", "/Events.xml");
    DynamoHttpServletResponse response = new DynamoHttpServletResponse();
    service.getAdminServlet().service(request, response);
    String page = response.getOutputText();
    assertTrue(page.contains("<H1>Dimensions</H1>") && page.contains("<H1>Variables</H1>"));
    // The event type dimension's row shows its expression, Java type java.lang.String, table
    // dss_event, column event_type and label Event type.
    assertTrue(page.contains("<TR><TH>dss_event_event_type</TH><TD>dss_event_event_type</TD><TD>java.lang.String</TD>"
                             + "<TD>dss_event</TD><TD>event_type</TD><TD>Event type</TD>"));
  }
}
