package atg.process.action;

import atg.userdirectory.UserDirectory;
import atg.userdirectory.UserDirectoryUserAuthority;
import atg.workflow.WorkflowManager;

/**
 * A StartWorkflowConfiguration object provides configuration information
 * to a StartWorkflow object.
 *
 **/

  public class StartWorkflowConfiguration {
  //-------------------------------------
  // class version string
  //-------------------------------------

  public static String CLASS_VERSION =
      "$Id: //product/DSS/version/11.2/Java/atg/process/action/StartWorkflowConfiguration.java#3 $$Change: 1174377 $";

  /**
   * Each field stays null until its setter runs. StartWorkflow.configure rejects the configuration
   * if any of the three is null.
   */
  WorkflowManager mWorkflowManager;
  UserDirectory mUserDirectory;
  UserDirectoryUserAuthority mUserDirectoryUserAuthority; 

  /**
   * Set the UserDirectoryUserAuthority.
   *
   * @param pUserDirectoryUserAuthority UserDirectoryUserAuthority.
   **/
  public void setUserDirectoryUserAuthority(UserDirectoryUserAuthority pUserDirectoryUserAuthority) {
    // StartWorkflow uses this to map the starter user to a persona.
    mUserDirectoryUserAuthority = pUserDirectoryUserAuthority;
  }

  /**
   * Get the UserDirectoryUserAuthority.
   *
   * @return UserDirectoryUserAuthority
   **/
  public UserDirectoryUserAuthority getUserDirectoryUserAuthority() {
    return mUserDirectoryUserAuthority;
  }

  /**
   * Set the WorkflowManager.
   *
   * @param pWorkflowManager WorkflowManager.
   **/
  public void setWorkflowManager(WorkflowManager pWorkflowManager) {
    // StartWorkflow gets both the per-user and the global workflow views from this manager.
    mWorkflowManager = pWorkflowManager;
  }

  /**
   * Get the WorkflowManager.
   *
   * @return WorkflowManager
   **/
  public WorkflowManager getWorkflowManager() {
    return mWorkflowManager;
  }

  /**
   * Set the UserDirectory.
   *
   * @param  pUserDirectory UserDirectory.
   **/
  public void setUserDirectory(UserDirectory pUserDirectory) {
    // StartWorkflow finds the starter by primary key in this directory and names it in lookup
    // errors.
    mUserDirectory = pUserDirectory;
  }

  /**
   * Get the UserDirectory.
   *
   * @return UserDirectory
   **/
  public UserDirectory getUserDirectory() {
    return mUserDirectory;
  }
}
