package atg.workflow;

import atg.core.util.SoftUnsynchronizedHashtable;
import atg.security.Persona;
import atg.security.User;
import atg.service.dynamo.LangLicense;

import java.util.Dictionary;
import java.util.ResourceBundle;

/**
 * This class creates implementations of the externalized WorkflowView interface that
 * provides access to the workflow subsystem within a given user's or persona's context.
 *
 **/
public class WorkflowViewFactory
{
  public static String CLASS_VERSION=
    "$Id: //product/DSS/version/11.2/Java/atg/workflow/WorkflowViewFactory.java#3 $$Change: 1174377 $";

  static final String RESOURCE_NAME = "atg.workflow.WorkflowResources";
  /**
   * Loaded once at class initialization with the licensed default locale. If the bundle is absent,
   * ResourceBundle.getBundle throws and this class fails to initialize.
   */
  static ResourceBundle sResourceBundle = 
    ResourceBundle.getBundle(RESOURCE_NAME, LangLicense.getLicensedDefault());

  /**
   * Views are keyed by the User or Persona object itself, so lookups depend on that object's
   * equals and hashCode.
   */
  static Dictionary sUserViews = new SoftUnsynchronizedHashtable();
  static Dictionary sPersonaViews = new SoftUnsynchronizedHashtable();

  static WorkflowViewImpl sGlobalView = null;

  /**
   * Creates a WorkflowView for the given user.
   * This factory method creates a WorkflowViewImpl for the user.
   **/
  public static synchronized WorkflowView createWorkflowView(User pUser, WorkflowManagerImpl pWorkflowManager) 
  {
    // A cached view keeps the manager it was first initialized with, so a later call passing a
    // different manager still gets that view.
    WorkflowViewImpl view = (WorkflowViewImpl)sUserViews.get(pUser);
    if (view == null) {
      view = new WorkflowViewImpl(pUser);
      initializeView(view, pWorkflowManager);
      sUserViews.put(pUser, view);
    }
    return view;
  }    

  /**
   * Creates a WorkflowView for the given persona.
   * This factory method creates a WorkflowViewImpl for the persona.
   **/
  public static synchronized WorkflowView createWorkflowView (Persona pPersona,
						 WorkflowManagerImpl pWorkflowManager) 
  {
    WorkflowViewImpl view = (WorkflowViewImpl)sPersonaViews.get(pPersona);
    if (view == null) {
      view = new WorkflowViewImpl(pPersona);
      initializeView(view, pWorkflowManager);
      sPersonaViews.put(pPersona, view);
    }
    return view;
  }    

  /**
   * Creates a global WorkflowView.
   * This factory method creates a WorkflowViewImpl with no user or persona access control.
   **/
  public static synchronized WorkflowView createGlobalWorkflowView (WorkflowManagerImpl pWorkflowManager) 
  {
    // Created on the first call only; later calls ignore pWorkflowManager.
    if (sGlobalView == null) {
      sGlobalView = new WorkflowViewImpl(true);
      initializeView(sGlobalView, pWorkflowManager);
    }
    return sGlobalView;
  }

  static void initializeView(WorkflowViewImpl pWorkflowView, WorkflowManagerImpl pWorkflowManager) 
  {
    // The manager must be non-null. Its collaborators are read from it once, here.
    pWorkflowView.setWorkflowManager(pWorkflowManager);
    pWorkflowView.setWorkflowMessageSource(pWorkflowManager.getWorkflowMessageSource());
    pWorkflowView.setProcessManager(pWorkflowManager.getProcessManager());
    pWorkflowView.setDefinitionRegistry(pWorkflowManager.getDefinitionRegistry());
    pWorkflowView.setUserDirectoryUserAuthority(pWorkflowManager.getUserDirectoryUserAuthority());
  }

}
