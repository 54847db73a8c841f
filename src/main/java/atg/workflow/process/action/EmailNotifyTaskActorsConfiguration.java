package atg.workflow.process.action;

import atg.process.action.EmailNotifyConfiguration;
import atg.userdirectory.UserDirectoryUserAuthority;
import atg.workflow.WorkflowManager;

/**
 * The configuration of the EmailNotifyTaskActors action: that of EmailNotify, plus the workflow
 * manager that finds the task and the user authority that turns its ACL's personae into users.
 */
public class EmailNotifyTaskActorsConfiguration
  extends EmailNotifyConfiguration
{
  WorkflowManager mWorkflowManager;
  UserDirectoryUserAuthority mUserDirectoryUserAuthority;

  /** The workflow manager that finds the task of a workflow instance. */
  public WorkflowManager getWorkflowManager() {
    return mWorkflowManager;
  }

  /** Sets the workflow manager. */
  public void setWorkflowManager(WorkflowManager pWorkflowManager) {
    mWorkflowManager = pWorkflowManager;
  }

  /** The authority that maps the personae of a task's ACL to directory users. */
  public UserDirectoryUserAuthority getUserDirectoryUserAuthority() {
    return mUserDirectoryUserAuthority;
  }

  /** Sets the user authority. */
  public void setUserDirectoryUserAuthority(UserDirectoryUserAuthority pUserDirectoryUserAuthority) {
    mUserDirectoryUserAuthority = pUserDirectoryUserAuthority;
  }
}
