/*
 * Parses scenario documents into a Process, walks the state machines of its segments, evaluates
 * their guard filters and runs their modify actions. The SDLParser is configured once from
 * scenarioManager.xml on the classpath, and each test parses SCENARIO again. Profiles are created
 * and added to the profile repository, and contextOf wraps one in an execution context for the
 * filters and actions to run against. The malformed cases derive from SCENARIO by replacing text,
 * so they depend on its exact wording.
 */
package atg.process.definition;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import atg.beans.DynamicPropertyDescriptor;
import atg.nucleus.Nucleus;
import atg.process.ProcessException;
import atg.process.ProcessExecutionContextImpl;
import atg.process.action.ActionImpl;
import atg.process.expression.ExpressionUtils;
import atg.process.expression.MutableExpression;
import atg.process.filter.Filter;
import atg.process.statemachine.InitialState;
import atg.process.statemachine.IntermediateState;
import atg.process.statemachine.Transition;
import atg.process.statemachine.WaitingState;
import atg.repository.MutableRepository;
import atg.repository.MutableRepositoryItem;
import atg.repository.RepositoryItem;
import atg.scenario.configuration.ScenarioManagerConfigurationTagProcessor;
import atg.scenario.definition.SDLParser;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Scenario documents read into definitions and state machines, and the conditions and actions
 * they carry run against profiles.
 */
public class PDLParserTest
{
  /**
   * Holds when the subject's age is at least 18; it is also used negated inside the FollowUp fork.
   */
  static final String ADULT = "<filter operator=\"gteq\"><subject-property>age</subject-property>"
    + "<constant type=\"java.lang.Integer\">18</constant></filter>";

  /**
   * The first %s is the action id and the second the Integer added to the visits property.
   */
  static final String COUNT_VISIT = "<action id=\"%s\"><action-name>modify</action-name>"
    + "<action-param name=\"operator\"><constant>add</constant></action-param>"
    + "<action-param name=\"modified\"><subject-property>visits</subject-property></action-param>"
    + "<action-param name=\"modifier\"><constant type=\"java.lang.Integer\">%s</constant></action-param>"
    + "</action>";

  /**
   * Welcome: on login, if ADULT holds, add 1 to visits. FollowUp: on login, wait 60000 ms, then
   * fork; a non-adult gets 10 added, and any other profile takes the otherwise branch to stop.
   */
  static final String SCENARIO = "<scenario enabled=\"true\" author=\"ann\" max-instances=\"2\">"
    + "<attributes><attribute name=\"campaign\">spring</attribute></attributes>"
    + "<segment migrate-users=\"true\"><segment-name>Welcome</segment-name>"
    + "<event id=\"1\"><event-name>atg.dps.Login</event-name></event>"
    + "<condition id=\"2\">" + ADULT + "</condition>"
    + String.format(COUNT_VISIT, "3", "1")
    + "</segment>"
    + "<segment><segment-name>FollowUp</segment-name>"
    + "<event id=\"1\"><event-name>atg.dps.Login</event-name></event>"
    + "<time id=\"2\"><delay>60000</delay></time>"
    + "<fork id=\"3\"><branch><condition id=\"3.1.1\"><not>" + ADULT + "</not></condition>"
    + String.format(COUNT_VISIT, "3.1.2", "10") + "</branch>"
    + "<otherwise-branch><stop id=\"3.2.1\"/></otherwise-branch></fork>"
    + "</segment></scenario>";

  static SDLParser sParser;
  static MutableRepository sProfiles;

  @BeforeAll
  static void startServer() throws Exception {
    // Only the main configuration is loaded; these tests need nothing from the test layer.
    Nucleus nucleus = new Nucleus(List.of(new File("src/main/config")));
    nucleus.startup();
    sProfiles = (MutableRepository) nucleus.resolveName("/atg/userprofiling/ProfileAdapterRepository");
    sParser = new SDLParser();
    sParser.setProcessManagerConfiguration(ScenarioManagerConfigurationTagProcessor.SINGLETON2
      .read(PDLParserTest.class.getResourceAsStream("/atg/scenario/scenarioManager.xml")));
  }

  static ProcessExecutionContextImpl contextOf(int pAge) throws Exception {
    // The profile is stored with addItem, and the returned item becomes the subject, so the
    // actions change a stored profile.
    MutableRepositoryItem profile = sProfiles.createItem("user");
    profile.setPropertyValue("age", pAge);
    RepositoryItem added = sProfiles.addItem(profile);
    return new ProcessExecutionContextImpl(true, null, added, "atg.dps.Login", null, null, null, null, null);
  }

  static Process parse(String pDocument) throws ProcessException {
    // getBytes uses the platform charset, which gives the same bytes for this all-ASCII document
    // on common charsets.
    return sParser.parseProcess(pDocument.getBytes(), "test.sdl");
  }

  @Test
  void scenarioParsesIntoSegmentsAndStateMachines() throws Exception {
    Process process = parse(SCENARIO);
    // The segment names come back in document order.
    assertEquals(List.of("Welcome", "FollowUp"), process.getSegmentNames());
    assertTrue(process.isEnabled());
    assertEquals(2, process.getMaxInstances());
    assertEquals("spring", process.getAttributes().get("campaign"));
    assertTrue(process.getSegment("Welcome").isMigrateSubjects());

    InitialState welcome = process.getSegment("Welcome").getStateMachine().getInitialState();
    // Welcome's event, condition and action end up on one event transition. It carries a single
    // action and has no target state.
    Transition login = (Transition) welcome.getEventTransitions("atg.dps.Login").get(0);
    assertEquals(1, login.getActions().size());
    assertNull(login.getTargetState());

    InitialState followUp = process.getSegment("FollowUp").getStateMachine().getInitialState();
    // FollowUp's event leads to the waiting state named by the time element's id, "2".
    WaitingState wait = (WaitingState) ((Transition) followUp.getTransitions().get(0)).getTargetState();
    assertEquals("2", wait.getName());
    Transition timer = wait.getScheduleTransition((atg.service.scheduler.Schedule) wait.getSchedules().iterator().next());
    // The schedule adds the 60000 ms delay to the given time: 1000000 + 60000 = 1060000.
    assertEquals(1060000, timer.getSchedule().getNextTime(-1, 1000000));
    IntermediateState fork = (IntermediateState) timer.getTargetState();
    // The fork has one transition per branch, and index 1 is the otherwise-branch.
    assertEquals(2, fork.getNumTransitions());
    assertTrue(fork.getTransition(1).isOtherwise());
    // The states keep the ids given in the document.
    assertEquals(List.of("1", "2", "3"), List.of(followUp.getId(), wait.getId(), fork.getId()));
  }

  @Test
  void conditionsHoldForOneProfileAndNotTheOther() throws Exception {
    Process process = parse(SCENARIO);
    Filter adult = ((Transition) process.getSegment("Welcome").getStateMachine().getInitialState()
                    .getEventTransitions("atg.dps.Login").get(0)).getGuardCondition();
    // State "3" is the fork; its first transition guards the not-ADULT branch.
    Filter minor = ((IntermediateState) process.getSegment("FollowUp").getStateMachine().getState("3"))
      .getTransition(0).getGuardCondition();
    ProcessExecutionContextImpl grownUp = contextOf(30);
    ProcessExecutionContextImpl child = contextOf(12);
    // 30 >= 18 makes adult TRUE and minor FALSE, while 12 gives the reverse; assertSame holds
    // because the results are the shared Filter.TRUE and Filter.FALSE values.
    assertSame(Filter.TRUE, adult.evaluateFilter(grownUp));
    assertSame(Filter.FALSE, adult.evaluateFilter(child));
    assertSame(Filter.FALSE, minor.evaluateFilter(grownUp));
    assertSame(Filter.TRUE, minor.evaluateFilter(child));
    // A second parse builds a new filter, and it must be equal to the first with the same
    // hashCode, so filters compare by content.
    Filter again = ((Transition) parse(SCENARIO).getSegment("Welcome").getStateMachine().getInitialState()
                    .getEventTransitions("atg.dps.Login").get(0)).getGuardCondition();
    assertEquals(adult, again);
    assertEquals(adult.hashCode(), again.hashCode());
  }

  @Test
  void modifyActionUpdatesTheProfile() throws Exception {
    Process process = parse(SCENARIO);
    ActionImpl countVisit = (ActionImpl) ((Transition) process.getSegment("Welcome").getStateMachine()
      .getInitialState().getEventTransitions("atg.dps.Login").get(0)).getActions().get(0);
    ProcessExecutionContextImpl context = contextOf(30);
    // The action is run twice on the same context, adding 1 each time; starting from a fresh
    // profile, visits ends at 2.
    countVisit.execute(context);
    countVisit.execute(context);
    assertEquals(2, context.getSubject().getPropertyValue("visits"));
  }

  @Test
  void modifyOperatorsComputeTheNewValue() throws Exception {
    DynamicPropertyDescriptor number = new DynamicPropertyDescriptor("n", Integer.class, true, true);
    DynamicPropertyDescriptor list = new DynamicPropertyDescriptor("l", List.class, true, true);
    // Add and subtract work on the old value 5 and the modifier 2: 5 + 2 = 7 and 5 - 2 = 3.
    assertEquals(7, ExpressionUtils.calculateModifiedValue(5, 2, MutableExpression.OPERATOR_ADD, number, "n"));
    assertEquals(3, ExpressionUtils.calculateModifiedValue(5, 2, MutableExpression.OPERATOR_SUBTRACT, number, "n"));
    // Append adds "b" after the existing "a".
    assertEquals(List.of("a", "b"),
                 ExpressionUtils.calculateModifiedValue(List.of("a"), "b", MutableExpression.OPERATOR_APPEND, list, "l"));
    // Append-once with a value already in the list returns the NOT_MODIFIED sentinel, checked by
    // identity.
    assertSame(ExpressionUtils.NOT_MODIFIED,
               ExpressionUtils.calculateModifiedValue(List.of("a"), "a", MutableExpression.OPERATOR_APPEND_ONCE, list, "l"));
  }

  @Test
  void malformedDefinitionsAreRefused() {
    // Only Welcome's modifier has the constant 1, so only its param is removed; FollowUp's 10
    // stays. Each case below must be refused when parsed.
    String noModifier = SCENARIO.replace("<action-param name=\"modifier\"><constant type=\"java.lang.Integer\">1</constant></action-param>", "");
    assertThrows(ProcessException.class, () -> parse(noModifier));
    String numericOperator = SCENARIO.replace("<constant>add</constant>", "<constant type=\"java.lang.Integer\">5</constant>");
    assertThrows(ProcessException.class, () -> parse(numericOperator));
    String constantModified = SCENARIO.replace("<action-param name=\"modified\"><subject-property>visits</subject-property>",
                                               "<action-param name=\"modified\"><constant>visits</constant>");
    assertThrows(ProcessException.class, () -> parse(constantModified));
    assertThrows(ProcessException.class, () -> parse(SCENARIO.replace("<stop id=\"3.2.1\"/>", "<jump target=\"9\"/>")));
    // The replace changes both copies of ADULT, giving an operator the parser does not know.
    assertThrows(ProcessException.class, () -> parse(SCENARIO.replace("gteq", "about")));
  }
}
