package atg.ui.workflow.rmi;

import atg.ui.common.model.ProjectModel;
import atg.ui.process.rmi.ProcessClientImpl;
import atg.ui.security.acl.ClientACLEditable;
import atg.workflow.WorkflowException;

import java.rmi.RemoteException;

/**
 * An implementation of {@link WorkflowClient} that uses a {@link WorkflowAgent} as a proxy to
 * the server; a failed remote call is a WorkflowException.
 */
public class WorkflowClientImpl extends ProcessClientImpl
  implements WorkflowClient
{
  /** The workflow agent */
  private WorkflowAgent mAgent;

  /**
   * Creates the client of a workflow agent.
   */
  public WorkflowClientImpl(WorkflowAgent pAgent, ProjectModel pProjectModel)
  {
    super(pAgent, pProjectModel);
    mAgent = pAgent;
  }

  public ClientACLEditable convertStringToTaskACLState(String pACL) throws WorkflowException
  {
    try {
      return mAgent.convertStringToTaskACLState(pACL);
    }
    catch (RemoteException exc) {
      throw new WorkflowException(exc);
    }
  }

  public String convertTaskACLStateToString(ClientACLEditable pACLState) throws WorkflowException
  {
    try {
      return mAgent.convertTaskACLStateToString(pACLState);
    }
    catch (RemoteException exc) {
      throw new WorkflowException(exc);
    }
  }

  public ClientACLEditable convertStringToWorkflowACLState(String pACL) throws WorkflowException
  {
    try {
      return mAgent.convertStringToWorkflowACLState(pACL);
    }
    catch (RemoteException exc) {
      throw new WorkflowException(exc);
    }
  }

  public String convertWorkflowACLStateToString(ClientACLEditable pACLState) throws WorkflowException
  {
    try {
      return mAgent.convertWorkflowACLStateToString(pACLState);
    }
    catch (RemoteException exc) {
      throw new WorkflowException(exc);
    }
  }
}
