package atg.ui.process.expression;

import atg.process.configuration.EventDescriptor;
import atg.process.configuration.EventRegistry;
import atg.process.configuration.GrammarRegistry;
import atg.process.configuration.ProcessManagerConfiguration;
import atg.ui.common.model.ProjectModel;
import atg.ui.expreditor.ChoiceRule;
import atg.ui.expreditor.Construct;
import atg.ui.expreditor.SequenceRule;
import atg.ui.expreditor.TokenConstruct;
import atg.ui.process.rmi.ProcessClient;
import atg.xcl.Xcl;
import atg.xcl.XclContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

/**
 * The expression grammar of a process manager's processes: the constructs its view template
 * builds (event-element, condition-element, action-element, time-element and their parts),
 * those of the grammar extensions the manager's configuration names (classes, or templates
 * added by a DefaultProcessExpressionGrammarExtension), and one event construct per event of
 * the configuration's event registry.
 */
public class ProcessExpressionGrammar
{
  /** The constructs by name. */
  private XclContext mContext = new XclContext();

  /** The project model of the editor. */
  private ProjectModel mProjectModel;

  /** The client of the process manager. */
  private ProcessClient mProcessClient;

  /**
   * Builds the grammar.
   * @param pGrammarTemplateName the name of the grammar's view template
   * @param pProjectModel the project model of the editor
   * @param pProcessClient the client of the process manager
   */
  public ProcessExpressionGrammar(String pGrammarTemplateName, ProjectModel pProjectModel,
                                  ProcessClient pProcessClient)
  {
    mProjectModel = pProjectModel;
    mProcessClient = pProcessClient;
    Xcl.getTemplate(pGrammarTemplateName).buildContext(mContext);
    List extensions = createExtensions();
    for (int i = 0; i < extensions.size(); i++)
      ((ProcessExpressionGrammarExtension) extensions.get(i)).prepareExtendedGrammar(this);
    initializeEventConstructs();
    for (int i = 0; i < extensions.size(); i++)
      ((ProcessExpressionGrammarExtension) extensions.get(i)).completeExtendedGrammar(this);
  }

  /**
   * Returns the extensions the configuration's grammar registry names: an instance of each
   * class, and a DefaultProcessExpressionGrammarExtension of each template.
   */
  private List createExtensions()
  {
    List extensions = new ArrayList();
    ProcessManagerConfiguration configuration = mProcessClient.getProcessManagerConfiguration();
    GrammarRegistry registry = configuration == null ? null : configuration.getGrammarRegistry();
    if (registry == null)
      return extensions;
    String[] classNames = registry.getGrammarExtensionClassNames();
    for (int i = 0; classNames != null && i < classNames.length; i++) {
      try {
        extensions.add(Class.forName(classNames[i]).getDeclaredConstructor().newInstance());
      }
      catch (ReflectiveOperationException exc) {
        throw new IllegalStateException(exc);
      }
    }
    String[] fileNames = registry.getGrammarExtensionFileNames();
    for (int i = 0; fileNames != null && i < fileNames.length; i++)
      extensions.add(createExtension(fileNames[i]));
    return extensions;
  }

  /**
   * Returns the extension that adds the constructs of a grammar extension template.
   * @param pGrammarTemplateName the template's name
   */
  protected ProcessExpressionGrammarExtension createExtension(String pGrammarTemplateName)
  {
    return new DefaultProcessExpressionGrammarExtension(pGrammarTemplateName);
  }

  /** Returns the constructs by name. */
  public XclContext getContext()
  {
    return mContext;
  }

  /** Returns the construct of a name, or null. */
  public Construct getConstruct(String pName)
  {
    return (Construct) mContext.getElement(pName);
  }

  /** Returns the project model of the editor. */
  public ProjectModel getProjectModel()
  {
    return mProjectModel;
  }

  /** Returns the client of the process manager. */
  public ProcessClient getProcessClient()
  {
    return mProcessClient;
  }

  /**
   * Adds a construct per event of the configuration's event registry to the choices of
   * event-element (the template's event-message-JMSTYPE construct, else a default one), in
   * the order of their descriptions, and the template's condition-message-JMSTYPE construct,
   * if any, to the choices of condition-element.
   */
  protected void initializeEventConstructs()
  {
    ProcessManagerConfiguration configuration = mProcessClient.getProcessManagerConfiguration();
    EventRegistry registry = configuration == null ? null : configuration.getEventRegistry();
    EventDescriptor[] events = registry == null ? null : registry.getEvents();
    if (events == null)
      return;
    Vector constructs = new Vector();
    for (int i = 0; i < events.length; i++) {
      String jmsType = events[i].getJMSType();
      Construct construct = getConstruct("event-message-" + jmsType);
      if (construct == null)
        construct = createDefaultEventConstruct(jmsType, events[i].getDisplayName(), events[i].getMessageContext());
      constructs.addElement(construct);
      Construct condition = getConstruct("condition-message-" + jmsType);
      if (condition != null)
        ((ChoiceRule) getConstruct("condition-element")).addConstruct(condition, false);
    }
    addSortedChoices((ChoiceRule) getConstruct("event-element"), constructs);
  }

  /**
   * Creates the construct of an event without one of its own in the template: the event's
   * name, written as its event-name element, with the event's type and context (request,
   * session or none) as attributes.
   *
   * @param pJMSType the event's JMS type
   * @param pDisplayName the name shown
   * @param pMessageContext 1 for a request, 2 for a session, else 0
   */
  protected Construct createDefaultEventConstruct(String pJMSType, String pDisplayName, int pMessageContext)
  {
    TokenConstruct name = new TokenConstruct(pJMSType);
    name.setDescription(pDisplayName != null ? pDisplayName : pJMSType);
    name.setAttribute("xmlElement", "event-name");
    name.setAttribute("xmlText", pJMSType);
    SequenceRule construct = new SequenceRule("event-message-" + pJMSType);
    construct.setDescription(name.getDescription());
    construct.setAttribute("eventType", pJMSType);
    construct.setAttribute("eventContext", pMessageContext == 1 ? "request" : pMessageContext == 2 ? "session" : "none");
    construct.addElement("event-name", name);
    mContext.putElement(construct.getName(), construct);
    return construct;
  }

  /**
   * Adds constructs to a choice after its own, in the order of their descriptions.
   */
  protected void addSortedChoices(ChoiceRule pChoiceRule, Vector pConstructs)
  {
    List sorted = new ArrayList(pConstructs);
    Collections.sort(sorted, new Comparator() {
      public int compare(Object pFirst, Object pSecond) {
        return ((Construct) pFirst).getDescription().compareToIgnoreCase(((Construct) pSecond).getDescription());
      }
    });
    for (int i = 0; i < sorted.size(); i++)
      pChoiceRule.addConstruct((Construct) sorted.get(i), false);
  }
}
