/*
 * Writes a review workflow (write, then approve) and a scenario that starts it on login into files
 * the server config reads. It then starts the server and runs the workflows through per-user views
 * built from personas of the user directory authority. The tests cover starting by scenario action
 * and by direct call, claiming, priority, outcomes, and the final check-in and notification mail.
 * They also cover refusals for a missing right or ownership, a runtime ACL replacing the defined
 * one, and the ownership filters on active-task queries. The server is shared, so each test works
 * on its own subject ids.
 */
package atg.workflow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import atg.nucleus.Nucleus;
import atg.nucleus.dms.DASMessageSource;
import atg.security.User;
import atg.userdirectory.UserDirectoryUserAuthority;
import atg.userprofiling.dms.LoginMessage;
import atg.versionmanager.VersionManager;

import java.io.File;
import java.nio.file.Files;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Workflows as the server configures them: a review workflow of two tasks (write, then
 * approve) started by a scenario's action and directly, run through the users' views.
 */
public class WorkflowManagerImplTest
{
  /**
   * R is the workflow's registry name; M is the name of its only segment.
   */
  static final String R = "/Review.wdl";
  static final String M = "main";

  /**
   * The arguments are name-value pairs, and each name gets the atg.workflow. prefix. For example,
   * attributes("name", "write") yields one attribute named atg.workflow.name with the value write.
   * An odd count reads past the end of the array.
   */
  static String attributes(String... pNamesAndValues) {
    StringBuilder text = new StringBuilder("<attributes>");
    for (int i = 0; i < pNamesAndValues.length; i += 2)
      text.append("<attribute name=\"atg.workflow.").append(pNamesAndValues[i]).append("\">")
        .append(pNamesAndValues[i + 1]).append("</attribute>");
    return text.append("</attributes>").toString();
  }

  static String filter(String pProperty, String pValue) {
    return "<filter operator=\"eq\"><message-property>" + pProperty + "</message-property><constant>" + pValue
      + "</constant></filter>";
  }

  /**
   * The branch id is pId plus b, and the branch holds one outcome event and then pThen. Passing
   * the next task as pThen makes it follow that outcome.
   */
  static String task(String pId, String pName, String pAcl, String pOutcomeId, String pOutcome, String pThen) {
    return "<fork id=\"" + pId + "\">" + attributes("elementType", "task", "name", pName, "acl", pAcl, "assignable", "true")
      + "<branch id=\"" + pId + "b\"><event id=\"" + pOutcomeId + "\">" + attributes("elementType", "outcome", "name", pOutcome)
      + "<event-name>atg.workflow.TaskOutcome</event-name>" + filter("processName", R)
      + filter("outcomeElementId", pOutcomeId) + "</event>" + pThen + "</branch></fork>";
  }

  /**
   * Ids: 1 is the start event, 2 the write task with outcome 4, and 6 the approve task with
   * outcome 8. Once approved fires, action 9 checks in the workspace and action 10 mails the owner
   * of task 2 with the template. Bob can execute and write approve only.
   */
  static final String REVIEW = "<process enabled=\"true\"><segment><segment-name>main</segment-name><event id=\"1\">"
    + attributes("elementType", "startWorkflow", "acl", "ann:execute;bob:execute")
    + "<event-name>atg.workflow.StartWorkflow</event-name>" + filter("processName", R) + "</event>"
    + task("2", "write", "ann:execute,write", "4", "done",
           task("6", "approve", "ann:execute;bob:execute,write", "8", "approved",
                "<action id=\"9\"><action-name>checkInWorkspace</action-name></action>"
                + "<action id=\"10\"><action-name>emailNotifyTaskActors</action-name>"
                + "<action-param name=\"taskElementId\"><constant>2</constant></action-param>"
                + "<action-param name=\"recipientSet\"><constant>owner</constant></action-param>"
                + "<action-param name=\"template\"><constant>/mail/taskDone.jsp</constant></action-param></action>"))
    + "</segment></process>";

  /**
   * On an atg.dps.Login event, the scenario starts R for subject p1, with the logged-in profile's
   * id as starter.
   */
  static final String START_REVIEW = "<scenario enabled=\"true\"><segment><segment-name>Review</segment-name>"
    + "<event id=\"1\"><event-name>atg.dps.Login</event-name></event>"
    + "<action id=\"2\"><action-name>startWorkflow</action-name>"
    + "<action-param name=\"processName\"><constant>" + R + "</constant></action-param>"
    + "<action-param name=\"workflowSubjectId\"><constant>p1</constant></action-param>"
    + "<action-param name=\"starterId\"><subject-property>id</subject-property></action-param></action>"
    + "</segment></scenario>";

  static Nucleus sNucleus;
  static WorkflowManagerImpl sManager;
  static UserDirectoryUserAuthority sAuthority;

  @BeforeAll
  static void startServer() throws Exception {
    File layer = new File("target/test-workflow-layer");
    new File(layer, "atg/registry/data").mkdirs();
    // Points the Scenarios registry at the folder where StartReview.sdl is written.
    Files.writeString(new File(layer, "atg/registry/data/Scenarios.properties").toPath(),
                      "folder=target/test-workflow-scenarios");
    new File("target/test-workflow-scenarios").mkdirs();
    Files.writeString(new File("target/test-workflow-scenarios/StartReview.sdl").toPath(), START_REVIEW);
    new File("target/test-workflows").mkdirs();
    Files.writeString(new File("target/test-workflows/Review.wdl").toPath(), REVIEW);
    sNucleus = new Nucleus(List.of(new File("src/main/config"), new File("src/test/config"), layer));
    sNucleus.startup();
    sManager = (WorkflowManagerImpl) sNucleus.resolveName("/atg/workflow/WorkflowManager");
    sAuthority = (UserDirectoryUserAuthority) sNucleus.resolveName("/atg/userprofiling/ProfileUserDirectoryUserAuthority");
  }

  /**
   * A user holding one persona of the given login; rights and ownership are checked against it.
   */
  static WorkflowView view(String pLogin) {
    User user = new User();
    user.addPersona(sAuthority.getPersona(pLogin));
    return sManager.getWorkflowView(user);
  }

  static List<String> names(Collection pTasks) {
    return (List<String>) pTasks.stream().map(t -> ((TaskInfo) t).getTaskDescriptor().getName()).collect(Collectors.toList());
  }

  static List<String> active(String pSubjectId) throws Exception {
    return names(sManager.getActiveTasks(pSubjectId, null));
  }

  @Test
  void workflowStartsByActionAndCallAndRunsThroughBothTasks() throws Exception {
    // The login of profile wf-ann triggers the scenario, which starts p1 with only write active.
    LoginMessage login = new LoginMessage();
    login.setProfileId("wf-ann");
    ((DASMessageSource) sNucleus.resolveName("/atg/scenario/DSSMessageSource"))
      .fireObjectMessage(login, "IndividualEvents", "atg.dps.Login");
    assertEquals(List.of("write"), active("p1"));
    sManager.getGlobalWorkflowView().startWorkflow(R, M, "p2", 0);
    // getAllTasks lists both tasks of p2 in definition order, while only write is active.
    assertEquals(List.of("write", "approve"), names(sManager.getAllTasks("p2", null)));

    WorkflowView ann = view("ann");
    ann.claimTask(R, M, "p1", "2");
    ann.setTaskPriority(R, M, "p1", "2", 5);
    // Ann claims write, sets its priority to 5 and fires done (4), after which approve becomes
    // active.
    ann.fireTaskOutcome(R, M, "p1", "4", 0);
    assertEquals(List.of("approve"), active("p1"));
    // TaskQueryOptions narrows the query to task element 2, so the only result is write.
    TaskInfo write = (TaskInfo) sManager.getAllTasks("p1", new TaskQueryOptions(R, M, "2")).iterator().next();
    assertEquals(List.of("ann", 5, "ann", "4"),
                 List.of(write.getOwnerName(), write.getPriority(), write.getLastActorName(), write.getLastOutcomeElementId()));

    // Bob's approved outcome ends p1. He is expected to be the actor of the check-in, and ann, as
    // owner of write, the mail recipient.
    view("bob").fireTaskOutcome(R, M, "p1", "8", 0);
    assertEquals(List.of(), active("p1"));
    List checkIns = ((VersionManager) sNucleus.resolveName("/atg/versionmanager/VersionManager"))
      .getWorkspaceByName("ws1").getCheckIns();
    assertEquals(1, checkIns.size());
    assertTrue(((String) checkIns.get(0)).startsWith("bob: "));
    boolean mailed = false;
    // Any mail in the outbox counts if it goes to ann's address and names the template.
    for (File mail : new File("target/test-outbox").listFiles()) {
      String text = Files.readString(mail.toPath());
      mailed |= text.contains("To: wf-ann@example.com") && text.contains("/mail/taskDone.jsp");
    }
    assertTrue(mailed);
  }

  @Test
  void whoLacksTheRightIsRefused() throws Exception {
    sManager.getGlobalWorkflowView().startWorkflow(R, M, "p3", 0);
    WorkflowView ann = view("ann");
    WorkflowView bob = view("bob");
    // Bob lacks the right to claim write, and cannot release it after ann has claimed it.
    assertThrows(ActorAccessException.class, () -> bob.claimTask(R, M, "p3", "2"));
    ann.claimTask(R, M, "p3", "2");
    assertThrows(ActorAccessException.class, () -> bob.releaseTask(R, M, "p3", "2"));
    // The global view can start workflows but is refused when it claims a task.
    assertThrows(UnsupportedOperationException.class,
                 () -> sManager.getGlobalWorkflowView().claimTask(R, M, "p3", "2"));
    // A view built from a persona alone, not a User, is refused when it starts a workflow.
    assertThrows(UnsupportedOperationException.class,
                 () -> sManager.getWorkflowView(sAuthority.getPersona("ann")).startWorkflow(R, M, "p4", 0));

    // A runtime ACL replaces the definition's for this subject.
    ann.setTaskAccessControlList(R, M, "p3", "2", sManager.getDefinitionRegistry().parseTaskAccessControlList("bob:execute"));
    // The runtime ACL grants only bob, so ann, the owner, no longer has write among her executable
    // tasks and is refused its outcome.
    assertEquals(List.of(), names(ann.getActiveTasks("p3", null, TaskAccessRights.EXECUTE, WorkflowView.OWNERSHIP_ANY)));
    assertThrows(ActorAccessException.class, () -> ann.fireTaskOutcome(R, M, "p3", "4", 0));
  }

  @Test
  void ownerIsSetOnlyIfUnchangedAndOnlyTheOwnerFires() throws Exception {
    sManager.getGlobalWorkflowView().startWorkflow(R, M, "p4", 0);
    WorkflowView ann = view("ann");
    WorkflowView bob = view("bob");
    ann.claimTask(R, M, "p4", "2");
    // A second claim fails even by the owner herself, and the exception names the current owner,
    // ann.
    ActorAccessException claimed = assertThrows(ActorAccessException.class, () -> ann.claimTask(R, M, "p4", "2"));
    assertEquals("ann", ((atg.userdirectory.User) claimed.getOwningUser()).getLogin());
    ann.fireTaskOutcome(R, M, "p4", "4", 0);

    bob.claimTask(R, M, "p4", "6");
    // Ann holds the execute right on approve, but bob owns the task, so only bob may fire its
    // outcome.
    ActorAccessException owned = assertThrows(ActorAccessException.class, () -> ann.fireTaskOutcome(R, M, "p4", "8", 0));
    assertEquals("bob", ((atg.userdirectory.User) owned.getOwningUser()).getLogin());
    // OWNERSHIP_SELF_OR_UNOWNED hides tasks owned by someone else.
    assertEquals(List.of(), names(ann.getActiveTasks("p4", null, TaskAccessRights.EXECUTE, WorkflowView.OWNERSHIP_SELF_OR_UNOWNED)));
    assertEquals(List.of("approve"), names(bob.getActiveTasks("p4", null, TaskAccessRights.EXECUTE, WorkflowView.OWNERSHIP_SELF)));
    assertThrows(ActorAccessException.class, () -> ann.releaseTask(R, M, "p4", "6"));
    bob.releaseTask(R, M, "p4", "6");
    // After bob releases approve it is unowned, so ann's unowned query finds it.
    assertEquals(List.of("approve"), names(ann.getActiveTasks("p4", null, TaskAccessRights.EXECUTE, WorkflowView.OWNERSHIP_UNOWNED)));
  }
}
