/*
 * Checks that a scenario's e-mail and record actions run when a profile logs in, using the server
 * as configured. Setup writes a one-segment scenario, empties the outbox and starts the server. It
 * then fires a single login for ann from inside a request, whose session id it keeps. The tests
 * read the mail files from the outbox and the rows from the dataset database that this one login
 * produced.
 */
package atg.scenario;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import atg.nucleus.Nucleus;
import atg.nucleus.dms.DASMessageSource;
import atg.service.registry.Registry;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.ServletUtil;
import atg.userprofiling.dms.LoginMessage;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.mail.Message;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * A scenario's e-mail and record actions, run by the server as configured when a profile logs in.
 */
public class MailAndRecordActionsTest
{
  /**
   * Scenario folder the registry is pointed at; Greet.sdl is written here.
   */
  static final File SCENARIOS = new File("target/test-action-scenarios");
  /**
   * Folder the mail actions write messages into; the tests parse every file found here.
   */
  static final File OUTBOX = new File("target/test-outbox");

  /**
   * Builds one constant action parameter named pName with the text pValue.
   */
  static String param(String pName, String pValue) {
    return "<action-param name=\"" + pName + "\"><constant>" + pValue + "</constant></action-param>";
  }

  /**
   * Builds an action element with id pId, the action name pName and the parameter XML pParams.
   */
  static String action(String pId, String pName, String pParams) {
    return "<action id=\"" + pId + "\"><action-name>" + pName + "</action-name>" + pParams + "</action>";
  }

  /**
   * On ann's login, one segment runs in order: sendEmail with a template and pom.xml attached,
   * emailNotify to bob with a Boolean-typed ignoreContactFatigue, recordEvent into /Events.xml and
   * recordAuditTrail labelled greeted.
   */
  static final String GREET = "<scenario enabled=\"true\"><segment><segment-name>Greet</segment-name>"
    + "<event id=\"1\"><event-name>atg.dps.Login</event-name></event>"
    + action("2", "sendEmail", param("template", "/mail/welcome.jsp") + param("attachments", "pom.xml"))
    + action("3", "emailNotify", param("recipientId", "bob") + param("template", "/mail/notify.jsp")
             + "<action-param name=\"ignoreContactFatigue\"><constant type=\"java.lang.Boolean\">true</constant></action-param>")
    + action("4", "recordEvent", param("dataset", "/Events.xml"))
    + action("5", "recordAuditTrail", param("dataset", "/AuditTrail.xml") + param("label", "greeted"))
    + "</segment></scenario>";

  /**
   * Session id of the request the login was fired from; the audit trail row must carry it as
   * parent_session_id.
   */
  static String sSessionId;

  @BeforeAll
  static void annLogsIn() throws Exception {
    SCENARIOS.mkdirs();
    Files.writeString(new File(SCENARIOS, "Greet.sdl").toPath(), GREET);
    OUTBOX.mkdirs();
    // Files left from earlier runs are deleted, so the outbox holds only the messages this login
    // sends.
    for (File file : OUTBOX.listFiles())
      file.delete();
    // The folder is set before startup so the server starts with Greet.sdl in place.
    Nucleus nucleus = new Nucleus(List.of(new File("src/main/config"), new File("src/test/config")));
    ((Registry) nucleus.resolveName("/atg/registry/data/Scenarios")).setFolder(SCENARIOS);
    nucleus.startup();
    DynamoHttpServletRequest request = new DynamoHttpServletRequest();
    // The request is made current before the login fires, so the actions run within its session.
    ServletUtil.setCurrentRequest(request);
    sSessionId = request.getSession().getId();
    LoginMessage message = new LoginMessage();
    message.setProfileId("ann");
    ((DASMessageSource) nucleus.resolveName("/atg/scenario/DSSMessageSource"))
      .fireObjectMessage(message, "IndividualEvents", "atg.dps.Login");
    // The request is cleared after the login, and the remaining thread-bound state is cleared
    // after all tests.
    ServletUtil.setCurrentRequest(null);
  }

  @Test
  void sendEmailAndEmailNotifyWriteAMessageToTheirRecipients() throws Exception {
    // Each message is keyed by its first To address; the TreeMap keeps the keys sorted, and a
    // second message to the same address would replace the first.
    Map<String, MimeMessage> messages = new TreeMap<>();
    for (File file : OUTBOX.listFiles()) {
      try (InputStream in = new FileInputStream(file)) {
        MimeMessage message = new MimeMessage(null, in);
        messages.put(message.getRecipients(Message.RecipientType.TO)[0].toString(), message);
      }
    }
    // Exactly two recipients: ann, who logged in and got sendEmail, and bob, the emailNotify
    // recipient.
    assertEquals(List.of("ann@example.com", "bob@example.com"), new ArrayList<>(messages.keySet()));
    // The welcome mail is multipart: part 0 is the body naming the template and part 1 is the
    // attachment, named pom.xml.
    MimeMultipart welcome = (MimeMultipart) messages.get("ann@example.com").getContent();
    assertTrue(welcome.getBodyPart(0).getContent().toString().contains("Template: /mail/welcome.jsp"));
    assertEquals("pom.xml", welcome.getBodyPart(1).getFileName());
    // The notify mail is read as a single body, not multipart.
    assertTrue(messages.get("bob@example.com").getContent().toString().contains("Template: /mail/notify.jsp"));
  }

  /**
   * The query must take the scenario name as its one parameter and return at least three columns;
   * each row becomes those three values joined by single spaces.
   */
  static List<String> rows(String pQuery) throws Exception {
    DataSource dataSource = (DataSource) new InitialContext().lookup("/atg/dynamo/service/jdbc/DatasetDataSource");
    List<String> rows = new ArrayList<>();
    try (Connection connection = dataSource.getConnection();
         PreparedStatement statement = connection.prepareStatement(pQuery)) {
      statement.setString(1, "/Greet.sdl");
      try (ResultSet results = statement.executeQuery()) {
        while (results.next())
          rows.add(results.getString(1) + " " + results.getString(2) + " " + results.getString(3));
      }
    }
    return rows;
  }

  @Test
  void recordEventAndRecordAuditTrailEachAddARow() throws Exception {
    // A single login gives one event row, holding the event type, the profile and the segment
    // name.
    assertEquals(List.of("atg.dps.Login ann Greet"),
                 rows("SELECT event_type, profile_id, segment FROM dss_event WHERE scenario = ?"));
    // The audit trail row carries the label, the profile and the session id caught at setup.
    assertEquals(List.of("greeted ann " + sSessionId),
                 rows("SELECT label, profile_id, parent_session_id FROM dss_audit_trail WHERE scenario = ?"));
  }

  @AfterAll
  static void clearRequest() {
    // Clears the current request, response and profile held for this thread, so later tests on the
    // same thread start without them.
    ServletUtil.setCurrentRequest(null);
    ServletUtil.setCurrentResponse(null);
    ServletUtil.setCurrentUserProfile(null);
  }
}
