/*
 * Writes a two-task review workflow into a folder and points the Workflows registry at that folder
 * through a generated layer. It then starts the server and an admin client. The test loads the
 * process into a tree of start, task and outcome nodes, edits a task's display name and an
 * outcome's form URI through the editors the view factory opens, rewrites the task ACL with the
 * client's conversion methods, and saves. Finally it checks that the server's definition registry
 * holds the edits, and that the added right lets bob fire the outcome by its kept id.
 */
package atg.ui.workflow.view;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import atg.nucleus.Nucleus;
import atg.security.User;
import atg.ui.common.DevApp;
import atg.ui.common.DevTextField;
import atg.ui.process.model.ProcessExpressionNode;
import atg.ui.process.model.ProcessRootNode;
import atg.ui.process.task.ProcessTaskContext;
import atg.ui.security.acl.ClientACLEditable;
import atg.ui.seqeditor.model.SequenceModel;
import atg.ui.seqeditor.model.SequenceableNode;
import atg.ui.workflow.editor.WorkflowEditor;
import atg.ui.workflow.editor.WorkflowEditorTaskContext;
import atg.ui.workflow.expression.AttributesExpression;
import atg.ui.workflow.model.OutcomeNode;
import atg.ui.workflow.model.TaskAttributesNode;
import atg.ui.workflow.model.TaskNode;
import atg.ui.workflow.model.WorkflowStartNode;
import atg.ui.workflow.rmi.WorkflowClient;
import atg.ui.workflow.task.WorkflowTask;
import atg.userdirectory.UserDirectoryUserAuthority;
import atg.workflow.TaskDescriptor;
import atg.workflow.TaskInfo;
import atg.workflow.WorkflowManagerImpl;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The workflow editor in the admin client started against the server: a workflow read into
 * its start, tasks and outcomes, edited in the task and outcome editors (display name, form
 * URI) and with an ACL the server converts, saved back and run by the server.
 */
public class WorkflowEditorTest
{
  /**
   * R is both the workflow's registry name and the processName constant in every generated filter.
   */
  static final String R = "/Review.wdl";
  static final File FOLDER = new File("target/test-workflow-editor");

  static Nucleus sNucleus;
  static DevApp sApp;

  /**
   * Name and ACL attributes are left out when null. The start event therefore carries only its
   * element type and its ACL.
   */
  static String attributes(String pType, String pName, String pAcl) {
    return "<attributes><attribute name=\"atg.workflow.elementType\">" + pType + "</attribute>"
      + (pName == null ? "" : "<attribute name=\"atg.workflow.name\">" + pName + "</attribute>")
      + (pAcl == null ? "" : "<attribute name=\"atg.workflow.acl\">" + pAcl + "</attribute>") + "</attributes>";
  }

  /**
   * The outcome id serves both as the event's element id and as the outcomeElementId filter
   * constant. TaskOutcome messages for that outcome therefore match this event.
   */
  static String outcome(String pId, String pName) {
    return "<event id=\"" + pId + "\">" + attributes("outcome", pName, null) + "<event-name>atg.workflow.TaskOutcome</event-name>"
      + "<filter operator=\"eq\"><message-property>processName</message-property><constant>" + R + "</constant></filter>"
      + "<filter operator=\"eq\"><message-property>outcomeElementId</message-property><constant>" + pId
      + "</constant></filter></event>";
  }

  @BeforeAll
  static void start() throws Exception {
    File layer = new File("target/test-workflow-editor-layer");
    new File(layer, "atg/registry/data").mkdirs();
    // folder points the Workflows registry at FOLDER, where Review.wdl is written next.
    Files.writeString(new File(layer, "atg/registry/data/Workflows.properties").toPath(), "folder=" + FOLDER.getPath());
    FOLDER.mkdirs();
    // Ids: 1 is the start event, 2 the write task with branch 3 and outcome 4 (done), and 6 the
    // approve task with branch 7 and outcome 8 (approved). Action 9 notifies the owner of task 6.
    // Approve lies inside write's branch, so it runs after done fires. Bob holds only the right to
    // start the workflow.
    Files.writeString(new File(FOLDER, "Review.wdl").toPath(), "<process enabled=\"true\"><segment><segment-name>main</segment-name>"
      + "<event id=\"1\">" + attributes("startWorkflow", null, "ann:execute;bob:execute") + "<event-name>atg.workflow.StartWorkflow</event-name>"
      + "<filter operator=\"eq\"><message-property>processName</message-property><constant>" + R + "</constant></filter></event>"
      + "<fork id=\"2\">" + attributes("task", "write", "ann:execute,write") + "<branch id=\"3\">" + outcome("4", "done")
      + "<fork id=\"6\">" + attributes("task", "approve", "ann:execute") + "<branch id=\"7\">" + outcome("8", "approved")
      + "<action id=\"9\"><action-name>emailNotifyTaskActors</action-name><action-param name=\"taskElementId\"><constant>6"
      + "</constant></action-param><action-param name=\"recipientSet\"><constant>owner</constant></action-param></action>"
      + "</branch></fork></branch></fork></segment></process>");
    // This layer list has no pages layer, unlike the slot test's list.
    sNucleus = new Nucleus(List.of(new File("src/main/config"), new File("src/test/config"), new File("src/test/config-slots"), layer));
    sNucleus.startup();
    sApp = DevApp.start("localhost", 18871, new String[] { "atg.ui.scenarioserver.ScenarioServerTools" });
  }

  @AfterAll
  static void stop() {
    sNucleus.shutdown();
  }

  /** The last text field of a container, depth first. */
  static DevTextField lastField(Container pContainer) {
    // Every field overwrites last, so the last field in depth-first order wins. A nested container
    // replaces last only when it holds a field itself.
    DevTextField last = null;
    for (Component component : pContainer.getComponents()) {
      if (component instanceof DevTextField)
        last = (DevTextField) component;
      else if (component instanceof Container && lastField((Container) component) != null)
        last = lastField((Container) component);
    }
    return last;
  }

  @Test
  void workflowIsOpenedEditedAndSavedForTheServer() throws Exception {
    WorkflowTask task = (WorkflowTask) sApp.getTaskManager().getTask("/atg/devtools/WorkflowAgent");
    ProcessTaskContext context = task.getProcessTaskContext();
    // The root's child 0 is the segment named main.
    ProcessRootNode root = (ProcessRootNode) context.loadProcess(task.getRegistryName(), R);
    SequenceableNode segment = (SequenceableNode) root.getChildAt(0);
    // The segment holds the start node at index 0 and the write task at index 1.
    assertEquals(WorkflowStartNode.class, segment.getChildAt(0).getClass());
    TaskNode write = (TaskNode) segment.getChildAt(1);
    TaskAttributesNode attributes = (TaskAttributesNode) write.getChildAt(0);
    // Child 1 of the write task is branch 3, and that branch's child 0 is the done outcome.
    OutcomeNode done = (OutcomeNode) write.getChildAt(1).getChildAt(0);
    assertEquals("done Task outcome where processName is /Review.wdl and outcomeElementId is 4", done.getDisplayName());
    // The path runs from branch 3 to the approve task, to its branch 7, to the notify action
    // (after outcome 8); that action is expected to have no unparsed element.
    assertNull(((ProcessExpressionNode) write.getChildAt(1).getChildAt(1).getChildAt(1).getChildAt(1)).getExpression().getUnparsedElement());

    WorkflowEditor editor = new WorkflowEditor(new WorkflowEditorTaskContext(task, R, task.getWorkflowClient(), true));
    // The model is set before the view factory is built from the editor.
    editor.setModel(new SequenceModel(root));
    WorkflowViewFactory views = new WorkflowViewFactory(editor);
    // The view for the attributes node opens into the TaskEditor; its name field shows the task
    // name write.
    TaskEditor taskEditor = (TaskEditor) ((TaskAttributesView) views.createNodeView(attributes)).createOpenedView();
    assertEquals("write", taskEditor.getNameField().getText());
    taskEditor.getDisplayNameField().setText("Write the article");
    // commit puts the edited display name into the model before the save below.
    taskEditor.commit();
    OutcomeEditor outcomeEditor = (OutcomeEditor) ((OutcomeView) views.createNodeView(done)).createOpenedView();
    // The form URI field is taken to be the last text field of the outcome editor.
    lastField(outcomeEditor).setText("/review/write.jsp");
    outcomeEditor.commit();

    WorkflowClient client = task.getWorkflowClient();
    AttributesExpression list = (AttributesExpression) attributes.getExpression().getElement("attribute-list");
    // The ACL is stored as a string in the attribute list. The client converts it to an editable
    // state, in which ann's granted rights read write, execute.
    ClientACLEditable acl = client.convertStringToTaskACLState((String) list.getAttribute("atg.workflow.acl"));
    assertArrayEquals(new String[] { "write", "execute" }, acl.getGrantedRightNames("ann"));
    acl.setGranted("bob", "execute", true);
    // The saved ACL asserted below lists only ann and bob, so the grant to nobody is expected to
    // be dropped.
    acl.setGranted("nobody", "execute", true);
    // The edited ACL is turned back into a string and written into the same attribute before
    // saving.
    list.setAttribute("atg.workflow.acl", client.convertTaskACLStateToString(acl));
    assertNotNull(context.saveProcess(root, R));

    WorkflowManagerImpl manager = (WorkflowManagerImpl) sNucleus.resolveName("/atg/workflow/WorkflowManager");
    TaskDescriptor saved = manager.getDefinitionRegistry().getWorkflowDescriptor(R, "main").getTaskByName("write");
    // Expected: the display name from the task editor, the ACL with bob added, and the form URI on
    // outcome 4, which shows that the outcome kept its element id.
    assertEquals(List.of("Write the article", "ann:write,execute;bob:execute", "/review/write.jsp"),
                 List.of(saved.getDisplayName(), saved.getAccessControlList().toString(),
                         saved.getOutcomeByElementId("4").getFormURI()));

    // The outcome kept its id, and bob may now complete the task.
    manager.getGlobalWorkflowView().startWorkflow(R, "main", "p1", 0);
    // Workflow rights are checked against the personas of the User, so bob's persona is added from
    // the user directory authority.
    User bob = new User();
    bob.addPersona(((UserDirectoryUserAuthority) sNucleus.resolveName("/atg/userprofiling/ProfileUserDirectoryUserAuthority"))
                     .getPersona("bob"));
    // Without the execute right added before the save, bob could not fire outcome 4 of write on
    // p1. Afterwards approve is the active task.
    manager.getWorkflowView(bob).fireTaskOutcome(R, "main", "p1", "4", 0);
    assertEquals("approve", ((TaskInfo) manager.getActiveTasks("p1", null).iterator().next()).getTaskDescriptor().getName());
  }
}
