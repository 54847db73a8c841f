package atg.process.definition;

import atg.core.util.RelativeDate;
import atg.core.util.ResourceUtils;
import atg.nucleus.GenericService;
import atg.nucleus.Nucleus;
import atg.process.ProcessException;
import atg.process.action.ActionImpl;
import atg.process.configuration.ActionDescriptor;
import atg.process.configuration.ConditionDescriptor;
import atg.process.configuration.ProcessManagerConfiguration;
import atg.process.expression.ConstantExpression;
import atg.process.expression.ContextPropertyExpression;
import atg.process.expression.Expression;
import atg.process.expression.JNDIPropertyExpression;
import atg.process.expression.MessagePropertyExpression;
import atg.process.expression.NucleusPropertyExpression;
import atg.process.expression.RelativeDateExpression;
import atg.process.expression.SubjectPropertyExpression;
import atg.process.filter.ComparisonFilter;
import atg.process.filter.CompoundFilter;
import atg.process.filter.ExpressionFilter;
import atg.process.filter.Filter;
import atg.process.statemachine.InitialState;
import atg.process.statemachine.IntermediateState;
import atg.process.statemachine.State;
import atg.process.statemachine.StateMachineProcessor;
import atg.process.statemachine.Transition;
import atg.process.statemachine.WaitingState;
import atg.service.dynamo.LangLicense;
import atg.service.scheduler.Schedule;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Reads a process definition document (the format of the DTD atg/dtds/pdl/pdl_1.0.dtd) into a
 * {@link Process} with its {@link Segment}s, and builds one state machine per segment:
 * <ul>
 * <li>an event or time element makes a waiting state whose transition it triggers; the
 *     segment's first one is the initial state;
 * <li>conditions right after an event become that transition's guard; a condition after an
 *     action or a time element makes an intermediate state;
 * <li>actions run in order on the transition they follow;
 * <li>a fork makes one transition per branch, out of a waiting state when the branches start
 *     with triggers, else out of an intermediate state; the otherwise branch is taken when no
 *     other is;
 * <li>a label makes an intermediate state that jumps (by element id) lead to; stop, or the end of
 *     the segment, ends the instance.
 * </ul>
 * State names are the ids of the elements that made them; StateMachineProcessor numbers the
 * states and transitions.
 */
public class PDLParser
  extends GenericService
{
  static final String MY_RESOURCE_NAME = "atg.process.ProcessResources";

  private static ResourceBundle sResourceBundle =
    ResourceBundle.getBundle(MY_RESOURCE_NAME, LangLicense.getLicensedDefault());

  /** The resource path of the definition DTD. */
  public static final String DTD_RESOURCE = "/atg/dtds/pdl/pdl_1.0.dtd";

  ProcessManagerConfiguration mProcessManagerConfiguration;

  /** Sets the configuration that declares the actions and conditions. */
  public void setProcessManagerConfiguration(ProcessManagerConfiguration pConfiguration) {
    mProcessManagerConfiguration = pConfiguration;
  }

  /** The configuration that declares the actions and conditions. */
  public ProcessManagerConfiguration getProcessManagerConfiguration() {
    return mProcessManagerConfiguration;
  }

  /** The version passed to the state machine processor. */
  static final int STATE_MACHINE_VERSION = 1;

  /**
   * Parses a definition document.
   *
   * @param pPDL the document
   * @param pProcessName the process name
   * @return the definition with its state machines
   * @throws ProcessException if the document is malformed or names an unknown construct
   */
  public Process parseProcess(byte[] pPDL, String pProcessName)
    throws ProcessException
  {
    Element root;
    try {
      DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
      builder.setEntityResolver((publicId, systemId) -> {
        InputStream dtd = (systemId != null && systemId.endsWith(".dtd"))
          ? PDLParser.class.getResourceAsStream(DTD_RESOURCE) : null;
        return dtd == null ? new InputSource(new ByteArrayInputStream(new byte[0])) : new InputSource(dtd);
      });
      Document document = builder.parse(new ByteArrayInputStream(pPDL));
      root = document.getDocumentElement();
    }
    catch (Exception exc) {
      throw new ProcessException(message("pdlParseError", pProcessName), exc);
    }
    if (!isProcessElement(root))
      throw new ProcessException(message("pdlUnknownElement", root.getTagName()));

    Process process = new Process(pProcessName, pPDL);
    process.mEnabled = root.getAttribute("enabled").equals("true");
    process.mReadonly = root.getAttribute("readonly").equals("true");
    process.mInherit = root.getAttribute("inherit").equals("true");
    process.mAuthor = root.getAttribute("author");
    process.mLastModifiedBy = root.getAttribute("last-modified-by");
    process.mCreationTime = longAttribute(root, "creation-time", 0);
    process.mModificationTime = longAttribute(root, "modification-time", 0);
    process.mMaxInstances = longAttribute(root, "max-instances", -1);
    process.mExpirationTime = longAttribute(root, "expiration-time", -1);
    for (Element child : children(root)) {
      if (child.getTagName().equals("attributes")) {
        for (Element attribute : children(child))
          process.mAttributes.put(attribute.getAttribute("name"), attribute.getTextContent().trim());
      }
      else if (child.getTagName().equals("segment")) {
        process.addSegment(parseSegment(child, process));
      }
    }
    return process;
  }

  /**
   * True if the element is the document's root element.
   */
  protected boolean isProcessElement(Element pElement) {
    return pElement.getTagName().equals("process");
  }

  /**
   * Reads a segment element and builds its state machine.
   */
  protected Segment parseSegment(Element pElement, Process pProcess)
    throws ProcessException
  {
    List elements = children(pElement);
    Element nameElement = (Element) elements.remove(0);
    Segment segment = new Segment(nameElement.getTextContent().trim(), pProcess);
    segment.mRetainAfterStop = pElement.getAttribute("retain-after-stop").equals("true");
    segment.mMigrateSubjects = pElement.getAttribute("migrate-subjects").equals("true");
    String migrateFrom = pElement.getAttribute("migrate-from");
    if (migrateFrom.length() > 0)
      segment.mMigrateFrom = java.util.Arrays.asList(migrateFrom.split(","));
    segment.mPriority = (int) longAttribute(pElement, "priority", 0);
    segment.mMaxInstances = longAttribute(pElement, "max-instances", -1);
    segment.mExpirationTime = longAttribute(pElement, "expiration-time", -1);

    Builder builder = new Builder(segment);
    builder.build(elements);
    StateMachineProcessor.processStateMachine(segment.getStateMachine(), STATE_MACHINE_VERSION);
    return segment;
  }

  /**
   * Builds one segment's state machine.
   */
  class Builder
  {
    Segment mSegment;
    Map mElementStates = new HashMap();
    Map mJumps = new LinkedHashMap();

    Builder(Segment pSegment) {
      mSegment = pSegment;
    }

    void build(List pElements)
      throws ProcessException
    {
      if (pElements.isEmpty())
        return;
      Element first = (Element) pElements.get(0);
      InitialState initial = new InitialState(first.getAttribute("id"), mSegment.getStateMachine());
      mElementStates.put(first.getAttribute("id"), initial);
      if (isTrigger(first) || isTriggerFork(first)) {
        waitFor(initial, pElements);
      }
      else {
        Transition immediate = new Transition(first.getAttribute("id"));
        initial.getTransitions().add(immediate);
        follow(pElements, 0, immediate);
      }
      for (Object entry : mJumps.entrySet()) {
        Map.Entry jump = (Map.Entry) entry;
        State target = (State) mElementStates.get(jump.getValue());
        if (target == null)
          throw new ProcessException(message("pdlUnknownJumpTarget", jump.getValue()));
        ((Transition) jump.getKey()).setTargetState(target);
      }
    }

    /** Adds to a waiting state the transitions its trigger (or trigger fork) starts. */
    void waitFor(WaitingState pState, List pElements)
      throws ProcessException
    {
      Element first = (Element) pElements.get(0);
      if (first.getTagName().equals("fork")) {
        for (Element branch : children(first)) {
          Transition transition = trigger(pState, children(branch).get(0));
          transition.setOtherwise(branch.getTagName().equals("otherwise-branch"));
          follow(children(branch), 1, transition);
        }
      }
      else {
        follow(pElements, 1, trigger(pState, first));
      }
    }

    /** Adds the transition an event or time element triggers. */
    Transition trigger(WaitingState pState, Element pElement)
      throws ProcessException
    {
      Transition transition = new Transition(pElement.getAttribute("id"));
      transition.setRecurring(pElement.getAttribute("recurring").equals("true"));
      if (pElement.getTagName().equals("time")) {
        pState.addScheduleTransition(createSchedule(pElement), transition);
      }
      else {
        List parts = children(pElement);
        String eventType = ((Element) parts.remove(0)).getTextContent().trim();
        if (!parts.isEmpty())
          transition.setGuardCondition(and(parts));
        pState.addEventTransition(eventType, transition);
      }
      return transition;
    }

    /** Continues a transition with the elements from the given index on. */
    void follow(List pElements, int pIndex, Transition pTransition)
      throws ProcessException
    {
      if (pIndex >= pElements.size())
        return;
      Element element = (Element) pElements.get(pIndex);
      String tag = element.getTagName();
      String id = element.getAttribute("id");
      if (tag.equals("action")) {
        pTransition.addAction(parseAction(element));
        follow(pElements, pIndex + 1, pTransition);
      }
      else if (tag.equals("condition") && pTransition.getActions().isEmpty() && pTransition.getSchedule() == null) {
        Filter condition = and(children(element));
        pTransition.setGuardCondition(pTransition.getGuardCondition() == Filter.TRUE ? condition
          : new CompoundFilter(CompoundFilter.AND, new Filter[] { pTransition.getGuardCondition(), condition }));
        follow(pElements, pIndex + 1, pTransition);
      }
      else if (tag.equals("condition") || tag.equals("label")) {
        IntermediateState state = new IntermediateState(id, mSegment.getStateMachine());
        mElementStates.put(id, state);
        pTransition.setTargetState(state);
        Transition next = new Transition(id);
        if (tag.equals("condition"))
          next.setGuardCondition(and(children(element)));
        state.addTransition(next);
        follow(pElements, pIndex + 1, next);
      }
      else if (isTrigger(element) || isTriggerFork(element)) {
        WaitingState state = new WaitingState(id, mSegment.getStateMachine());
        mElementStates.put(id, state);
        pTransition.setTargetState(state);
        waitFor(state, pElements.subList(pIndex, pElements.size()));
      }
      else if (tag.equals("fork")) {
        IntermediateState state = new IntermediateState(id, mSegment.getStateMachine());
        mElementStates.put(id, state);
        pTransition.setTargetState(state);
        for (Element branch : children(element)) {
          Transition next = new Transition(id);
          next.setOtherwise(branch.getTagName().equals("otherwise-branch"));
          state.addTransition(next);
          follow(children(branch), 0, next);
        }
      }
      else if (tag.equals("jump")) {
        mJumps.put(pTransition, element.getAttribute("target"));
      }
      else if (!tag.equals("stop")) {
        throw new ProcessException(message("pdlUnknownElement", tag));
      }
    }
  }

  /** True for an event or time element. */
  static boolean isTrigger(Element pElement) {
    return pElement.getTagName().equals("event") || pElement.getTagName().equals("time");
  }

  /** True for a fork whose branches all start with a trigger. */
  static boolean isTriggerFork(Element pElement) {
    if (!pElement.getTagName().equals("fork"))
      return false;
    for (Element branch : children(pElement)) {
      List elements = children(branch);
      if (elements.isEmpty() || !isTrigger((Element) elements.get(0)))
        return false;
    }
    return true;
  }

  /**
   * Reads an action element: its name and its parameters, each an expression, into an
   * initialized action.
   */
  protected ActionImpl parseAction(Element pElement)
    throws ProcessException
  {
    List parts = children(pElement);
    String name = ((Element) parts.remove(0)).getTextContent().trim();
    Map parameters = new HashMap();
    for (Object part : parts) {
      Element parameter = (Element) part;
      parameters.put(parameter.getAttribute("name"), parseExpression(children(parameter).get(0)));
    }
    return createAction(name, parameters);
  }

  /**
   * Creates the action of the given name and initializes it with its parameters. The process
   * manager's configuration names the action class and its configuration component.
   */
  protected ActionImpl createAction(String pName, Map pParameters)
    throws ProcessException
  {
    ActionDescriptor[] actions = (mProcessManagerConfiguration == null) ? null
      : mProcessManagerConfiguration.getActionRegistry().getActions();
    for (int i = 0; actions != null && i < actions.length; i++) {
      if (actions[i].getName().equals(pName)) {
        ActionImpl action = (ActionImpl) newInstance(actions[i].getActionClassName());
        action.configure(configuration(actions[i].getActionConfigurationPath()));
        action.initialize(pParameters);
        return action;
      }
    }
    throw new ProcessException(message("pdlUnknownAction", pName));
  }

  /**
   * Creates the filter of a condition the process manager's configuration declares, with its
   * operands and configuration component.
   */
  protected Filter createCondition(String pName, Expression[] pOperands)
    throws ProcessException
  {
    ConditionDescriptor[] conditions = (mProcessManagerConfiguration == null) ? null
      : mProcessManagerConfiguration.getConditionRegistry().getConditions();
    for (int i = 0; conditions != null && i < conditions.length; i++) {
      if (conditions[i].getName().equals(pName)) {
        ExpressionFilter filter = (ExpressionFilter) newInstance(conditions[i].getConditionClassName());
        filter.setOperands(pOperands);
        filter.configure(configuration(conditions[i].getConditionConfigurationPath()));
        return filter;
      }
    }
    throw new ProcessException(message("pdlUnknownElement", pName));
  }

  /** Creates an instance of a configured class. */
  Object newInstance(String pClassName)
    throws ProcessException
  {
    try {
      return Class.forName(pClassName).getDeclaredConstructor().newInstance();
    }
    catch (Exception exc) {
      throw new ProcessException(message("pdlUnknownElement", pClassName), exc);
    }
  }

  /** Resolves a configuration component path, or returns null for none. */
  Object configuration(String pPath) {
    return (pPath == null) ? null : Nucleus.getGlobalNucleus().resolveName(pPath);
  }

  /**
   * Creates the schedule of a time element.
   */
  protected Schedule createSchedule(Element pElement)
    throws ProcessException
  {
    Element pattern = children(pElement).get(0);
    try {
      if (pattern.getTagName().equals("delay"))
        return TimeSchedule.delay(pattern.getTextContent());
      List<Element> parts = children(pattern);
      return TimeSchedule.at(parts.get(0).getTextContent(),
                             parts.size() > 1 ? parts.get(1).getTextContent() : null);
    }
    catch (Exception exc) {
      throw new ProcessException(message("pdlInvalidConstant", pattern.getTextContent().trim()), exc);
    }
  }

  /**
   * Reads the filters of a list of elements and joins them with and.
   */
  protected Filter and(List pElements)
    throws ProcessException
  {
    if (pElements.isEmpty())
      return Filter.TRUE;
    if (pElements.size() == 1)
      return parseFilter((Element) pElements.get(0));
    Filter[] filters = new Filter[pElements.size()];
    for (int i = 0; i < filters.length; i++)
      filters[i] = parseFilter((Element) pElements.get(i));
    return new CompoundFilter(CompoundFilter.AND, filters);
  }

  /**
   * Reads a filter element: a comparison (filter with an operator attribute) of two
   * expressions, an and, or, not of filters, or a custom filter: a condition the configuration
   * declares, over its operand expressions.
   */
  protected Filter parseFilter(Element pElement)
    throws ProcessException
  {
    String tag = pElement.getTagName();
    List parts = children(pElement);
    if (tag.equals("filter"))
      return new ComparisonFilter(pElement.getAttribute("operator"),
                                  parseExpression((Element) parts.get(0)),
                                  parseExpression((Element) parts.get(1)));
    if (tag.equals(CompoundFilter.AND) || tag.equals(CompoundFilter.OR) || tag.equals(CompoundFilter.NOT)) {
      Filter[] filters = new Filter[parts.size()];
      for (int i = 0; i < filters.length; i++)
        filters[i] = parseFilter((Element) parts.get(i));
      return new CompoundFilter(tag, filters);
    }
    if (tag.equals("custom-filter")) {
      Expression[] operands = new Expression[parts.size()];
      for (int i = 0; i < operands.length; i++)
        operands[i] = parseExpression((Element) parts.get(i));
      return createCondition(pElement.getAttribute("name"), operands);
    }
    throw new ProcessException(message("pdlUnknownElement", tag));
  }

  /**
   * Reads an expression element: a constant, a subject, message, context, Nucleus or JNDI
   * property, or a relative date.
   */
  protected Expression parseExpression(Element pElement)
    throws ProcessException
  {
    String tag = pElement.getTagName();
    String text = pElement.getTextContent().trim();
    String[] path = text.split("\\.");
    if (tag.equals("constant"))
      return new ConstantExpression(constant(pElement.getAttribute("type"), text));
    if (tag.equals("subject-property"))
      return new SubjectPropertyExpression(path);
    if (tag.equals("message-property"))
      return new MessagePropertyExpression(path);
    if (tag.equals("context-property"))
      return new ContextPropertyExpression(path);
    if (tag.equals("nucleus-property"))
      return new NucleusPropertyExpression(pElement.getAttribute("bean"), path);
    if (tag.equals("jndi-property"))
      return new JNDIPropertyExpression(pElement.getAttribute("url"), path);
    if (tag.equals("relative-date")) {
      int field = java.util.Arrays.asList(RELATIVE_DATE_UNITS).indexOf(pElement.getAttribute("unit"));
      if (field < 0)
        throw new ProcessException(message("pdlUnknownElement", pElement.getAttribute("unit")));
      return new RelativeDateExpression(new RelativeDate(RELATIVE_DATE_FIELDS[field],
                                                         Integer.parseInt(pElement.getAttribute("amount"))));
    }
    throw new ProcessException(message("pdlUnknownElement", tag));
  }

  /** The units of relative dates, and their calendar fields. */
  static final String[] RELATIVE_DATE_UNITS = { "minute", "hour", "day", "week", "month", "year" };
  static final int[] RELATIVE_DATE_FIELDS = {
    Calendar.MINUTE, Calendar.HOUR, Calendar.DATE, Calendar.WEEK_OF_YEAR, Calendar.MONTH, Calendar.YEAR
  };

  /**
   * Converts a constant's text to its type: a class with a valueOf(String) or a String
   * constructor; String when no type is given.
   */
  Object constant(String pType, String pText)
    throws ProcessException
  {
    if (pType.length() == 0 || pType.equals("java.lang.String"))
      return pText;
    try {
      Class type = Class.forName(pType);
      try {
        return type.getMethod("valueOf", String.class).invoke(null, pText);
      }
      catch (NoSuchMethodException exc) {
        return type.getConstructor(String.class).newInstance(pText);
      }
    }
    catch (Exception exc) {
      throw new ProcessException(message("pdlInvalidConstant", pType + ": " + pText), exc);
    }
  }

  /**
   * The element children of an element. The attributes child of an element below the root holds
   * workflow attributes, read by the workflow definition registry, and is left out.
   */
  static List<Element> children(Element pElement) {
    List<Element> children = new ArrayList<>();
    boolean root = pElement == pElement.getOwnerDocument().getDocumentElement();
    for (Node node = pElement.getFirstChild(); node != null; node = node.getNextSibling())
      if (node.getNodeType() == Node.ELEMENT_NODE && (root || !((Element) node).getTagName().equals("attributes")))
        children.add((Element) node);
    return children;
  }

  /** A numeric attribute, or the default when absent or malformed. */
  static long longAttribute(Element pElement, String pName, long pDefault) {
    try {
      return Long.parseLong(pElement.getAttribute(pName).trim());
    }
    catch (NumberFormatException exc) {
      return pDefault;
    }
  }

  /** A message of the process bundle. */
  static String message(String pKey, Object pArg) {
    return ResourceUtils.getMsgResource(pKey, MY_RESOURCE_NAME, sResourceBundle, new Object[] { pArg });
  }
}
