package atg.process.configuration;

import atg.beans.DynamicBeans;
import atg.core.util.ResourceUtils;
import atg.process.ProcessException;
import atg.service.dynamo.LangLicense;

import java.beans.IntrospectionException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

//--------------------------------------------------------------------------------
//  class ProcessManagerConfigurationTagProcessor
//--------------------------------------------------------------------------------
/**
 * Reads a process manager configuration XML document into a
 * ProcessManagerConfiguration. The document is parsed with the JDK's DOM
 * parser, without validation. Its format is:
 *
 * <PRE>
 * &lt;process-manager-configuration&gt;
 *   &lt;process-editor-server name="..."/&gt;
 *   &lt;process-editor privilege="..." subject-name="..." subject-name-resource="..."
 *                   task-group="..." task-menu="..." task-priority="10" <I>feature</I>/&gt;
 *   &lt;global-server&gt; &lt;server-name&gt;...&lt;/server-name&gt; ... &lt;/global-server&gt; ...
 *   &lt;grammar-registry&gt;
 *     &lt;grammar-extension-class&gt;...&lt;/grammar-extension-class&gt; ...
 *     &lt;grammar-extension-file&gt;...&lt;/grammar-extension-file&gt; ...
 *   &lt;/grammar-registry&gt;
 *   &lt;bean-expression-registry&gt;
 *     &lt;bean name="<I>Nucleus name</I>" <I>feature</I>/&gt; ...
 *   &lt;/bean-expression-registry&gt;
 *   &lt;event-registry&gt;
 *     &lt;event jms-type="..." message-bean-class="..." message-typer="<I>Nucleus name</I>"
 *            scope="individual|global" context="request|session" <I>feature</I>&gt;
 *       &lt;parameter name="..." <I>feature</I>/&gt; ...
 *     &lt;/event&gt; ...
 *   &lt;/event-registry&gt;
 *   &lt;action-registry&gt;
 *     &lt;action name="..." class="..." configuration="<I>Nucleus name</I>" <I>feature</I>/&gt; ...
 *   &lt;/action-registry&gt;
 *   &lt;condition-registry&gt;
 *     &lt;condition name="..." class="..." configuration="<I>Nucleus name</I>" <I>feature</I>/&gt; ...
 *   &lt;/condition-registry&gt;
 * &lt;/process-manager-configuration&gt;
 * </PRE>
 *
 * where <I>feature</I> stands for the optional attributes display-name,
 * description, resource-bundle, icon, expert, hidden and bcc-expert. Every
 * element is optional except the root; the registries are always created,
 * empty when their element is absent.
 **/

public class ProcessManagerConfigurationTagProcessor
{

  //------------------------------------
  // class members
  //------------------------------------

  /**
   * Resource bundle used for error messages.
   */
  static final String MY_RESOURCE_NAME = "atg.process.ProcessResources";

  private static ResourceBundle sResourceBundle =
    ResourceBundle.getBundle(MY_RESOURCE_NAME, LangLicense.getLicensedDefault());

  /**
   * The shared instance. It keeps no state between reads.
   */
  public static final ProcessManagerConfigurationTagProcessor SINGLETON =
    new ProcessManagerConfigurationTagProcessor();

  // element names
  static final String ROOT_TAG = "process-manager-configuration";
  static final String PROCESS_EDITOR_SERVER_TAG = "process-editor-server";
  static final String PROCESS_EDITOR_TAG = "process-editor";
  static final String GLOBAL_SERVER_TAG = "global-server";
  protected static final String SERVER_NAME_TAG = "server-name";
  static final String GRAMMAR_REGISTRY_TAG = "grammar-registry";
  static final String GRAMMAR_EXTENSION_CLASS_TAG = "grammar-extension-class";
  static final String GRAMMAR_EXTENSION_FILE_TAG = "grammar-extension-file";
  static final String BEAN_EXPRESSION_REGISTRY_TAG = "bean-expression-registry";
  static final String BEAN_TAG = "bean";
  static final String EVENT_REGISTRY_TAG = "event-registry";
  static final String EVENT_TAG = "event";
  static final String PARAMETER_TAG = "parameter";
  static final String ACTION_REGISTRY_TAG = "action-registry";
  static final String ACTION_TAG = "action";
  static final String CONDITION_REGISTRY_TAG = "condition-registry";
  static final String CONDITION_TAG = "condition";


  //------------------------------------------------------------
  // constructors
  //------------------------------------------------------------

  /**
   * Creates a tag processor. Use SINGLETON rather than new instances.
   */
  protected ProcessManagerConfigurationTagProcessor()
  {
  }


  //------------------------------------------------------------
  // member functions
  //------------------------------------------------------------

  /**
   * Reads a process manager configuration document. The stream is read to
   * its end but not closed.
   *
   * @param pInput the XML document
   * @return the configuration the document describes
   * @exception ProcessException if the document cannot be parsed or
   *   does not describe a valid configuration
   */
  public ProcessManagerConfiguration read(InputStream pInput)
    throws ProcessException
  {
    Document document;
    try {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setIgnoringComments(true);
      DocumentBuilder builder = factory.newDocumentBuilder();
      // report fatal errors only through the exception, not on the console
      builder.setErrorHandler(new DefaultHandler());
      document = builder.parse(pInput);
    }
    catch (ParserConfigurationException | SAXException | IOException exc) {
      throw new ProcessException(getMessage("processManagerConfigurationUnreadable",
                                            exc.toString()), exc);
    }

    Element root = document.getDocumentElement();
    if (!ROOT_TAG.equals(root.getTagName())) {
      throw new ProcessException(getMessage("processManagerConfigurationBadRoot",
                                            ROOT_TAG, root.getTagName()));
    }

    ProcessManagerConfiguration config = new ProcessManagerConfiguration();

    Element editorServer = getChild(root, PROCESS_EDITOR_SERVER_TAG);
    if (editorServer != null) {
      ProcessEditorServerConfiguration serverConfig = new ProcessEditorServerConfiguration();
      serverConfig.setProcessEditorServerName(getAttribute(editorServer, "name"));
      config.setProcessEditorServerConfiguration(serverConfig);
    }

    Element editor = getChild(root, PROCESS_EDITOR_TAG);
    if (editor != null) {
      config.setProcessEditorConfiguration(readProcessEditor(editor));
    }

    List<Element> servers = getChildren(root, GLOBAL_SERVER_TAG);
    GlobalServerConfiguration[] serverConfigs = new GlobalServerConfiguration[servers.size()];
    for (int i = 0; i < serverConfigs.length; i++) {
      serverConfigs[i] = readGlobalServer(servers.get(i));
    }
    config.setGlobalServerConfigurations(serverConfigs);

    GrammarRegistry grammarRegistry = new GrammarRegistry();
    Element grammar = getChild(root, GRAMMAR_REGISTRY_TAG);
    grammarRegistry.setGrammarExtensionClassNames(getChildTexts(grammar, GRAMMAR_EXTENSION_CLASS_TAG));
    grammarRegistry.setGrammarExtensionFileNames(getChildTexts(grammar, GRAMMAR_EXTENSION_FILE_TAG));
    config.setGrammarRegistry(grammarRegistry);

    List<Element> beans = getChildren(getChild(root, BEAN_EXPRESSION_REGISTRY_TAG), BEAN_TAG);
    ProcessFeatureDescriptor[] beanDescriptors = new ProcessFeatureDescriptor[beans.size()];
    for (int i = 0; i < beanDescriptors.length; i++) {
      beanDescriptors[i] = readNamedFeature(beans.get(i), new ProcessFeatureDescriptor());
    }
    BeanExpressionRegistry beanRegistry = new BeanExpressionRegistry();
    beanRegistry.setBeans(beanDescriptors);
    config.setBeanExpressionRegistry(beanRegistry);

    List<Element> events = getChildren(getChild(root, EVENT_REGISTRY_TAG), EVENT_TAG);
    EventDescriptor[] eventDescriptors = new EventDescriptor[events.size()];
    for (int i = 0; i < eventDescriptors.length; i++) {
      eventDescriptors[i] = readEvent(events.get(i));
    }
    EventRegistry eventRegistry = new EventRegistry();
    eventRegistry.setEvents(eventDescriptors);
    config.setEventRegistry(eventRegistry);

    List<Element> actions = getChildren(getChild(root, ACTION_REGISTRY_TAG), ACTION_TAG);
    ActionDescriptor[] actionDescriptors = new ActionDescriptor[actions.size()];
    for (int i = 0; i < actionDescriptors.length; i++) {
      Element element = actions.get(i);
      ActionDescriptor action = readNamedFeature(element, new ActionDescriptor());
      action.setActionClassName(getRequiredAttribute(element, "class"));
      action.setActionConfigurationPath(getAttribute(element, "configuration"));
      actionDescriptors[i] = action;
    }
    ActionRegistry actionRegistry = new ActionRegistry();
    actionRegistry.setActions(actionDescriptors);
    config.setActionRegistry(actionRegistry);

    List<Element> conditions = getChildren(getChild(root, CONDITION_REGISTRY_TAG), CONDITION_TAG);
    ConditionDescriptor[] conditionDescriptors = new ConditionDescriptor[conditions.size()];
    for (int i = 0; i < conditionDescriptors.length; i++) {
      Element element = conditions.get(i);
      ConditionDescriptor condition = readNamedFeature(element, new ConditionDescriptor());
      condition.setConditionClassName(getRequiredAttribute(element, "class"));
      condition.setConditionConfigurationPath(getAttribute(element, "configuration"));
      conditionDescriptors[i] = condition;
    }
    ConditionRegistry conditionRegistry = new ConditionRegistry();
    conditionRegistry.setConditions(conditionDescriptors);
    config.setConditionRegistry(conditionRegistry);

    return config;
  }

  /**
   * Reads a global-server element. This implementation takes the first
   * of its server-name children as the global server name.
   *
   * @param pElement the global-server element
   * @return the global server configuration
   */
  protected GlobalServerConfiguration readGlobalServer(Element pElement)
  {
    GlobalServerConfiguration config = new GlobalServerConfiguration();
    String[] names = getChildTexts(pElement, SERVER_NAME_TAG);
    if (names.length > 0) {
      config.setGlobalServerName(names[0]);
    }
    return config;
  }

  /**
   * Reads the process-editor element.
   */
  ProcessEditorConfiguration readProcessEditor(Element pElement)
    throws ProcessException
  {
    ProcessEditorConfiguration editor = readFeature(pElement, new ProcessEditorConfiguration());
    editor.setPrivilege(getAttribute(pElement, "privilege"));
    editor.setSubjectName(getAttribute(pElement, "subject-name"));
    editor.setSubjectNameResource(getAttribute(pElement, "subject-name-resource"));
    editor.setTaskGroup(getAttribute(pElement, "task-group"));
    editor.setTaskMenu(getAttribute(pElement, "task-menu"));
    String priority = getAttribute(pElement, "task-priority");
    if (priority != null) {
      try {
        editor.setTaskPriority(Integer.valueOf(priority));
      }
      catch (NumberFormatException exc) {
        throw invalidValue(pElement, "task-priority", priority, exc);
      }
    }
    return editor;
  }

  /**
   * Reads an event element. The event's name is its JMS type.
   */
  EventDescriptor readEvent(Element pElement)
    throws ProcessException
  {
    EventDescriptor event = readFeature(pElement, new EventDescriptor());
    String jmsType = getRequiredAttribute(pElement, "jms-type");
    event.setName(jmsType);
    event.setJMSType(jmsType);
    event.setMessageBeanClassName(getAttribute(pElement, "message-bean-class"));
    if (event.getMessageBeanClassName() != null) {
      try {
        event.setMessageBeanInfo(DynamicBeans.getBeanInfoFromType(Class.forName(event.getMessageBeanClassName())));
      }
      catch (ClassNotFoundException | IntrospectionException exc) {
        throw invalidValue(pElement, "message-bean-class", event.getMessageBeanClassName(), exc);
      }
    }

    String typer = getAttribute(pElement, "message-typer");
    if (typer != null) {
      MessageTyperDescriptor typerDescriptor = new MessageTyperDescriptor();
      typerDescriptor.setNucleusName(typer);
      event.setMessageTyper(typerDescriptor);
    }

    String scope = getAttribute(pElement, "scope");
    if (scope != null) {
      try {
        event.setMessageScopeString(scope);
      }
      catch (IllegalArgumentException exc) {
        throw invalidValue(pElement, "scope", scope, exc);
      }
    }

    String context = getAttribute(pElement, "context");
    if (context != null) {
      try {
        event.setMessageContextString(context);
      }
      catch (IllegalArgumentException exc) {
        throw invalidValue(pElement, "context", context, exc);
      }
    }

    List<Element> parameters = getChildren(pElement, PARAMETER_TAG);
    if (!parameters.isEmpty()) {
      ProcessFeatureDescriptor[] parameterDescriptors =
        new ProcessFeatureDescriptor[parameters.size()];
      for (int i = 0; i < parameterDescriptors.length; i++) {
        parameterDescriptors[i] = readNamedFeature(parameters.get(i), new ProcessFeatureDescriptor());
      }
      event.setEventParameters(parameterDescriptors);
    }
    return event;
  }

  /**
   * Sets the required name and the optional feature attributes of an
   * element on a descriptor.
   */
  <T extends ProcessFeatureDescriptor> T readNamedFeature(Element pElement, T pDescriptor)
    throws ProcessException
  {
    pDescriptor.setName(getRequiredAttribute(pElement, "name"));
    return readFeature(pElement, pDescriptor);
  }

  /**
   * Sets the optional feature attributes of an element on a descriptor.
   */
  <T extends ProcessFeatureDescriptor> T readFeature(Element pElement, T pDescriptor)
    throws ProcessException
  {
    pDescriptor.setDisplayName(getAttribute(pElement, "display-name"));
    pDescriptor.setShortDescription(getAttribute(pElement, "description"));
    pDescriptor.setResourceBundleName(getAttribute(pElement, "resource-bundle"));
    pDescriptor.setIconResourcePath(getAttribute(pElement, "icon"));
    pDescriptor.setExpert(getBooleanAttribute(pElement, "expert"));
    pDescriptor.setHidden(getBooleanAttribute(pElement, "hidden"));
    pDescriptor.setBccExpert(getBooleanAttribute(pElement, "bcc-expert"));
    return pDescriptor;
  }

  //------------------------------------------------------------
  // DOM utilities
  //------------------------------------------------------------

  /**
   * Returns the child elements of an element that have the given tag
   * name, in document order; an empty list if the element is null.
   */
  List<Element> getChildren(Element pElement, String pTagName)
  {
    List<Element> children = new ArrayList<Element>();
    if (pElement == null) {
      return children;
    }
    NodeList nodes = pElement.getChildNodes();
    for (int i = 0; i < nodes.getLength(); i++) {
      Node node = nodes.item(i);
      if (node.getNodeType() == Node.ELEMENT_NODE && pTagName.equals(node.getNodeName())) {
        children.add((Element) node);
      }
    }
    return children;
  }

  /**
   * Returns the first child element with the given tag name, or null.
   */
  Element getChild(Element pElement, String pTagName)
  {
    List<Element> children = getChildren(pElement, pTagName);
    return children.isEmpty() ? null : children.get(0);
  }

  /**
   * Returns the trimmed texts of the child elements with the given tag
   * name; an empty array if the element is null.
   */
  protected String[] getChildTexts(Element pElement, String pTagName)
  {
    List<Element> children = getChildren(pElement, pTagName);
    String[] texts = new String[children.size()];
    for (int i = 0; i < texts.length; i++) {
      texts[i] = children.get(i).getTextContent().trim();
    }
    return texts;
  }

  /**
   * Returns the value of an attribute, or null if it is absent or empty.
   */
  String getAttribute(Element pElement, String pName)
  {
    String value = pElement.getAttribute(pName);
    return value.length() == 0 ? null : value;
  }

  /**
   * Returns the value of an attribute that must be present.
   *
   * @exception ProcessException if the attribute is absent or empty
   */
  String getRequiredAttribute(Element pElement, String pName)
    throws ProcessException
  {
    String value = getAttribute(pElement, pName);
    if (value == null) {
      throw new ProcessException(getMessage("processManagerConfigurationMissingAttribute",
                                            pElement.getTagName(), pName));
    }
    return value;
  }

  /**
   * Returns the value of a boolean attribute: false if it is absent.
   *
   * @exception ProcessException if the value is neither "true" nor "false"
   */
  boolean getBooleanAttribute(Element pElement, String pName)
    throws ProcessException
  {
    String value = getAttribute(pElement, pName);
    if (value == null || value.equals("false")) {
      return false;
    }
    if (value.equals("true")) {
      return true;
    }
    throw invalidValue(pElement, pName, value, null);
  }

  /**
   * Builds the exception reporting an invalid attribute value.
   */
  ProcessException invalidValue(Element pElement, String pName, String pValue, Throwable pCause)
  {
    String message = getMessage("processManagerConfigurationInvalidValue",
                                pElement.getTagName(), pName, pValue);
    return pCause == null ? new ProcessException(message) : new ProcessException(message, pCause);
  }

  /**
   * Returns a message from the resource bundle, formatted with the
   * arguments.
   */
  static String getMessage(String pKey, Object... pArgs)
  {
    return ResourceUtils.getMsgResource(pKey, MY_RESOURCE_NAME, sResourceBundle, pArgs);
  }
}
