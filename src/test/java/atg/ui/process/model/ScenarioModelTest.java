/*
 * Exercises the scenario editor's node model in the admin client against a running server. Before
 * startup, a scenario file is written with a Greet segment: a login event, an action adding 1 to
 * the person's visits, and a label. The first test loads it into nodes, inserts an age condition,
 * raises the priority and saves. It checks both the written XML and the server's behaviour, by
 * firing logins and reading visits back. The other tests check how the root turns branches into
 * segments and how undo restores them. All tests share the server, the Scenarios task and its
 * context.
 */
package atg.ui.process.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import atg.nucleus.Nucleus;
import atg.nucleus.dms.DASMessageSource;
import atg.repository.Repository;
import atg.ui.common.DevApp;
import atg.ui.expreditor.ChoiceExpression;
import atg.ui.expreditor.MutableTerminalExpression;
import atg.ui.expreditor.PropertyChoiceExpression;
import atg.ui.expreditor.SequenceExpression;
import atg.ui.expreditor.TerminalExpression;
import atg.ui.process.task.ProcessTaskContext;
import atg.ui.scenario.task.ScenarioInstanceTask;
import atg.ui.seqeditor.model.BranchNode;
import atg.ui.seqeditor.model.SequenceableNode;
import atg.userprofiling.dms.LoginMessage;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.undo.UndoableEdit;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The scenario editor's model, in the admin client started against the server: a scenario read
 * into nodes, edited, written back and run by the server.
 */
public class ScenarioModelTest
{
  /**
   * Lives in the folder the editor config layer's scenarios are read from; it is deleted again
   * after all tests.
   */
  static final File FILE = new File("target/editor-scenarios/Editor.sdl");

  static Nucleus sNucleus;
  static ScenarioInstanceTask sTask;
  static ProcessTaskContext sContext;

  @BeforeAll
  static void start() throws Exception {
    FILE.getParentFile().mkdirs();
    Files.writeString(FILE.toPath(), "<scenario enabled=\"true\" author=\"ann\" modification-time=\"5\">"
      + "<segment><segment-name>Greet</segment-name>"
      + "<event id=\"1\"><event-name>atg.dps.Login</event-name></event>"
      + "<action id=\"2\"><action-name>modify</action-name>"
      + "<action-param name=\"operator\"><constant>add</constant></action-param>"
      + "<action-param name=\"modified\"><subject-property>visits</subject-property></action-param>"
      + "<action-param name=\"modifier\"><constant type=\"java.lang.Integer\">1</constant></action-param></action>"
      + "<label id=\"3\"/></segment></scenario>");
    sNucleus = new Nucleus(List.of(new File("src/main/config"), new File("src/test/config"), new File("src/test/config-editor")));
    sNucleus.startup();
    DevApp app = DevApp.start("localhost", 18860, new String[] { "atg.ui.scenarioserver.ScenarioServerTools" });
    sTask = (ScenarioInstanceTask) app.getTaskManager().getTask("Scenarios");
    sContext = sTask.getProcessTaskContext();
  }

  @AfterAll
  static void stop() throws Exception {
    sNucleus.shutdown();
    Files.deleteIfExists(FILE.toPath());
  }

  /**
   * Fires a login for the profile and immediately reads its visits property, so the value shows
   * whether the Greet scenario acted on this login.
   */
  static int visits(String pProfileId) throws Exception {
    LoginMessage message = new LoginMessage();
    message.setProfileId(pProfileId);
    ((DASMessageSource) sNucleus.resolveName("/atg/scenario/DSSMessageSource"))
      .fireObjectMessage(message, "IndividualEvents", "atg.dps.Login");
    Repository profiles = (Repository) sNucleus.resolveName("/atg/userprofiling/ProfileAdapterRepository");
    return (Integer) profiles.getItem(pProfileId, "user").getPropertyValue("visits");
  }

  @Test
  void scenarioIsReadEditedAndSavedForTheServer() throws Exception {
    ProcessRootNode root = (ProcessRootNode) sContext.loadProcess(sTask.getRegistryName(), "/Editor.sdl");
    SegmentNode segment = (SegmentNode) root.getChildAt(0);
    assertEquals("Greet", segment.getSegmentName());
    // Child 0 is the login event, and child 1 is the modify action, shown through its display
    // name.
    assertEquals("Modify increase person's visits by / to 1", ((ProcessExpressionNode) segment.getChildAt(1)).getDisplayName());

    ProcessExpressionNode condition = sContext.getNodeFactory().createConditionNode();
    // Inserts the condition at index 1, between the event and the action, so only logins that pass
    // it reach the modify action.
    segment.add(new SequenceableNode[] { condition }, 1, null, "Condition", false);
    SequenceExpression comparison = (SequenceExpression) ((ChoiceExpression) ((SequenceExpression)
      ((ChoiceExpression) condition.getExpression()).getCurrentChoice()).getElement("filter")).getCurrentChoice();
    assertTrue(((PropertyChoiceExpression) comparison.getElement("left")).setPropertyPath(new String[] { "age" }));
    ChoiceExpression operator = (ChoiceExpression) comparison.getElement("operator");
    // Scans the operator alternatives for the one whose value is "gteq". There is no break, so if
    // several matched, the last one would be chosen.
    for (int i = 0; i < operator.getNumElements(); i++) {
      if ("gteq".equals(((TerminalExpression) operator.getElement(i)).getValue()))
        operator.setChoiceIndex(i);
    }
    ((MutableTerminalExpression) ((ChoiceExpression) comparison.getElement("right")).getCurrentChoice()).setText("18");
    // Segment priority 2 is checked as an attribute in the saved XML.
    segment.setPriority(2);

    // Whitespace between tags is removed so the substring checks do not depend on how the saver
    // indents.
    String saved = new String(sContext.saveProcess(root, "/Editor.sdl")).replaceAll(">\\s+<", "><");
    // Ids are renumbered in document order, so the new condition takes id 2. With the action then
    // at 3, the label moves from 3 to 4.
    assertTrue(saved.contains("<condition id=\"2\"><filter operator=\"gteq\"><subject-property>age</subject-property>"
                              + "<constant type=\"java.lang.Integer\">18</constant></filter></condition>"), saved);
    assertTrue(saved.contains("priority=\"2\"") && saved.contains("<label id=\"4\"/>"), saved);
    // Going by these counts, ann passes the age ≥ 18 condition and gets her first visit, while tim
    // is stopped by it and stays at 0.
    assertEquals(1, visits("ann"));
    assertEquals(0, visits("tim"));

    // With the condition removed and the scenario saved again, tim's next login reaches the
    // action.
    segment.remove(condition);
    assertNotNull(sContext.saveProcess(root, "/Editor.sdl"));
    assertEquals(1, visits("tim"));
  }

  @Test
  void undoingBranchesMadeSegmentsPutsTheirNodesBack() {
    ProcessRootNode root = sContext.getNodeFactory().createProcessNode("ann", false, 0, 0);
    BranchNode branch = sContext.getNodeFactory().createBranchNode();
    branch.add(sContext.getNodeFactory().createStopNode());
    // Adding a branch at the top level wraps its nodes in a new segment, so the root's first child
    // holds the stop node.
    UndoableEdit edit = root.add(new SequenceableNode[] { branch }, 0, null, "Move", false);
    assertEquals(1, root.getChildAt(0).getChildCount());
    // Undo removes the segment from the root and gives the stop node back to the branch.
    edit.undo();
    assertEquals(0, root.getChildCount());
    assertEquals(1, branch.getChildCount());
  }

  @Test
  void branchesAddedTogetherBecomeSegmentsOfDistinctNames() {
    ProcessRootNode root = sContext.getNodeFactory().createProcessNode("ann", false, 0, 0);
    // Two branches added in one call become two segments. Their generated names must differ.
    root.add(new SequenceableNode[] { sContext.getNodeFactory().createBranchNode(),
                                      sContext.getNodeFactory().createBranchNode() }, 0, null, "Move", false);
    assertNotEquals(((SegmentNode) root.getChildAt(0)).getSegmentName(),
                    ((SegmentNode) root.getChildAt(1)).getSegmentName());
  }
}
