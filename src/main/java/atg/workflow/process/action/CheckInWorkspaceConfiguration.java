/*
 * Plain bean holding the four settings that CheckInWorkspace.configure reads: version manager,
 * client lock manager, transaction manager and the name of the subject property that holds the
 * workspace name. The setters store values exactly as given; the null checks happen in configure,
 * not here.
 */
package atg.workflow.process.action;

import atg.service.lockmanager.ClientLockManager;
import atg.versionmanager.VersionManager;

import javax.transaction.TransactionManager;

/**
 * <p>An instance of this class represents the initializable property set of the
 * <code>CheckInWorkspace</code> action.
 *
 */

public class CheckInWorkspaceConfiguration
{
  /**
   * Class version string
   */
  public static String CLASS_VERSION = 
    "$Id: //product/DSS/version/11.2/Java/atg/workflow/process/action/CheckInWorkspaceConfiguration.java#3 $$Change: 1174377 $";  

  /**
   * Sandboxing subsystem representation
   */
  VersionManager mVersionManager;

  /**
   * Locking subsytem representation
   */
  ClientLockManager mClientLockManager;

  /**
   * Transaction manager representation
   */
  TransactionManager mTransactionManager;

  /**
   * Name of the subject property whose String value names the workspace; configure rejects a null
   * name.
   */
  String mWorkspacePropertyName;

  public VersionManager getVersionManager()
  {
    return mVersionManager;
  }
  
  public void setVersionManager(VersionManager pVersionManager)
  {
    mVersionManager = pVersionManager;
  }

  public ClientLockManager getClientLockManager()
  {
    return mClientLockManager;
  }
  
  public void setClientLockManager(ClientLockManager pClientLockManager)
  {
    mClientLockManager = pClientLockManager;
  }

  public TransactionManager getTransactionManager()
  {
    return mTransactionManager;
  }
  
  public void setTransactionManager(TransactionManager pTransactionManager)
  {
    mTransactionManager = pTransactionManager;
  }
  
  public String getWorkspacePropertyName()
  {
    return mWorkspacePropertyName;
  }

  public void setWorkspacePropertyName(String pWorkspacePropertyName)
  {
    mWorkspacePropertyName = pWorkspacePropertyName;
  }

}
