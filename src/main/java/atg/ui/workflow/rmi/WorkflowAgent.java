package atg.ui.workflow.rmi;

import atg.ui.process.rmi.ProcessAgent;

/**
 * Remote view of a workflow process manager.
 */
public interface WorkflowAgent extends ProcessAgent
{
}
