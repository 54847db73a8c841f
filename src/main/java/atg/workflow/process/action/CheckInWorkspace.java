/*
 * Workflow action that checks in every working version of a workspace whose name is read from a
 * property of the process subject. configure must run first: it copies a version manager, client
 * lock manager, transaction manager and the workspace property name from a
 * CheckInWorkspaceConfiguration, and it rejects any of them that is null. executeAction takes a
 * write lock on a fixed key and ties its release to the current transaction. It then resolves the
 * workspace through getWorkspace, refuses if any working version is out of date, and calls
 * checkInAll with a localized comment and the acting user's login when one is known. Locking,
 * transaction and versioning failures are rethrown as ProcessException.
 */
package atg.workflow.process.action;

import atg.beans.DynamicBeans;
import atg.beans.PropertyNotFoundException;
import atg.core.util.ResourceUtils;
import atg.process.ProcessException;
import atg.process.ProcessExecutionContext;
import atg.process.action.ActionImpl;
import atg.repository.RepositoryItem;
import atg.service.dynamo.LangLicense;
import atg.service.lockmanager.ClientLockManager;
import atg.service.lockmanager.DeadlockException;
import atg.service.lockmanager.LockManagerException;
import atg.service.lockmanager.LockReleaser;
import atg.userdirectory.User;
import atg.versionmanager.VersionManager;
import atg.versionmanager.WorkingVersion;
import atg.versionmanager.Workspace;
import atg.versionmanager.exceptions.VersionException;
import atg.workflow.WorkflowMessage;

import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Set;

import javax.transaction.SystemException;
import javax.transaction.TransactionManager;

/**
 * <p>A <code>CheckInWorkspace</code> struct defines a versioning checkIn operation in the
 * processes associated with the generic versioning workflows.
 *
 */

public class CheckInWorkspace 
  extends ActionImpl
{
  /**
   * Class version string
   */
  public static String CLASS_VERSION = 
    "$Id: //product/DSS/version/11.2/Java/atg/workflow/process/action/CheckInWorkspace.java#3 $$Change: 1174377 $";


  /**
   * Error messages go here
   */
  static final String MY_RESOURCE_NAME = "atg.workflow.process.WorkflowProcessResources";
  /**
   * Loaded once for the class with the licensed default locale; every error message and the
   * check-in comment come from this bundle.
   */
  private static ResourceBundle sResourceBundle = ResourceBundle.getBundle(MY_RESOURCE_NAME,
									   LangLicense.getLicensedDefault());

  /**
   * One fixed key for every instance of this action, so all check-ins made through it contend for
   * the same lock, whatever workspace they target.
   */
  static final String WRITE_LOCK_KEY = "atg.workflow.process.action.CheckInWorkspace";

  /***************************************************************************
   * Properties
   ***************************************************************************/

  /**
   * Sandboxing subsystem representation
   */
  VersionManager mVersionManager;

  /**
   * Locking subsytem representation
   */
  ClientLockManager mClientLockManager;

  /**
   * Transaction manager used to tie the acquired lock to the
   * current transaction.  See executeAction()
   */
  TransactionManager mTransactionManager;

  /**
   * Name of the property on the process subject containing
   * the workspace name to be used
   */
  String mWorkspacePropertyName;

  /***************************************************************************
   * Implementation 
   ***************************************************************************/

  /**
   * Computes the current workspace based on data on the repository item
   * that has been associated with the current process
   * @param pContext a <code>ProcessExecutionContext</code> representing
   *                 an instance of a executing <code>Action</code> struct
   * @throws ProcessException
   */
  public Workspace getWorkspace(ProcessExecutionContext pContext)
    throws ProcessException
  {
    // The subject is the repository item the process instance is running for; the workspace name
    // is read from one of its properties.
    RepositoryItem subject = pContext.getSubject();
    String workspaceName = null;
    try 
      {
        // A missing property ends in the PropertyNotFoundException branch, and a value that is not
        // a String fails this cast and ends in the ClassCastException branch.
        workspaceName = (String)DynamicBeans.getPropertyValue(subject, mWorkspacePropertyName);
      }
    catch (PropertyNotFoundException pnfe) 
      {
        Object[] args = { mWorkspacePropertyName, subject };
        throw new ProcessException(ResourceUtils.getMsgResource("checkInWorkspaceInvalidWorkspacePropertyName",
                                                                MY_RESOURCE_NAME,
                                                                sResourceBundle,
                                                                args),
                                   pnfe);
      }
    catch (ClassCastException cce) 
      {
        Object[] args = { mWorkspacePropertyName, subject };
        throw new ProcessException(ResourceUtils.getMsgResource("checkInWorkspaceInvalidWorkspaceName",
                                                                MY_RESOURCE_NAME,
                                                                sResourceBundle,
                                                                args),
                                   cce);
      }
    // A property that exists but holds null is a third case, reported under its own message key.
    if (workspaceName == null)
      {
        Object[] args = { mWorkspacePropertyName, subject };
        throw new ProcessException(ResourceUtils.getMsgResource("checkInWorkspaceNullWorkspaceName",
                                                                MY_RESOURCE_NAME,
                                                                sResourceBundle,
                                                                args));
      }

    Workspace workspace = null;
    try
      {
        // Both a cast failure and a VersionException from the lookup are reported under the same
        // message key, with the workspace name and the version manager URI.
        workspace = mVersionManager.getWorkspaceByName(workspaceName);
      }
    catch (ClassCastException cce)
      {
        Object[] args = { workspaceName, mVersionManager.getURI().toString() };
        throw new ProcessException(ResourceUtils.getMsgResource("checkInWorkspaceInvalidWorkspace",
                                                                MY_RESOURCE_NAME,
                                                                sResourceBundle,
                                                                args),
                                   cce);

      }
    catch (VersionException ve)
      {
        Object[] args = { workspaceName, mVersionManager.getURI().toString() };
        throw new ProcessException(ResourceUtils.getMsgResource("checkInWorkspaceInvalidWorkspace",
                                                                MY_RESOURCE_NAME,
                                                                sResourceBundle,
                                                                args),
                                   ve);

      }

    // A null result from the lookup gets its own key, so an unknown name can be told apart from a
    // lookup that threw.
    if (workspace == null)
      {
        Object[] args = { workspaceName, mVersionManager.getURI().toString() };
        throw new ProcessException(ResourceUtils.getMsgResource("checkInWorkspaceNullWorkspace",
                                                                MY_RESOURCE_NAME,
                                                                sResourceBundle,
                                                                args));
      }

    return workspace;
  }


  /**
   * Methood used to carry out initialization work
   * @param pConfiguration an <code>Object</code> containing initializable properties
   * @throws ProcessException
   */
  public void configure(Object pConfiguration) throws ProcessException 
  {
    // A configuration object of any other type fails this cast with ClassCastException rather than
    // ProcessException.
    CheckInWorkspaceConfiguration config = (CheckInWorkspaceConfiguration)pConfiguration;
    // The checks run in this order and stop at the first null, so only one missing dependency is
    // reported, and the fields assigned before it keep their values.
    mVersionManager = config.getVersionManager();
    if (mVersionManager == null)
      {
        Object[] args = { getActionName() };
        throw new ProcessException(ResourceUtils.getMsgResource("checkInWorkspaceNoVersionManager",
                                                                MY_RESOURCE_NAME,
                                                                sResourceBundle,
                                                                args));
      }
    mClientLockManager = config.getClientLockManager();
    if (mClientLockManager == null)
      {
        Object[] args = { getActionName() };
        throw new ProcessException(ResourceUtils.getMsgResource("checkInWorkspaceNoClientLockManager",
                                                                MY_RESOURCE_NAME,
                                                                sResourceBundle,
                                                                args));
      }
    mTransactionManager = config.getTransactionManager();
    if (mTransactionManager == null)
      {
        Object[] args = { getActionName() };
        throw new ProcessException(ResourceUtils.getMsgResource("checkInWorkspaceNoTransactionManager",
                                                                MY_RESOURCE_NAME,
                                                                sResourceBundle,
                                                                args));
      }
    mWorkspacePropertyName = config.getWorkspacePropertyName();
    if (mWorkspacePropertyName == null)
      {
        Object[] args = { getActionName() };
        throw new ProcessException(ResourceUtils.getMsgResource("checkInWorkspaceNoWorkspacePropertyName",
                                                                MY_RESOURCE_NAME,
                                                                sResourceBundle,
                                                                args));
      }
  }

  /***************************************************************************
   * Protected 
   ***************************************************************************/

   /**
    * Method abstracting the true behavior of an process <code>Action</code>
    * @param pContext a <code>ProcessExecutionContext</code> representing
    *                 an instance of a executing <code>Action</code> struct
    * @throws ProcessException
    */
  protected void executeAction(ProcessExecutionContext pContext) throws ProcessException 
  {
    try
      {
	// The lock is taken before the workspace is resolved, so the property lookup, the staleness
	// check and the check-in all run while it is held.
	mClientLockManager.acquireWriteLock(WRITE_LOCK_KEY);
	
	//
	// register the acquired lock with the current
	// transaction so that it is released together with it
	//

	LockReleaser lr = new LockReleaser(mClientLockManager, mTransactionManager.getTransaction());
	// The success path has no explicit release; the lock stays held until the transaction ends, so
	// later work in the same transaction also runs under it.
	lr.addWriteLock(WRITE_LOCK_KEY);
	
	Workspace workspace = getWorkspace(pContext);
	//
	// refuse to check in if any working version is out of date
	//
	Set workingVersions = workspace.getWorkingVersions();
	// A null set is treated like an empty one: nothing is checked and checkInAll still runs.
	if (workingVersions != null)
	  {
	    for (Iterator wversions = workingVersions.iterator(); wversions.hasNext();)
	      {
		WorkingVersion wversion = (WorkingVersion)wversions.next();
		// The first stale version aborts the whole action before anything is checked in; with
		// three versions and the second one stale, the third is never examined.
		if (wversion.isUpToDate() == false)
		  {
		    Object[] args = { workspace.getURI().toString() };
		    throw new VersionConflictException(ResourceUtils.getMsgResource("checkInWorkspaceOutOfDateWorkspace",
										    MY_RESOURCE_NAME,
										    sResourceBundle,
										    args));
		  }
	      }
	  }
	
	// The comment is filled with the workspace URI and the action name, which getActionName fixes
	// as checkInWorkspace.
	String comment = ResourceUtils.getMsgResource("checkInWorkspaceComment",
						      MY_RESOURCE_NAME,
						      sResourceBundle,
						      new String[] { workspace.getURI().toString(), getActionName() });
	//
	// Lets pull out who did this so we can annotate things in a 
	// better manner
	//
	String username = null;
	// Only a WorkflowMessage carries a directory user; for any other message, or one with no user,
	// username stays null and checkInAll receives null.
	Object msg = pContext.getMessage();
	if (msg instanceof WorkflowMessage)
	  {
	    WorkflowMessage wmsg = (WorkflowMessage)msg;
	    User user = (User)wmsg.getDirectoryUser();
	    if (user != null)
	      username = user.getLogin();
	  }
	workspace.checkInAll(username, comment);
      }
    catch (DeadlockException de)
      {
	// Wrapped, like the other failures below, so callers only have to handle ProcessException.
	throw new ProcessException(de);
      }
    catch (LockManagerException lme)
      {
	// On a lock manager failure the write lock is released explicitly before rethrowing; if that
	// release also fails, its exception is thrown and the original one is lost.
	try
	  {
	    mClientLockManager.releaseWriteLock(WRITE_LOCK_KEY);
	  }
	catch (LockManagerException lme1)
	  {
	    throw new ProcessException(lme1);
	  }
	throw new ProcessException(lme);
      }
    catch (javax.transaction.SystemException se)
      {
	// Comes from getTransaction, when the transaction manager cannot report the current
	// transaction.
	throw new ProcessException(se);
      }
    catch (VersionException ve)
      {
	// Covers workspace and working-version calls, including checkInAll itself.
	throw new ProcessException(ve);
      }
    
  }

  /***************************************************************************
   * Public
   ***************************************************************************/

  /**
   * Returns the <code>String</code> value of the <code>Action</code>
   * construct as specified by the PDL provider
   * @return a <code>String</code> defining the name of the <code>Action</code>
   */
  public String getActionName() 
  {
    // This name is also passed into every configure error message and into the check-in comment.
    return ("checkInWorkspace");
  }
}
