package atg.ui.workflow.rmi;

import atg.ui.common.model.ProjectModel;
import atg.ui.process.rmi.ProcessClientImpl;

/**
 * An implementation of {@link WorkflowClient} that uses a {@link WorkflowAgent} as a proxy to
 * the server.
 */
public class WorkflowClientImpl extends ProcessClientImpl
  implements WorkflowClient
{
  /**
   * Creates the client of a workflow agent.
   */
  public WorkflowClientImpl(WorkflowAgent pAgent, ProjectModel pProjectModel)
  {
    super(pAgent, pProjectModel);
  }
}
