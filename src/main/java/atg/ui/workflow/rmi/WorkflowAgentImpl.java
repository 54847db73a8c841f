package atg.ui.workflow.rmi;

import atg.ui.process.rmi.ProcessAgentImpl;

import java.rmi.RemoteException;

/**
 * Remote agent that allows the workflow editor to work remotely with a workflow process
 * manager.
 */
public class WorkflowAgentImpl extends ProcessAgentImpl implements WorkflowAgent
{
  /**
   * Creates the agent.
   */
  public WorkflowAgentImpl() throws RemoteException {
  }
}
