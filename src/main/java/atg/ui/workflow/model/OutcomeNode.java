package atg.ui.workflow.model;

import atg.ui.expreditor.Construct;
import atg.ui.process.model.ProcessExpressionNode;
import atg.ui.process.task.ProcessTaskContext;

/**
 * An outcome of a task: the event that starts a branch of the task, with the outcome's
 * attributes (name, display names, form URI).
 */
public class OutcomeNode
  extends ProcessExpressionNode
{
  /**
   * Creates the node of a task context with an expression of a construct.
   */
  public OutcomeNode(ProcessTaskContext pTask, Construct pConstruct)
  {
    super(pTask, "event", pConstruct);
  }
}
