package atg.ui.workflow.rmi;

/**
 * The component paths of the workflow agents the admin client offers a workflow task for.
 */
public class WorkflowAgentRegistry
{
  /** The paths of the workflow agents */
  private String[] mWorkflowAgentPaths = new String[0];

  /**
   * Returns the component paths of the workflow agents.
   */
  public String[] getWorkflowAgentPaths()
  {
    return mWorkflowAgentPaths;
  }

  /**
   * Sets the component paths of the workflow agents.
   */
  public void setWorkflowAgentPaths(String[] pWorkflowAgentPaths)
  {
    mWorkflowAgentPaths = pWorkflowAgentPaths;
  }
}
