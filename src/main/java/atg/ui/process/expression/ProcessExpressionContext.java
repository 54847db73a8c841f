package atg.ui.process.expression;

import atg.beans.DynamicBeanInfo;
import atg.process.configuration.EventDescriptor;
import atg.process.configuration.EventRegistry;
import atg.process.configuration.ProcessManagerConfiguration;
import atg.ui.common.model.ProjectModel;
import atg.ui.expreditor.targeting.TargetingExpressionContext;
import atg.ui.process.model.EventScope;
import atg.ui.process.model.ProcessExpressionNode;
import atg.ui.process.model.VariableScope;
import atg.ui.process.rmi.ProcessClient;
import atg.ui.repository.model.RepositoryClient;
import atg.ui.repository.model.RepositoryNode;

import java.beans.IntrospectionException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * <p>A ProcessExpressionContext stores information about the context in
 * which a process expression occurs.
 * It computes the properties that are accessible in an event
 * context, content item context, and variable scope, including the
 * properties of base scope objects.
 */

public class ProcessExpressionContext
  extends TargetingExpressionContext {

  /** The version number of this class. */
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/ui/process/expression/ProcessExpressionContext.java#3 $$Change: 1174377 $";

  //-------------------------------------
  // member variables
  //-------------------------------------

  private ProcessExpressionNode mNode;
  private RepositoryClient mRepositoryClient;
  private ProcessClient mProcessClient;
  private EventScope mEventScope;
  private ProcessExpressionContextExtension[] mExtensions;
  
  /**
   * This holds event bean info keyed by event name alone, stored after the extensions have
   * modified it. Entries are never removed, and a null result is not stored, so it is looked up
   * again next time.
   */
  private Map mEventBeanInfoMap = new HashMap();

  //-------------------------------------
  // constructor/destructor
  //-------------------------------------

  /**
   * Creates a new process expression context for the given expression
   * node.
   */
  public ProcessExpressionContext(ProcessExpressionNode pNode) {
    // The process and repository clients are taken from this first node's task, while
    // getProjectModel and the scopes are read through mNode on each call.
    mNode = pNode;
    ProjectModel model = pNode.getTask().getProjectModel();
    mProcessClient = pNode.getTask().getProcessClient();
    mRepositoryClient =
      (RepositoryClient) model.getTool
      ("repositoryClient");

    // set the supported operators for bean info
    try {
      // The subject bean info is null when the process has no subject repository; an introspection
      // failure is only printed, and construction goes on.
      setSupportedOperatorsFromBeanInfo(getSubjectBeanInfo());
    }
    catch (IntrospectionException exc) { 
      exc.printStackTrace();
    }

    // This runs last, so extensions see the clients already set when setContext is called on them,
    // and mExtensions is ready before any getEventBeanInfo call.
    initializeExtensions ();
  }

  //-------------------------------------
  // methods
  //-------------------------------------

  /** Gets the bean info for the current content item. 
   * @return the bean info for the current content item.
   * @throws IntrospectionException if the item descriptor cannot be introspected */
  public DynamicBeanInfo getContentItemBeanInfo ()
    throws IntrospectionException {
    // Uses the local scope, so an item repository or item type set on this context overrides the
    // event's.
    return getContentItemBeanInfo (getLocalEventScope());
  }

  /** Get the project model for the project. */
  public ProjectModel getProjectModel () {
    return mNode.getTask().getProjectModel();
  }

  /**
   * Returns the repository node for the item repository of the
   * local event scope.  If the scope has no item repository,
   * null is returned.
   *
   * @return the repository node for the local event scope
   */
  protected RepositoryNode getRepositoryNode () {
    // determine the repository from the local event scope
    String repositoryName = getLocalEventScope().getItemRepository();
    // With no item repository there is no repository node, and the repository client is not
    // consulted.
    if (repositoryName == null) { return null; }

    // get the node from the client
    return mRepositoryClient.getRepository(repositoryName);   
  }

  /**
   * Gets a bean info for the given object path.
   * By default, this method accesses the ProjectModel's component client to
   * discover the properties.
   *
   * @param pPath an object path
   *  <dt> <dd> the path is an object path relative to the current component and may
   *    not contain repository names
   * @return a bean info for the given object path
   * @throws IllegalArgumentException if the object path cannot be resolved
   * @throws atg.security.SecurityException if the object does not allow bean info access
   * @throws IntrospectionException thrown by <code>Introspector</code>
   */
  public DynamicBeanInfo getBeanInfo (String pPath)
       throws IllegalArgumentException,
       			atg.security.SecurityException,
       			IntrospectionException {
    return getProjectModel().getComponentClient().getBeanInfo(pPath);
  }

  /**
   * Determines whether we can access object properties. By default,
   * object properties are supported.
   *
   * @return <code>true</code> if we can access object properties.
   */
  public boolean supportsObjectProperties() {
    return true;
  }

  /**
   * Gets the name of the default repository of the task
   * that owns the expression node.
   *
   * @return the default repository name
   */
  public String getDefaultRepository() {
    return getProcessExpressionNode().getTask().getDefaultRepository();
  }

  //-------------------------------------

  /** Returns the expression node associated with this context. 
   * @return the expression node associated with this context.*/
  public final ProcessExpressionNode getProcessExpressionNode () { return mNode; }

  public void setProcessExpressionNode (ProcessExpressionNode pNode) {
    // Only the node changes; the clients and the cached event bean info from construction remain.
    mNode = pNode;
  }


  //-------------------------------------

  /** Returns the process client associated with the expression node. 
   * @return the process client associated with the expression node.*/
  public final ProcessClient getProcessClient () { return mProcessClient; }

  //-------------------------------------

  /** Gets the BeanInfo for the subject object of this process.
   * @return the bean info for the subject object
   * @throws IntrospectionException thrown by <code>Introspector</code> */
  public DynamicBeanInfo getSubjectBeanInfo()
       throws IntrospectionException {
    String repositoryName =
      mProcessClient.getSubjectRepositoryName();
    String itemType =
      mProcessClient.getSubjectType();
    // The item type is passed on as given, even when null.
    if(repositoryName != null) {
      return mRepositoryClient.getRepositoryItemDescriptor(repositoryName,
							   itemType);
    }
    return null;
  }

  //-------------------------------------

  /** Gets the bean info for the event of the local event scope,
   * caching it per event name.
   * @return the bean info for the event, or <code>null</code>. */
  public DynamicBeanInfo getEventBeanInfo () throws IntrospectionException {
    EventScope scope = getLocalEventScope(); 

    // The cache is keyed by event name only, so a different item repository or item type in the
    // local scope reuses the same bean info.
    String eventName = scope.getEventType();
    if (eventName != null) {
      DynamicBeanInfo info = (DynamicBeanInfo) mEventBeanInfoMap.get(eventName);
      if (info != null) return info;

      // Extensions run in install order, each receiving the previous one's result.
      DynamicBeanInfo beanInfo = getEventBeanInfo(eventName);
      if(beanInfo != null) {
        // Let the context extensions alter the bean info
        for (int i = 0; i < mExtensions.length; i++)
          beanInfo = mExtensions[i].modifyEventBeanInfo
            (beanInfo, eventName);

        // The modified bean info is cached, so later hits for this event skip the extensions.
        mEventBeanInfoMap.put(eventName, beanInfo);
        return(beanInfo);
      }
    }
    return null;
  }

  //-------------------------------------
  
  public DynamicBeanInfo getEventBeanInfo(String pEventName) 
    throws IntrospectionException 
  {
    ProcessManagerConfiguration conf = mProcessClient.getProcessManagerConfiguration();
    EventRegistry registry = conf.getEventRegistry ();
    // A missing registry, a missing event list or no matching descriptor all yield null.
    if (registry == null) return null;

    EventDescriptor[] descriptors = registry.getEvents();
    if (descriptors == null) return null;

    for (int i = 0; i < descriptors.length; i++) {
      EventDescriptor desc = descriptors[i]; 

      // Events match by exact JMS type; the first matching descriptor wins.
      if (desc.getJMSType().equals(pEventName)) {
        return desc.getMessageBeanInfo();
      }
    }

    return null;
  }

  //-------------------------------------

  /** Gets the bean info for the current content item.
   * @param pScope the event scope containing the item information
   * @return the bean info for the current content item. */
  public DynamicBeanInfo getContentItemBeanInfo (EventScope pScope) 
    throws IntrospectionException {
    String repositoryName =
      pScope.getItemRepository();
    String itemType =
      pScope.getItemType();
    // Null when the scope has no item repository; the item type is passed on even when null.
    if(repositoryName != null) {
      return mRepositoryClient.getRepositoryItemDescriptor(repositoryName,
							   itemType);
    }
    return null;
  }

  //-------------------------------------

  /** Sets the local event scope associated with this context. 
   * @param pEventScope the new event scope.
   */
  public void setLocalEventScope (EventScope pEventScope) {
    mEventScope = pEventScope;
    // Both values are null, so listeners learn only that eventScope changed and must read it
    // again.
    firePropertyChange("eventScope", null, null);
  }


  //-------------------------------------

  /** Gets the local event scope associated with this context. 
   * This has the same value as <code>getEventScope</code>,
   * unless we have a local override using <code>setLocalEventScope</code>.
   * @return the local event scope associated with this context.
   */
  public EventScope getLocalEventScope () { 
    // A local override takes precedence over the process scope, and null falls back to it. The
    // context's own item repository and item type then narrow whichever scope was chosen.
    EventScope scope = (mEventScope != null) ? mEventScope :
      mNode.getProcessScope().getEventScope();
    if (getItemRepository() != null)
      scope = scope.withItemRepository(getItemRepository());
    if (getItemType() != null)
      scope = scope.withItemType(getItemType());
    return scope;
  }

  //-------------------------------------

  /** Returns the event scope containing the overall process information 
   * about events. 
   * @return the event scope.
   */
  public EventScope getEventScope () { return mNode.getProcessScope().getEventScope(); }

  /** Returns the variable scope containing the variables defined.
   * @return the variable scope.
   */
  public VariableScope getVariableScope () { 
    return mNode.getProcessScope().getVariableScope(); 
  }

  /**
   * Locates objects in the environment which implement
   * ProcessExpressionContextExtension and installs them for this
   * context. This method is called by the context's
   * constructor.
   */
  private void initializeExtensions () {
    Vector extensions = new Vector();

    // find all ProcessExpressionContextExtensions
    Enumeration e = getProjectModel().getToolSet("processExpressionContextExtensionClass");

    while (e.hasMoreElements()) {
      // A class that cannot be instantiated is reported and skipped; the remaining extensions are
      // still installed.
      try {
        Class extensionClass = (Class)e.nextElement();
        ProcessExpressionContextExtension extension =
          (ProcessExpressionContextExtension)extensionClass.newInstance();
        // The context is set before the extension is installed, so it is known before any
        // modifyEventBeanInfo call.
        extension.setContext (this);
        extensions.add (extension);
      }
      catch (InstantiationException exc) {
        exc.printStackTrace();
      }
      catch (IllegalAccessException exc) {
        exc.printStackTrace();
      }
    }

    // An empty tool set gives an empty array, never null, so getEventBeanInfo loops over it
    // without a check.
    mExtensions = new ProcessExpressionContextExtension[extensions.size()];
    extensions.copyInto(mExtensions);
  }

  //--------------------

  public RepositoryClient getRepositoryClient() {
    return mRepositoryClient;
  }
}
