/*
 * Builds the admin client's scenario grammar against a running server and checks which choices its
 * expressions offer. The server starts with the editor config layer. The client connects on port
 * 18860, and its Scenarios task supplies a shared context with the grammar and a node factory. The
 * tests read rule alternatives, build small scenario trees and validate them in a scope, so that
 * choices depending on earlier nodes become available. They also set property paths, to check that
 * the types of the opposite operands follow.
 */
package atg.ui.process.expression;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import atg.nucleus.Nucleus;
import atg.ui.common.DevApp;
import atg.ui.expreditor.ChoiceExpression;
import atg.ui.expreditor.ChoiceRule;
import atg.ui.expreditor.ClassType;
import atg.ui.expreditor.Construct;
import atg.ui.expreditor.PropertyChoiceExpression;
import atg.ui.expreditor.SequenceExpression;
import atg.ui.expreditor.dom.DocumentBuilder;
import atg.ui.process.model.ProcessExpressionNode;
import atg.ui.process.model.ProcessNodeFactory;
import atg.ui.process.model.ProcessRootNode;
import atg.ui.process.task.ProcessTaskContext;
import atg.ui.scenario.task.ScenarioInstanceTask;
import atg.ui.seqeditor.model.SequenceableNode;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The scenario grammar the admin client builds from its view template and the scenario
 * manager's configuration, and the choices its expressions offer where they stand.
 */
public class ProcessExpressionGrammarTest
{
  static Nucleus sNucleus;
  static ProcessTaskContext sContext;

  @BeforeAll
  static void start() throws Exception {
    sNucleus = new Nucleus(List.of(new File("src/main/config"), new File("src/test/config"), new File("src/test/config-editor")));
    sNucleus.startup();
    // Connects the admin client, with the scenario server tools, to the server just started. Other
    // editor tests use the same port.
    DevApp app = DevApp.start("localhost", 18860, new String[] { "atg.ui.scenarioserver.ScenarioServerTools" });
    sContext = ((ScenarioInstanceTask) app.getTaskManager().getTask("Scenarios")).getProcessTaskContext();
  }

  @AfterAll
  static void stop() {
    sNucleus.shutdown();
  }

  /**
   * Returns the description of each alternative of a choice rule, in the order the rule lists
   * them.
   */
  static List<String> choices(String pConstruct) {
    return ((ChoiceRule) sContext.getGrammar().getConstruct(pConstruct)).getConstructs().stream()
      .map(Construct::getDescription).collect(Collectors.toList());
  }

  /**
   * Linear search for the first element whose construct description matches exactly. Returns -1
   * when none does, which would make the callers' later index-based calls fail.
   */
  static int index(ChoiceExpression pChoice, String pDescription) {
    for (int i = 0; i < pChoice.getNumElements(); i++) {
      if (pChoice.getElement(i).getConstruct().getDescription().equals(pDescription))
        return i;
    }
    return -1;
  }

  @Test
  void grammarOffersTheConfiguredEventsTheExtensionsActionsAndThePropertiesInScope() {
    // The event list must match exactly, including order. The action list at 212 only needs to
    // contain the two extension actions.
    assertEquals(List.of("Business process stage reached", "Logs in", "Marker added", "Slot items filled",
                         "Slot requests items"), choices("event-element"));
    assertTrue(choices("action-element").containsAll(List.of("Log ...", "Add business process stage ...")));

    ProcessNodeFactory factory = sContext.getNodeFactory();
    ProcessRootNode root = factory.createProcessNode("ann", true, 0, 0);
    // The new root is repaired before a condition is inserted into its first child.
    root.repair(null, null);
    ProcessExpressionNode event = factory.createEventNode();
    ProcessExpressionNode condition = factory.createConditionNode();
    ((SequenceableNode) root.getChildAt(0)).add(new SequenceableNode[] { condition }, 0, null, "Condition", false);
    // Reaches the filter choice inside the condition's current sequence. The same object is
    // checked again after the event is added.
    ChoiceExpression filters = (ChoiceExpression) ((SequenceExpression)
      ((ChoiceExpression) condition.getExpression()).getCurrentChoice()).getElement("filter");
    root.validate(sContext.createScope());
    // With no event ahead of the condition, the scope has no event, so filtering on an event's
    // property is not offered.
    assertFalse(filters.isChoiceAvailable(index(filters, "Event's property ...")));

    ((ChoiceExpression) event.getExpression()).setChoiceIndex(index((ChoiceExpression) event.getExpression(), "Logs in"));
    ((SequenceableNode) root.getChildAt(0)).add(new SequenceableNode[] { event }, 0, null, "Event", false);
    // The event has been set to "Logs in" and inserted ahead of the condition. The filter's
    // element for the event choice is discarded before validating again with the new scope.
    filters.discardElement(index(filters, "Event's property ..."));
    root.validate(sContext.createScope());
    assertTrue(filters.isChoiceAvailable(index(filters, "Event's property ...")));

    SequenceExpression comparison = (SequenceExpression) filters.getCurrentChoice();
    // Choosing the subject's age on the left makes the right operand take Integer, the type of
    // that property.
    assertTrue(((PropertyChoiceExpression) comparison.getElement("left")).setPropertyPath(new String[] { "age" }));
    assertEquals(new ClassType(Integer.class), comparison.getElement("right").getType());
    // Switching to the event's property choice offers the login event's own properties, so
    // profileId is accepted on the left.
    filters.setChoiceIndex(index(filters, "Event's property ..."));
    SequenceExpression eventComparison = (SequenceExpression)
      ((SequenceExpression) filters.getCurrentChoice()).getElement("comparison");
    assertTrue(((PropertyChoiceExpression) eventComparison.getElement("left")).setPropertyPath(new String[] { "profileId" }));
  }

  @Test
  void grammarOffersEveryActionOfTheConfiguration() throws Exception {
    ChoiceExpression actions = (ChoiceExpression) sContext.getNodeFactory().createActionNode().getExpression();
    // A blank DOM document, used only to create the elements the builder fills.
    Document document = javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
    TreeSet<String> written = new TreeSet<>();
    for (int i = 0; i < actions.getNumElements(); i++) {
      actions.setChoiceIndex(i);
      Element action = document.createElement("action");
      DocumentBuilder.buildElements(actions, action);
      written.add(action.getElementsByTagName("action-name").item(0).getTextContent());
    }
    TreeSet<String> registered = new TreeSet<>();
    Arrays.stream(sContext.getGrammar().getProcessClient().getProcessManagerConfiguration().getActionRegistry()
                  .getActions()).forEach(pAction -> registered.add(pAction.getName()));
    assertEquals(registered, written);
  }

  @Test
  void modifyValueTakesTheTypeOfThePropertyChosen() {
    ChoiceExpression actions = (ChoiceExpression) sContext.getNodeFactory().createActionNode().getExpression();
    actions.setChoiceIndex(index(actions, "Modify ..."));
    SequenceExpression modify = (SequenceExpression) actions.getCurrentChoice();
    assertTrue(((PropertyChoiceExpression) modify.getElement("change-lvalue").getElement("property"))
               .setPropertyPath(new String[] { "age" }));
    assertEquals(new ClassType(Integer.class), modify.getElement("change-rvalue").getType());
  }
}
