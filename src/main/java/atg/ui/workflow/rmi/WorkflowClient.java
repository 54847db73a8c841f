package atg.ui.workflow.rmi;

import atg.ui.process.rmi.ProcessClient;
import atg.ui.security.acl.ClientACLEditable;
import atg.workflow.WorkflowException;

/**
 * Local counterpart of WorkflowAgent: the process client of a workflow process manager.
 */
public interface WorkflowClient extends ProcessClient
{
  /**
   * Returns the editable form of a task's ACL text (null for none).
   */
  public ClientACLEditable convertStringToTaskACLState(String pACL) throws WorkflowException;

  /**
   * Returns the text of a task's ACL in editable form; null if it lists no persona.
   */
  public String convertTaskACLStateToString(ClientACLEditable pACLState) throws WorkflowException;

  /**
   * Returns the editable form of a workflow's ACL text (null for none).
   */
  public ClientACLEditable convertStringToWorkflowACLState(String pACL) throws WorkflowException;

  /**
   * Returns the text of a workflow's ACL in editable form; null if it lists no persona.
   */
  public String convertWorkflowACLStateToString(ClientACLEditable pACLState) throws WorkflowException;
}
