package atg.ui.workflow.model;

import atg.ui.expreditor.Construct;
import atg.ui.process.model.ProcessExpressionNode;
import atg.ui.process.task.ProcessTaskContext;

/**
 * The attributes of a task (name, display names, ACL, assignability, subject): the first child
 * of a TaskNode, written as the task's <code>attributes</code> element.
 */
public class TaskAttributesNode
  extends ProcessExpressionNode
{
  /**
   * Creates the node of a task context with an expression of a construct.
   */
  public TaskAttributesNode(ProcessTaskContext pTask, Construct pConstruct)
  {
    super(pTask, "attributes", pConstruct);
  }

  /**
   * The attributes are not labeled: they are part of their task.
   */
  public boolean shouldLabel()
  {
    return false;
  }
}
