package atg.ui.workflow.rmi;

import atg.ui.process.rmi.ProcessAgent;
import atg.ui.security.acl.ClientACLEditable;
import atg.workflow.WorkflowException;

import java.rmi.RemoteException;

/**
 * Remote view of a workflow process manager: also converts the text form of the ACLs of tasks
 * and workflows (see atg.workflow.process.WorkflowDefinitionRegistry) to and from the form the
 * admin client edits.
 */
public interface WorkflowAgent extends ProcessAgent
{
  /**
   * Returns the editable form of a task's ACL text (null for none).
   */
  public ClientACLEditable convertStringToTaskACLState(String pACL) throws WorkflowException, RemoteException;

  /**
   * Returns the text of a task's ACL in editable form; null if it lists no persona.
   */
  public String convertTaskACLStateToString(ClientACLEditable pACLState) throws WorkflowException, RemoteException;

  /**
   * Returns the editable form of a workflow's ACL text (null for none).
   */
  public ClientACLEditable convertStringToWorkflowACLState(String pACL) throws WorkflowException, RemoteException;

  /**
   * Returns the text of a workflow's ACL in editable form; null if it lists no persona.
   */
  public String convertWorkflowACLStateToString(ClientACLEditable pACLState) throws WorkflowException, RemoteException;
}
