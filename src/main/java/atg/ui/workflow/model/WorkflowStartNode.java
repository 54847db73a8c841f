package atg.ui.workflow.model;

import atg.ui.expreditor.Construct;
import atg.ui.process.model.ProcessExpressionNode;
import atg.ui.process.task.ProcessTaskContext;

/**
 * The start of a workflow: the event a workflow segment starts with, with the workflow's
 * attributes (display names, form URI, resource bundle, ACL).
 */
public class WorkflowStartNode
  extends ProcessExpressionNode
{
  /**
   * Creates the node of a task context with an expression of a construct.
   */
  public WorkflowStartNode(ProcessTaskContext pTask, Construct pConstruct)
  {
    super(pTask, "event", pConstruct);
  }
}
