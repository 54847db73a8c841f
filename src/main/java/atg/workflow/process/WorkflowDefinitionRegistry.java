package atg.workflow.process;

import atg.nucleus.GenericService;
import atg.process.ProcessInstanceInfo;
import atg.process.ProcessManagerService;
import atg.process.ProcessWaitState;
import atg.process.definition.PDLParser;
import atg.process.definition.Process;
import atg.security.AccessControlList;
import atg.security.AccessRight;
import atg.security.AliasedPersona;
import atg.security.Persona;
import atg.workflow.AssetDescriptor;
import atg.workflow.ElementDescriptor;
import atg.workflow.FileAssetDescriptor;
import atg.workflow.MissingWorkflowDescriptionException;
import atg.workflow.OutcomeDescriptor;
import atg.workflow.RepositoryAssetDescriptor;
import atg.workflow.TaskAccessRights;
import atg.workflow.TaskDescriptor;
import atg.workflow.WorkflowAccessRights;
import atg.workflow.WorkflowDescriptor;
import atg.workflow.WorkflowKey;
import atg.workflow.WorkflowViewImpl;
import atg.userdirectory.UserDirectoryUserAuthority;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * The workflows of the definitions a workflow process manager has loaded, and the access the
 * definitions grant. Each segment of a definition is a workflow; its elements carry workflow
 * attributes (the names of WorkflowDefinitionConstants) in an <code>attributes</code> child, and
 * the attribute ELEMENT_TYPE_ATTR tells what an element is:
 * <ul>
 * <li><code>startWorkflow</code>, on the segment's start event: the workflow's ACL, form URI and
 *     display attributes;
 * <li><code>task</code>, on a fork whose branches start with the triggers the task waits for:
 *     the task's name, ACL, priority, assignability, subject asset and display attributes;
 * <li><code>outcome</code>, on a trigger that starts a branch of a task: the outcome's name, form
 *     URI and display attributes;
 * <li><code>declareAsset</code>, on an action: an asset of the workflow, a repository item
 *     (repository path and item type) or a file (VFS path and file type).
 * </ul>
 * An ACL is written as entries separated by ";", each a persona name, ":" and right names
 * separated by ",", as in <code>ann:execute,write;bob:execute</code>. An element without one is
 * open to every persona. The descriptors are built when first asked for, and again once the
 * process manager holds another version of the definition.
 */
public class WorkflowDefinitionRegistry
  extends GenericService
{
  //-------------------------------------
  // Properties

  ProcessManagerService mProcessManager;

  /** Sets the process manager whose definitions are the workflows. */
  public void setProcessManager(ProcessManagerService pProcessManager) {
    mProcessManager = pProcessManager;
  }

  /** The process manager whose definitions are the workflows. */
  public ProcessManagerService getProcessManager() {
    return mProcessManager;
  }

  UserDirectoryUserAuthority mUserDirectoryUserAuthority;

  /** Sets the authority that names the personae of ACLs. */
  public void setUserDirectoryUserAuthority(UserDirectoryUserAuthority pAuthority) {
    mUserDirectoryUserAuthority = pAuthority;
  }

  /** The authority that names the personae of ACLs. */
  public UserDirectoryUserAuthority getUserDirectoryUserAuthority() {
    return mUserDirectoryUserAuthority;
  }

  /** Process name to the definition the descriptors were built from and its workflows by WorkflowKey. */
  Map mDefinitions = new HashMap();

  //-------------------------------------
  // Workflows

  /**
   * The workflow of a segment, or null if none is loaded.
   *
   * @param pProcessName the process name
   * @param pSegmentName the segment name
   */
  public WorkflowDescriptor getWorkflowDescriptor(String pProcessName, String pSegmentName) {
    return (WorkflowDescriptor) getWorkflowDescriptors(pProcessName).get(new WorkflowKey(pProcessName, pSegmentName));
  }

  /**
   * The workflow a process instance runs.
   *
   * @exception MissingWorkflowDescriptionException if it is not loaded
   */
  public WorkflowDescriptor getWorkflowDescriptor(ProcessInstanceInfo pInstance)
    throws MissingWorkflowDescriptionException
  {
    return getExistingWorkflowDescriptor(pInstance.getProcessName(), pInstance.getSegmentName());
  }

  /** The workflow of a segment; fails if none is loaded. */
  WorkflowDescriptor getExistingWorkflowDescriptor(String pProcessName, String pSegmentName)
    throws MissingWorkflowDescriptionException
  {
    WorkflowDescriptor workflow = getWorkflowDescriptor(pProcessName, pSegmentName);
    if (workflow == null)
      throw new MissingWorkflowDescriptionException(pProcessName + ':' + pSegmentName);
    return workflow;
  }

  /**
   * The workflows of a process by WorkflowKey, built anew when the process manager holds
   * another version of the definition; empty if it holds none.
   */
  synchronized Map getWorkflowDescriptors(String pProcessName) {
    Process process = getProcessManager().getProcessDefinition(pProcessName);
    if (process == null) {
      mDefinitions.remove(pProcessName);
      return new HashMap();
    }
    Object[] built = (Object[]) mDefinitions.get(pProcessName);
    if (built == null || built[0] != process) {
      built = new Object[] { process, buildWorkflows(pProcessName, process) };
      mDefinitions.put(pProcessName, built);
    }
    return (Map) built[1];
  }

  //-------------------------------------
  // Building descriptors

  /** Builds the workflows of a definition from its document. */
  Map buildWorkflows(String pProcessName, Process pProcess) {
    Map workflows = new LinkedHashMap();
    Element root;
    try {
      DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
      builder.setEntityResolver((publicId, systemId) -> {
        InputStream dtd = (systemId != null && systemId.endsWith(".dtd"))
          ? PDLParser.class.getResourceAsStream(PDLParser.DTD_RESOURCE) : null;
        return dtd == null ? new InputSource(new ByteArrayInputStream(new byte[0])) : new InputSource(dtd);
      });
      root = builder.parse(new ByteArrayInputStream(pProcess.getPDL())).getDocumentElement();
    }
    catch (Exception exc) {
      if (isLoggingError())
        logError(exc);
      return workflows;
    }
    for (Element segment : children(root, "segment")) {
      String segmentName = children(segment, "segment-name").get(0).getTextContent().trim();
      workflows.put(new WorkflowKey(pProcessName, segmentName), buildWorkflow(pProcessName, segmentName, segment));
    }
    return workflows;
  }

  /** Builds the workflow of a segment element. */
  WorkflowDescriptor buildWorkflow(String pProcessName, String pSegmentName, Element pSegment) {
    WorkflowDescriptor workflow = new WorkflowDescriptor(pProcessName, pSegmentName);
    Map subjects = new HashMap();
    NodeList elements = pSegment.getElementsByTagName("*");
    for (int i = 0; i < elements.getLength(); i++) {
      Element element = (Element) elements.item(i);
      Map attributes = attributes(element);
      String type = (String) attributes.get(WorkflowDefinitionConstants.ELEMENT_TYPE_ATTR);
      if (WorkflowDefinitionConstants.START_WORKFLOW_TYPE.equals(type)) {
        setDisplayAttributes(workflow, attributes);
        workflow.setFormURI((String) attributes.get(WorkflowDefinitionConstants.FORM_URI_ATTR));
        workflow.setAccessControlList(parseAccessControlList(
          (String) attributes.get(WorkflowDefinitionConstants.ACCESS_CONTROL_LIST_ATTR),
          WorkflowAccessRights.ACCESS_RIGHTS));
      }
      else if (WorkflowDefinitionConstants.DECLARE_ASSET_TYPE.equals(type)) {
        workflow.addAsset(buildAsset(workflow, element, attributes));
      }
      else if (WorkflowDefinitionConstants.TASK_TYPE.equals(type)) {
        TaskDescriptor task = buildTask(workflow, element, attributes);
        workflow.addTask(task);
        subjects.put(task, attributes.get(WorkflowDefinitionConstants.TASK_SUBJECT_ATTR));
      }
    }
    // Assets may be declared after the tasks that work on them.
    for (Object task : subjects.keySet())
      ((TaskDescriptor) task).setSubject(workflow.getAssetByName((String) subjects.get(task)));
    return workflow;
  }

  /** Builds the asset a declareAsset action declares. */
  AssetDescriptor buildAsset(WorkflowDescriptor pWorkflow, Element pElement, Map pAttributes) {
    String name = name(pElement, pAttributes);
    String repositoryPath = (String) pAttributes.get(WorkflowDefinitionConstants.ASSET_REPOSITORY_PATH_ATTR);
    AssetDescriptor asset = (repositoryPath != null)
      ? new RepositoryAssetDescriptor(pWorkflow, name, repositoryPath,
                                      (String) pAttributes.get(WorkflowDefinitionConstants.ASSET_ITEM_TYPE_ATTR))
      : new FileAssetDescriptor(pWorkflow, name,
                                (String) pAttributes.get(WorkflowDefinitionConstants.ASSET_VFS_PATH_ATTR),
                                (String) pAttributes.get(WorkflowDefinitionConstants.ASSET_FILE_TYPE_ATTR));
    asset.setRequired(Boolean.parseBoolean((String) pAttributes.get(WorkflowDefinitionConstants.ASSET_REQUIRED_ATTR)));
    setDisplayAttributes(asset, pAttributes);
    return asset;
  }

  /**
   * Builds the task of a fork element: every trigger that starts a branch is a wait element of
   * the task, and those typed outcome are its outcomes.
   */
  TaskDescriptor buildTask(WorkflowDescriptor pWorkflow, Element pElement, Map pAttributes) {
    TaskDescriptor task = new TaskDescriptor(pWorkflow, pElement.getAttribute("id"), name(pElement, pAttributes));
    setDisplayAttributes(task, pAttributes);
    task.setAccessControlList(parseTaskAccessControlList(
      (String) pAttributes.get(WorkflowDefinitionConstants.ACCESS_CONTROL_LIST_ATTR)));
    String priority = (String) pAttributes.get(WorkflowDefinitionConstants.PRIORITY_ATTR);
    if (priority != null)
      task.setPriority(Integer.parseInt(priority.trim()));
    task.setAssignable(Boolean.parseBoolean((String) pAttributes.get(WorkflowDefinitionConstants.ASSIGNABLE_ATTR)));
    for (Element branch : children(pElement, null)) {
      List triggers = children(branch, null);
      if (triggers.isEmpty())
        continue;
      Element trigger = (Element) triggers.get(0);
      String id = trigger.getAttribute("id");
      Map attributes = attributes(trigger);
      if (WorkflowDefinitionConstants.OUTCOME_TYPE.equals(attributes.get(WorkflowDefinitionConstants.ELEMENT_TYPE_ATTR))) {
        OutcomeDescriptor outcome = new OutcomeDescriptor(task, id, name(trigger, attributes));
        setDisplayAttributes(outcome, attributes);
        outcome.setFormURI((String) attributes.get(WorkflowDefinitionConstants.FORM_URI_ATTR));
        task.addOutcome(outcome);
      }
      task.addWaitElementId(id);
    }
    return task;
  }

  /** The name attribute of an element, or its id. */
  static String name(Element pElement, Map pAttributes) {
    String name = (String) pAttributes.get(WorkflowDefinitionConstants.NAME_ATTR);
    return (name == null) ? pElement.getAttribute("id") : name;
  }

  /**
   * Sets the display name, description (each also per locale: the attribute name followed by
   * "_" and the locale) and resource attributes of a descriptor.
   */
  static void setDisplayAttributes(ElementDescriptor pDescriptor, Map pAttributes) {
    for (Object each : pAttributes.entrySet()) {
      Map.Entry entry = (Map.Entry) each;
      String name = (String) entry.getKey();
      String value = (String) entry.getValue();
      if (name.equals(WorkflowDefinitionConstants.DISPLAY_NAME_ATTR))
        pDescriptor.setDisplayName(value);
      else if (name.startsWith(WorkflowDefinitionConstants.DISPLAY_NAME_ATTR + '_'))
        pDescriptor.addDisplayName(value, name.substring(WorkflowDefinitionConstants.DISPLAY_NAME_ATTR.length()));
      else if (name.equals(WorkflowDefinitionConstants.DESCRIPTION_ATTR))
        pDescriptor.setDescription(value);
      else if (name.startsWith(WorkflowDefinitionConstants.DESCRIPTION_ATTR + '_'))
        pDescriptor.addDescription(value, name.substring(WorkflowDefinitionConstants.DESCRIPTION_ATTR.length()));
      else if (name.equals(WorkflowDefinitionConstants.RESOURCE_BUNDLE_ATTR))
        pDescriptor.setResourceBundleName(value);
      else if (name.equals(WorkflowDefinitionConstants.DISPLAYNAME_RESOURCE_ATTR))
        pDescriptor.setDisplayNameResource(value);
      else if (name.equals(WorkflowDefinitionConstants.DESCRIPTION_RESOURCE_ATTR))
        pDescriptor.setDescriptionResource(value);
    }
  }

  /** The workflow attributes of an element: those of its attributes child, by name. */
  static Map attributes(Element pElement) {
    Map attributes = new LinkedHashMap();
    for (Element list : children(pElement, "attributes"))
      for (Element attribute : children(list, "attribute"))
        attributes.put(attribute.getAttribute("name"), attribute.getTextContent().trim());
    return attributes;
  }

  /** The element children of an element with the given tag, or all but attributes for null. */
  static List<Element> children(Element pElement, String pTag) {
    List<Element> children = new ArrayList<>();
    for (Node node = pElement.getFirstChild(); node != null; node = node.getNextSibling()) {
      if (node.getNodeType() != Node.ELEMENT_NODE)
        continue;
      String tag = ((Element) node).getTagName();
      if (pTag == null ? !tag.equals("attributes") : tag.equals(pTag))
        children.add((Element) node);
    }
    return children;
  }

  //-------------------------------------
  // Access control lists

  /**
   * Parses the text form of a task's ACL; null for null text. Personae the user authority does
   * not know and rights a task does not have are left out.
   */
  public AccessControlList parseTaskAccessControlList(String pAclString) {
    return parseAccessControlList(pAclString, TaskAccessRights.ACCESS_RIGHTS);
  }

  /**
   * Parses the text form of a workflow's ACL; null for null text. Personae the user authority
   * does not know and rights a workflow does not have are left out.
   */
  public AccessControlList parseWorkflowAccessControlList(String pAclString) {
    return parseAccessControlList(pAclString, WorkflowAccessRights.ACCESS_RIGHTS);
  }

  /** Parses the text form of an ACL over the given rights; null for null text. */
  AccessControlList parseAccessControlList(String pAclString, AccessRight[] pRights) {
    if (pAclString == null)
      return null;
    AccessControlList acl = new AccessControlList();
    for (String entry : pAclString.split(";")) {
      int colon = entry.indexOf(':');
      if (colon < 0)
        continue;
      Persona persona = getUserDirectoryUserAuthority().getPersona(entry.substring(0, colon).trim());
      if (persona == null) {
        if (isLoggingWarning())
          logWarning("unknown persona in ACL " + pAclString + ": " + entry.substring(0, colon).trim());
        continue;
      }
      for (String name : entry.substring(colon + 1).split(","))
        for (AccessRight right : pRights)
          if (right.getName().equals(name.trim()))
            acl.grant(persona, right);
    }
    return acl;
  }

  /**
   * True if the view has the right under the ACL: a null ACL grants every right, and so does
   * the global view (no user and no persona).
   */
  boolean hasAccess(WorkflowViewImpl pView, AccessControlList pAcl, AccessRight pRight) {
    if (pAcl == null || (pView.getUser() == null && pView.getPersona() == null))
      return true;
    Persona persona = (pView.getUser() == null) ? pView.getPersona()
      : pView.getUser().getPrimaryPersona(getUserDirectoryUserAuthority());
    return persona != null && pAcl.hasAccess(AliasedPersona.unalias(persona), pRight);
  }

  //-------------------------------------
  // Questions of the views

  /**
   * True if the view may use the workflow with the right.
   *
   * @exception MissingWorkflowDescriptionException if the workflow is not loaded
   */
  public boolean isWorkflowAccessible(WorkflowViewImpl pView, String pProcessName, String pSegmentName,
                                      AccessRight pRight)
    throws MissingWorkflowDescriptionException
  {
    return hasAccess(pView, getExistingWorkflowDescriptor(pProcessName, pSegmentName).getAccessControlList(), pRight);
  }

  /** True if the text form of an ACL grants the view the right. */
  public boolean isTaskAccessible(WorkflowViewImpl pView, String pAclString, AccessRight pRight) {
    return hasAccess(pView, parseTaskAccessControlList(pAclString), pRight);
  }

  /**
   * The tasks of a workflow whose ACLs grant the view the right.
   *
   * @exception MissingWorkflowDescriptionException if the workflow is not loaded
   */
  public Set getAccessibleTasks(WorkflowViewImpl pView, String pProcessName, String pSegmentName,
                                AccessRight pRight)
    throws MissingWorkflowDescriptionException
  {
    Set tasks = new LinkedHashSet();
    for (Object task : getExistingWorkflowDescriptor(pProcessName, pSegmentName).getTasks())
      if (hasAccess(pView, ((TaskDescriptor) task).getAccessControlList(), pRight))
        tasks.add(task);
    return tasks;
  }

  /** The wait states of the tasks of every loaded workflow the view has the right on. */
  public ProcessWaitState[] getAccessibleWaitStates(WorkflowViewImpl pView, AccessRight pRight)
    throws MissingWorkflowDescriptionException
  {
    List states = new ArrayList();
    for (String processName : getProcessManager().getAllProcessNames())
      addAccessibleWaitStates(states, pView, processName, null, pRight);
    return toArray(states);
  }

  /**
   * The wait states of the tasks of a process's workflows the view has the right on.
   *
   * @exception MissingWorkflowDescriptionException if the process is not loaded
   */
  public ProcessWaitState[] getAccessibleWaitStates(WorkflowViewImpl pView, String pProcessName,
                                                                AccessRight pRight)
    throws MissingWorkflowDescriptionException
  {
    if (getWorkflowDescriptors(pProcessName).isEmpty())
      throw new MissingWorkflowDescriptionException(pProcessName);
    List states = new ArrayList();
    addAccessibleWaitStates(states, pView, pProcessName, null, pRight);
    return toArray(states);
  }

  /**
   * The wait states of the tasks of a workflow the view has the right on.
   *
   * @exception MissingWorkflowDescriptionException if the workflow is not loaded
   */
  public ProcessWaitState[] getAccessibleWaitStates(WorkflowViewImpl pView, String pProcessName,
                                                                String pSegmentName, AccessRight pRight)
    throws MissingWorkflowDescriptionException
  {
    getExistingWorkflowDescriptor(pProcessName, pSegmentName);
    List states = new ArrayList();
    addAccessibleWaitStates(states, pView, pProcessName, pSegmentName, pRight);
    return toArray(states);
  }

  /** Adds the wait states of the accessible tasks of a process's workflows, or of one of them. */
  void addAccessibleWaitStates(List pStates, WorkflowViewImpl pView, String pProcessName, String pSegmentName,
                               AccessRight pRight)
    throws MissingWorkflowDescriptionException
  {
    for (Object key : getWorkflowDescriptors(pProcessName).keySet())
      if (pSegmentName == null || pSegmentName.equals(((WorkflowKey) key).segmentName))
        for (Object task : getAccessibleTasks(pView, pProcessName, ((WorkflowKey) key).segmentName, pRight))
          pStates.add(((TaskDescriptor) task).getWaitState());
  }

  static ProcessWaitState[] toArray(List pStates) {
    return (ProcessWaitState[]) pStates.toArray(new ProcessWaitState[pStates.size()]);
  }

  /**
   * What the view can reach: one line per loaded workflow, with the rights the view has on it
   * and on each of its tasks it has a right on.
   */
  public String viewContentsAsString(WorkflowViewImpl pView) {
    StringBuilder text = new StringBuilder();
    for (String processName : getProcessManager().getAllProcessNames()) {
      for (Object each : getWorkflowDescriptors(processName).values()) {
        WorkflowDescriptor workflow = (WorkflowDescriptor) each;
        text.append(workflow.getName()).append(' ')
          .append(rights(pView, workflow.getAccessControlList(), WorkflowAccessRights.ACCESS_RIGHTS)).append(':');
        for (Object task : workflow.getTasks()) {
          List rights = rights(pView, ((TaskDescriptor) task).getAccessControlList(), TaskAccessRights.ACCESS_RIGHTS);
          if (!rights.isEmpty())
            text.append(' ').append(((TaskDescriptor) task).getName()).append(' ').append(rights);
        }
        text.append('\n');
      }
    }
    return text.toString();
  }

  /** The rights among the given ones that the ACL grants the view. */
  List rights(WorkflowViewImpl pView, AccessControlList pAcl, AccessRight[] pRights) {
    List rights = new ArrayList();
    for (AccessRight right : pRights)
      if (hasAccess(pView, pAcl, right))
        rights.add(right);
    return rights;
  }
}
