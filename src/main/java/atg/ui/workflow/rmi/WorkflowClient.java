package atg.ui.workflow.rmi;

import atg.ui.process.rmi.ProcessClient;

/**
 * Local counterpart of WorkflowAgent: the process client of a workflow process manager.
 */
public interface WorkflowClient extends ProcessClient
{
}
